package o

/**
 * The countdown of a timed poll: when it started (epoch milliseconds) and how long it runs
 * (milliseconds).
 */
data class PollCountdownState(
    @JvmField val startTime: Long,
    @JvmField val duration: Long
)
