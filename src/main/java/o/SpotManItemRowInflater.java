/*
 * Binds menu item rows with the base binding, then makes every row clickable and reports it to
 * accessibility services as important.
 */
package o;

import android.view.View;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

/**
 * Item rows of the menu (row_spotman_item): the item's title, its link text as the subtitle and
 * its icon; an item row opens its target, so it is always a tap target.
 */
public class SpotManItemRowInflater extends BasicRowInflater<BasicRowInflater.ViewHolder, BaseRowInfo> {
    @Override
    public void bindRow(BasicRowInflater.ViewHolder holder, BaseRowInfo info) {
        super.bindRow(holder, info);
        holder.itemView.setClickable(true);
        // Makes screen readers announce the row as an actionable element.
        holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
