/*
 * The static handleClick lets Java listeners forward a click to a screen that may be null; the
 * null check means no screen, no call.
 */
package o

/**
 * A screen that reacts to clicks on its views: [handleClick] passes a click to the screen's [onScreenClick].
 */
abstract class ClickableScreen {
    abstract fun onScreenClick()

    companion object {
        /** A click with no screen attached is ignored. */
        @JvmStatic
        fun handleClick(screen: ClickableScreen?) {
            screen?.onScreenClick()
        }
    }
}
