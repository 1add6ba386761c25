/*
 * Filter callback that opens the presenter's suggestion drop-down whenever filtering finishes,
 * whatever the result count.
 */
package o

import android.widget.Filter

class FilterCompleteListener(private val host: MeetingNavPresenter) : Filter.FilterListener {
    override fun onFilterComplete(count: Int) {
        FilterResultsLambda.showSuggestionsDropDown(host)
    }
}
