package app

/** The activity that can shrink the running video call into picture-in-picture. */
typealias PictureInPictureHost = o.VideoCallActivity
