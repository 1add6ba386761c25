/*
 * Binds spacer rows: the base RowInflater binding runs, then the row view is made unclickable,
 * unfocusable and hidden from accessibility services.
 */
package o;

import android.view.View;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

/**
 * Empty rows (row_empty: a single spacer view) only take the row theme's background; they show no
 * data and don't react to taps.
 */
public class EmptyRowInflater extends RowInflater<RowInflater.RowViewHolder, BaseRowInfo> {
    @Override
    public void bindRow(RowInflater.RowViewHolder holder, BaseRowInfo info) {
        // Runs first so the three settings below win over anything the base binding sets on
        // itemView.
        super.bindRow(holder, info);
        holder.itemView.setClickable(false);
        holder.itemView.setFocusable(false);
        holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
