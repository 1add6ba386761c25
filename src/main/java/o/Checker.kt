package o

/** A check whose outcome is handed to a [DataCallback]. */
interface Checker {
    /** The outcome of a check. */
    interface CheckResult
}
