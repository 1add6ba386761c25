/*
 * Holds an image entry for a feed: an id and optional script action passed to the FeedElement
 * base, plus an image config and URL. Equality, hashing and printing all use those four fields, so
 * entries with the same values compare equal, hash alike and print alike.
 */
package o

import com.prirero.android.models.AppScriptInfo

internal class ImageElement(
    private val id: String,
    private val action: AppScriptInfo?,
    val config: ImageConfig,
    val url: String
) : common.FeedElement(id, action) {

    override fun elementAction(): AppScriptInfo? {
        return action
    }

    override fun elementId(): String {
        return id
    }

    /**
     * Fields are checked in the order hashCode folds them, and a null action equals only another
     * null action.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageElement) {
            return false
        }
        if (elementId() != other.elementId()) {
            return false
        }
        if (elementAction() != other.elementAction()) {
            return false
        }
        if (config != other.config) {
            return false
        }
        if (url != other.url) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the four fields with multiplier 31, a null action counting as 0, so entries that
        // equals matches share a hash.
        val hashCode: Int = elementId().hashCode()
        val hashCode2: Int = elementAction()?.hashCode() ?: 0
        return (((hashCode * 31) + hashCode2) * 31 + config.hashCode()) * 31 + url.hashCode()
    }

    public override fun toString(): String {
        val sb: StringBuilder = StringBuilder("ImageElement(id=")
        sb.append(elementId())
        sb.append(", action=")
        sb.append(elementAction())
        sb.append(", config=")
        sb.append(config)
        sb.append(", url=")
        sb.append(url)
        sb.append(')')
        return sb.toString()
    }
}
