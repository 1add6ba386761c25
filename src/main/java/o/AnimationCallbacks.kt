/*
 * Contract for reporting the current item and animation start and end.
 */
package o

interface AnimationCallbacks {
    fun current(): CurrentItem?

    fun onEnd()

    fun onStart()
}
