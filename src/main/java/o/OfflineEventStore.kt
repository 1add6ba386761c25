/*
 * Gives EventAttributeStore queue-style save, load and delete helpers, each keyed by event file,
 * that forward to one attribute method each.
 */
package o

/**
 * The analytics events that could not be sent, kept per event file (the event's appEIDPID) until
 * they go out as one batch: the `analytics_events` table behind [EventAttributeStore].
 */
typealias OfflineEventStore = EventAttributeStore

/** Appends [event] to those kept for [file]. */
suspend fun EventAttributeStore.save(file: String, event: Map<String, Any?>) = addAttributes(file, event)

/**
 * Reads back the events saved under file.
 */
suspend fun EventAttributeStore.load(file: String): List<Map<String, Any?>> = getAttributes(file)

/**
 * Drops every event kept under file.
 */
suspend fun EventAttributeStore.delete(file: String) = removeAttributes(file)
