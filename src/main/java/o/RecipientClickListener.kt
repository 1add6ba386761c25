/*
 * Adds the clicked list item to the new-message view as a recipient; the cast throws if the
 * adapter item is not a Recipient.
 */
package o

import android.view.View
import android.widget.AdapterView
import com.prirero.android.models.Recipient

class RecipientClickListener(
    private val handler: NewMessageFragmentView
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val item = parent.getItemAtPosition(position)
        handler.addRecipientView(item as Recipient)
    }
}
