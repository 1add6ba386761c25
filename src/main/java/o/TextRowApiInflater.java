/*
 * Binds API text rows with the base binding, then hides the image view if the layout has one, so
 * the row keeps no space for an image.
 */
package o;

import android.view.View;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

/**
 * Text rows given by the API (row_text_api): only the title and subtitle are shown; the layout's
 * image is never used.
 */
public class TextRowApiInflater extends BasicRowInflater<BasicRowInflater.ViewHolder, BaseRowInfo> {
    @Override
    public void bindRow(BasicRowInflater.ViewHolder holder, BaseRowInfo info) {
        super.bindRow(holder, info);
        if (holder.imageView != null) {
            holder.imageView.setVisibility(View.GONE);
        }
    }
}
