package o

import com.prirero.android.models.AppScriptInfo

/**
 * An item of the home feed list (a topic, ...): its id, which is also its key in the lazy list, and
 * the app script it runs when tapped.
 */
abstract class FeedItem(open val id: String, open val action: AppScriptInfo?) {

    fun key(): Any = id
}
