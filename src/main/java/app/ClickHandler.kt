/*
 * Callback contract with two click hooks; each implementer decides what a tap does.
 */
package app

/**
 * The host of a media item's clickable parts; the click listeners forward to it.
 */
interface ClickHandler {
    fun onMediaDescriptionClick()
    fun onRatingClick()
}
