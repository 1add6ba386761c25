package o

/**
 * Passes the follower and tag ids to the state stream.
 */
internal suspend fun EventApiClient.removeTag(
    followerId: String,
    tagId: String
) {
    // Sends one key holding both ids, follower first, then tag.
    service.stateStream.emit(
        TagRemovalKey(followerId, tagId)
    )
}
