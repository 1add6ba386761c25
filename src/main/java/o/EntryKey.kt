package o

/** The key a [DividerCache] entry is stored under. */
interface EntryKey
