/*
 * Binds like a basic row, then makes the row non-clickable and marks its title as an accessibility
 * heading.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

/**
 * Section header rows (row_spotman_section_header): title and subtitle of a section; a header is
 * not a tap target.
 */
public class SectionHeaderRowInflater extends BasicRowInflater<BasicRowInflater.ViewHolder, BaseRowInfo> {
    @Override
    public void bindRow(BasicRowInflater.ViewHolder holder, BaseRowInfo info) {
        super.bindRow(holder, info);
        holder.itemView.setClickable(false);
        // The holder's title view may be null, so the heading flag is set only when the view
        // exists.
        if (holder.titleView != null) {
            androidx.core.view.ViewCompat.setAccessibilityHeading(holder.titleView, true);
        }
    }
}
