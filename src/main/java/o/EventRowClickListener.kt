package o

import android.view.View
import com.prirero.android.eventlist.data.EventRowInfo

/**
 * Forwards clicks to the adapter together with the row info bound at construction.
 */
class EventRowClickListener(
    private var adapter: EventListAdapter,
    private var position: Int,
    private var info: EventRowInfo
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The position field is not passed along; only info and the clicked view are.
        adapter.onRowAction(info, view)
    }
}
