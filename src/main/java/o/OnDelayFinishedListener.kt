package o

/**
 * Callback invoked once a delay has finished.
 */
interface OnDelayFinishedListener {
    /**
     * Implementations are notified once, when the delay ends.
     */
    fun onDelayFinished()
}
