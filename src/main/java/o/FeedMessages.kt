package o

/** The reactions of a live stream, as fetchLiveStreamReactions returns them. */
typealias FeedMessages = com.prirero.android.ui.livestream.model.Reactions
