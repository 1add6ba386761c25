/*
 * Returns the current event holder, asking the Injection locator's eventHolder extension on each
 * call.
 */
package common

import app.EventHolder
import app.Injection
import app.eventHolder

/** What image paths are resolved against: the current event (its node URL and eid). */
object UrlContext {

    fun current(): EventHolder = Injection.eventHolder()
}
