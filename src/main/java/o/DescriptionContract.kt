package o

/** Base of the description types, such as LogoDescription; it declares no members. */
interface DescriptionContract
