/*
 * Abstract FeedElement base that returns the id and action given at construction through its
 * overrides.
 */
package common

import com.prirero.android.models.AppScriptInfo

abstract class ActionBase(private val readId: String, private val action: AppScriptInfo?) : FeedElement(readId, action) {
    override fun elementId(): String = readId

    override fun elementAction(): AppScriptInfo? = action

}
