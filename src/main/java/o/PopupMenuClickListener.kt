/*
 * Shows the given popup menu each time the view is clicked.
 */
package o

import android.view.View
import android.widget.PopupMenu

class PopupMenuClickListener(private val menu: PopupMenu) : View.OnClickListener {

    override fun onClick(view: View?) {
        menu.show()
    }
}
