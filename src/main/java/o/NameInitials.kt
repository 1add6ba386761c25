package o

/** The name's initials: of its first and last word, upper case (PaxListAdapter's fallback). */
fun String.toInitials(): String = ColorPalette.initials(this)
