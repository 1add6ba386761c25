package o

/**
 * UI state model representing loading and error states.
 *
 * @param T Type of data being managed
 */
data class UiState<out T>(
    val data: T? = null,
    val error: String? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val syncing: Boolean = false,
    val isOnline: Boolean = true,
    val shouldShowUserInitials: Boolean = false,
    val events: List<MessageItem> = emptyList()
)
