/*
 * A Filter that keeps every item: filtering returns empty results and publishing does nothing.
 */
package com.prirero.android.fragments.conversation

import android.widget.Filter

internal class NoOpFilter : Filter() {
    override fun performFiltering(charSequence: CharSequence?): FilterResults? {
        return FilterResults()
    }

    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {

    }
}
