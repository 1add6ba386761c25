package app

/** The app's local broadcasts: the AndroidX local broadcast manager. */
typealias BroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager
