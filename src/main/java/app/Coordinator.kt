package app

/** Another name callers use for the video call's manager ([VideoCallCoordinator]). */
typealias Coordinator = o.VideoCallManager
