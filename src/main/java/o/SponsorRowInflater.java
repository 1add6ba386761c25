/*
 * Binds sponsor data to row and cell layouts. createViewHolder looks up the shared views, and
 * bindRow adds the tier text to the label. styleRow then applies the row theme's label style to
 * that label.
 */
package o;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.honda.travelhq.R;
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo;

/**
 * Sponsor rows and cells (row_person, cell_sponsor): the base fields, the sponsor's logo (the
 * cell's image_sender) and its tier as the label.
 */
public class SponsorRowInflater extends BasicRowInflater<SponsorRowInflater.SponsorViewHolder, SponsorRowInfo> {

    public static class SponsorViewHolder extends BasicRowInflater.ViewHolder {
        public TextView labelView;

        public SponsorViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public SponsorViewHolder createViewHolder(View view) {
        SponsorViewHolder holder = new SponsorViewHolder(view);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // Row layouts carry an image view and cells carry an image_sender; whichever one exists
        // becomes the holder's image, and the image stays null when neither does.
        holder.imageView = image != null ? image : (ImageView) view.findViewById(R.id.image_sender);
        holder.badgeView = (TextView) view.findViewById(R.id.badge);
        holder.labelView = (TextView) view.findViewById(R.id.label);
        return holder;
    }

    @Override
    public void bindRow(SponsorViewHolder holder, SponsorRowInfo info) {
        super.bindRow(holder, info);
        setText(holder.labelView, info.tier);
    }

    @Override
    public void styleRow(SponsorViewHolder holder, SponsorRowInfo info) {
        super.styleRow(holder, info);
        // Skipped for layouts without a label view, where findViewById left the field null.
        if (holder.labelView != null) {
            com.prirero.android.helpers.Themer.INSTANCE.applyTextStyle("label", holder.labelView, getRowTheme(), null);
        }
    }
}
