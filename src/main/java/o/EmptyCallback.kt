/*
 * One shared, stateless Callback whose call() returns at once, so it can stand in wherever a
 * Callback is required.
 */
package o

object EmptyCallback : Callback {

    /**
     * Invoking this callback does nothing.
     */
    override fun call() {
    }
}
