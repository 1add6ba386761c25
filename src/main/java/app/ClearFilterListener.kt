/*
 * Removes the group's entry from the adapter's checked-choice map and redraws the list, so every
 * selection in that group is dropped.
 */
package app

import android.view.View

/** The "clear" of a filter group: unchecks every choice of that group. */
class ClearFilterListener(private val adapter: FilterExpandableAdapter, private val groupPosition: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.checkedChoices.remove(groupPosition)
        adapter.notifyDataSetChanged()
    }
}
