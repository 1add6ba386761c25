package o

/** A duration given to a [DebugMode]. */
interface DurationSetting
