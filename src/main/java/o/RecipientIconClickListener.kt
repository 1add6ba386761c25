/*
 * Click handler for one recipient row. It updates the view's recipient list, its chip container
 * and its suggestion adapter in one step.
 */
package o

import android.view.View
import android.view.ViewGroup
import com.prirero.android.models.Recipient

/**
 * The remove icon of a recipient chip: the recipient leaves the message, its chip is removed and
 * it is offered among the suggestions again.
 */
class RecipientIconClickListener(
        private val view: NewMessageFragmentView,
        private val row: ViewGroup
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        // The row's tag holds its recipient. A row without one is ignored, and nothing is removed.
        val recipient = row.tag as? Recipient ?: return
        view.recipients.remove(recipient)
        view.holder.autocompleteContainer.container.removeView(row)
        view.adapter?.add(recipient)
    }
}
