/*
 * Feed element for an author's avatar, titles and feed info. The id defaults to a random UUID, so
 * separately built authors compare unequal unless the same id is passed.
 */
package common

import com.prirero.android.models.AppScriptInfo
import o.FeedInfo
import java.util.UUID

data class Author(
        val avatarUrl: String? = null,
        val authorTitle: String? = null,
        val authorSubtitle: String? = null,
        val feedInfo: FeedInfo? = null,
        val shouldShowUserInitials: Boolean,
        val action: AppScriptInfo?,
        val id: String = UUID.randomUUID().toString()) : FeedElement(id, action) {

    override fun elementAction(): AppScriptInfo? = action

    override fun elementId(): String = id
}
