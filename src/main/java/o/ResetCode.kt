package o

/** The app lock's reset code as it is kept under "resetAppCode" in the app lock preferences. */
class ResetCode(val code: String)
