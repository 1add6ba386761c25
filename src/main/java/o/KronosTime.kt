package o

/**
 * Data class containing time information.
 */
data class KronosTime(
  /** Timestamp in ms since the standard base time known as "the Epoch", namely January 1, 1970, 00:00:00 (UTC). */
  @JvmField val posixTimeMs: Long,
  /** Timestamp of the time elapsed between the last NTP sync and now. */
  val timeSinceLastNtpSyncMs: Long?
)
