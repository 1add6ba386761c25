/*
 * Forwards a click to FilterListAdapter.dispatch with the adapter, label and tag captured at
 * construction, so each item's listener carries its own pair of strings.
 */
package o;

import android.view.View;

public final class FilterItemClickListener implements View.OnClickListener {
    private FilterListAdapter adapter;
    private String label;
    private String tag;

    @Override
    public final void onClick(View view) {
        FilterListAdapter.dispatch(this.adapter, this.label, this.tag);
    }

    public FilterItemClickListener(FilterListAdapter filterListAdapter, String str, String str2) {
        this.adapter = filterListAdapter;
        this.label = str;
        this.tag = str2;
    }
}
