package common

/** A user's photo as a feed post shows it: its path, and whether it is only the placeholder picture. */
data class PhotoInfo(val url: String?, val isPlaceholder: Boolean)
