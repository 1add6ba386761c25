/*
 * Base of a feed block's elements. By default an element matches, removes and updates by its own
 * id alone and has no tap script. An element that holds others must override matches, remove and
 * update to reach them. A null from remove tells the caller to drop the element.
 */
package blocks

import com.prirero.android.models.AppScriptInfo

/** One element of a feed block, found by its id. */
abstract class BlockElement {
    /**
     * The key that matches and remove compare with.
     */
    abstract val id: String

    /** The element's id ([id]). */
    open fun componentId(): String = id

    /** The app script a tap on the element runs; none unless the element has one. */
    open fun componentAction(): AppScriptInfo? = null

    /** Whether this element is (or holds) the element [elementId]. */
    open fun matches(elementId: String): Boolean = id == elementId

    /** This element without the element [elementId]; null when nothing of it is left. */
    open fun remove(elementId: String): BlockElement? = if (id == elementId) null else this

    /** This element with [value] applied to the element [elementId]; an element with nothing to change stays as it is. */
    open fun update(value: Any, elementId: String): BlockElement = this
}
