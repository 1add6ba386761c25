package o

/** The source side handed to an FpsRangeHandler. */
interface FpsRangeSource

/** The target side handed to an FpsRangeHandler. */
interface FpsRangeTarget
