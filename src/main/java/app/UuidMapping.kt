package app

/**
 * Maps string keys to uuids for a single appEidPid value.
 */
class UuidMapping(@JvmField val appEidPid: String, @JvmField val uuids: Map<String, String>)
