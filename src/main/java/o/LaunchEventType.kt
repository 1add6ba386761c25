/*
 * Only two kinds exist, start and stop, for listeners to branch on.
 */
package o

/** What happened to an activity that an [ActivityHost] reports to its listeners. */
enum class LaunchEventType {
    STARTED,
    STOPPED
}
