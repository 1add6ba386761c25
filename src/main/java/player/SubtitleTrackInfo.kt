package player

/** A text track of the current media; [id] is the hash of its track group. */
data class SubtitleTrackInfo(
    val id: Int,
    val label: String?,
    val language: String?,
    val isSelected: Boolean
)
