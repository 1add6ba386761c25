package o

// The shared player the feed's inline videos attach to: the live stream screens' one.
typealias PlayerHolder = player.LiveStreamPlayer
