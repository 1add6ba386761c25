/*
 * Forwards each click to the handler's onRatingClick, ignoring the view.
 */
package app

import android.view.View

class RatingClickListener constructor(
    private val scope: ClickHandler
): View.OnClickListener {


    override fun onClick(v: View?) {
        scope.onRatingClick()
    }

}
