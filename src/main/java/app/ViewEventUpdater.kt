/*
 * One step with no argument or result; the default implementation's update does nothing.
 */
package app

/** A step Injection runs first when it sets up the app's objects. */
interface ViewEventUpdater {
    fun update()
}

/** No first-commit file holds this step's body: it changes nothing. */
class DefaultViewEventUpdater : ViewEventUpdater {
    override fun update() {
    }
}
