/*
 * Extends the basic row inflater with a position text. createViewHolder finds the shared base
 * views plus the position view. bindRow fills the base fields and then the position. styleRow
 * applies the base style and then the position text style from the row theme.
 */
package o;

import android.view.View;
import android.widget.TextView;

import com.honda.travelhq.R;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;

/**
 * Person rows and cells (row_person, cell_person): the base fields plus the person's position.
 */
public class PersonRowInflater extends BasicRowInflater<PersonRowInflater.PersonViewHolder, PersonRowInfo> {

    public static class PersonViewHolder extends BasicRowInflater.ViewHolder {
        public TextView positionView;

        public PersonViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public PersonViewHolder createViewHolder(View view) {
        PersonViewHolder holder = new PersonViewHolder(view);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        holder.imageView = (android.widget.ImageView) view.findViewById(R.id.image);
        holder.badgeView = (TextView) view.findViewById(R.id.badge);
        // findViewById returns null when the inflated layout has no view with this id.
        holder.positionView = (TextView) view.findViewById(R.id.position);
        holder.arrowView = (android.widget.ImageView) view.findViewById(R.id.image_arrow);
        return holder;
    }

    @Override
    public void bindRow(PersonViewHolder holder, PersonRowInfo info) {
        // Base binding runs first, so this override only adds the position on top of the common
        // fields.
        super.bindRow(holder, info);
        setText(holder.positionView, info.position);
    }

    @Override
    public void styleRow(PersonViewHolder holder, PersonRowInfo info) {
        super.styleRow(holder, info);
        // Rows whose layout lacks R.id.position have a null positionView and get no position
        // style.
        if (holder.positionView != null) {
            com.prirero.android.helpers.Themer.INSTANCE.applyTextStyle("position", holder.positionView, getRowTheme(), null);
        }
    }
}
