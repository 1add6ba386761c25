package o

/** Another name callers use for the AndroidX local broadcast manager. */
typealias EventBroadcaster = androidx.localbroadcastmanager.content.LocalBroadcastManager
