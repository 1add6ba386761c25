/*
 * Click handler tied to one group position of a filter adapter; it clears every checked choice in
 * that group and refreshes the list.
 */
package o;

import android.view.View;

import java.util.HashSet;

public final class FieldClickListener implements View.OnClickListener {
    private int position;
    private app.FilterExpandableAdapter adapter;

    public FieldClickListener(final app.FilterExpandableAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final app.FilterExpandableAdapter adapter = this.adapter;
        final int position = this.position;
        final HashSet<Integer> set = adapter.checkedChoices.get(position);
        // With no set stored for this position there is nothing to clear, so the adapter is not
        // refreshed.
        if (set != null) {
            set.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
