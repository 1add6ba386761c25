/*
 * A content item holding text, an optional image or video, and links; without an explicit id, each
 * gets a random UUID.
 */
package o

import java.util.UUID

internal data class Message(
    val message: String?,
    val showFullText: Boolean = true,
    val imageUrl: String?,
    val imageAspectRatio: Float? = null,
    val videoUrl: String?,
    val videoId: String?,
    val links: List<MessageLink> = listOf(),
    override val id: String = UUID.randomUUID().toString(),
) : ContentItem(id)
