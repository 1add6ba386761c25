/*
 * Holds one feed entry's title, subtitle, feed info, date, image, video, links and action as a
 * FeedItem, with value equality over every field including its id. Callers build it through the
 * public constructor, which assigns a fresh random id, and read the private fields through the
 * getter methods.
 */
package app

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.LinkedText as Link
import o.FeedInfo
import o.FeedItem
import java.util.UUID

/**
 * The primary constructor is private, so the id can only come from the secondary constructor
 * below.
 */
class Topic private constructor(
    private val topicTitle: String?,
    private val topicSubtitle: String?,
    val feedInfo: FeedInfo?,
    @JvmField val showFullText: Boolean,
    @JvmField val date: String?,
    private val imageUrl: String?,
    @JvmField val imageAspectRatio: Float?,
    @JvmField val videoUrl: String?,
    private val videoId: String?,
    @JvmField val links: List<Link>,
    override val action: AppScriptInfo?,
    override val id: String
) : FeedItem(id, action) {

    /**
     * Each call generates a new random UUID string as id, so two topics built from identical
     * arguments still differ in id.
     */
    constructor(
        topicTitle: String?,
        topicSubtitle: String?,
        feedInfo: FeedInfo?,
        showFullText: Boolean,
        date: String?,
        imageUrl: String?,
        imageAspectRatio: Float?,
        videoUrl: String?,
        videoId: String?,
        links: List<Link>,
        action: AppScriptInfo?
    ) : this(
        topicTitle,
        topicSubtitle,
        feedInfo,
        showFullText,
        date,
        imageUrl,
        imageAspectRatio,
        videoUrl,
        videoId,
        links,
        action,
        UUID.randomUUID().toString()
    )

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is Topic -> false
        topicTitle != other.topicTitle -> false
        topicSubtitle != other.topicSubtitle -> false
        feedInfo != other.feedInfo -> false
        showFullText != other.showFullText -> false
        date != other.date -> false
        imageUrl != other.imageUrl -> false
        imageAspectRatio != other.imageAspectRatio -> false
        videoUrl != other.videoUrl -> false
        videoId != other.videoId -> false
        links != other.links -> false
        action != other.action -> false
        // Because id takes part, topics equal in content but built separately compare unequal.
        id != other.id -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Starts from the title hash, or 0 when null, then multiplies by 31 before adding each
        // next field in the same order equals checks; for example, a null title and null subtitle
        // give 31 * 0 + 0 = 0 before feedInfo is added.
        var result = topicTitle?.hashCode() ?: 0
        result = 31 * result + (topicSubtitle?.hashCode() ?: 0)
        result = 31 * result + (feedInfo?.hashCode() ?: 0)
        result = 31 * result + (if (showFullText) 1 else 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (imageAspectRatio?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (videoId?.hashCode() ?: 0)
        result = 31 * result + links.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()

        return result
    }

    override fun toString() =
        "Topic(topicTitle=$topicTitle, topicSubtitle=$topicSubtitle, feedInfo=$feedInfo, showFullText=$showFullText, date=$date, imageUrl=$imageUrl, imageAspectRatio=$imageAspectRatio, videoUrl=$videoUrl, videoId=$videoId, links=$links, action=$action, id=$id)"

    /**
     * Explicit getters expose the private fields read-only.
     */
    fun getTopicTitle() = topicTitle

    fun getTopicSubtitle() = topicSubtitle

    fun getImageUrl() = imageUrl

    fun getVideoUrl() = videoUrl

    fun getVideoId() = videoId
}
