/*
 * A Filter that never narrows anything: each query returns empty results, and publishing them
 * changes nothing.
 */
package com.prirero.android.modules.meeting

import android.widget.Filter

class EmptyFilter internal constructor() : Filter() {

    override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
        return Filter.FilterResults()
    }

    override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
        // do nothing
    }
}
