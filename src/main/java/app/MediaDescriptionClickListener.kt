/*
 * Forwards each click to the handler's onMediaDescriptionClick, ignoring the clicked view.
 */
package app

import android.view.View

class MediaDescriptionClickListener constructor(
    private val scope: ClickHandler
): View.OnClickListener {


    override fun onClick(v: View?) {
        scope.onMediaDescriptionClick()
    }

}
