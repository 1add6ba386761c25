package app

/**
 * Holds the progress animation, a mutex and two boolean states.
 *
 * @param initialRefreshing initial value of [refreshing].
 */
class RefreshState(initialRefreshing: Boolean) {
    @JvmField
    val progress = AnimationState(0f, Float.Companion.vectorConverter, 0.01f)

    @JvmField
    val mutex = ScrollMutex()

    @JvmField
    val refreshing = mutableStateOf(initialRefreshing, null)

    /**
     * Always starts false, whatever initialRefreshing is.
     */
    @JvmField
    val refreshTrigger = mutableStateOf(false, null)
}
