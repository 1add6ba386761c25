/*
 * Binds the menu's profile rows using two optional params from the navigation document's data
 * source: a subtitle fallback and a photo switch. loadImage replaces the base image loading with a
 * circular image, and it uses the fallback URL when the row has no image URL.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.DataSource;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

/**
 * Profile rows of the menu (row_spotman_profile, row_spotman_new_profile): the user's name, the
 * data source's "subtitle" param when the row has none, and the user's photo drawn round unless
 * the source sets "disable_user_photo".
 */
public class SpotManProfileRowInflater extends BasicRowInflater<BasicRowInflater.ViewHolder, BaseRowInfo> {
    @Override
    public void bindRow(BasicRowInflater.ViewHolder holder, BaseRowInfo info) {
        super.bindRow(holder, info);
        // If there is no nav document or no data source, both params count as absent, and the row
        // keeps its base binding.
        DataSource dataSource = getNavDoc() == null ? null : getNavDoc().getDataSource();
        Object subtitle = dataSource == null ? null : dataSource.getParams().get("subtitle");
        if (TextUtils.isEmpty(info.subtitle) && subtitle != null) {
            setText(holder.subtitleView, subtitle.toString());
        }
        // Read with false as the default, so an absent or unreadable value keeps the photo
        // visible.
        boolean photoDisabled = dataSource != null && CouchTyper.asBoolean(dataSource.getParams().get("disable_user_photo"), false);
        if (holder.imageView != null && photoDisabled) {
            holder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadImage(String url, ImageView imageView, BaseRowInfo info, String fallbackUrl) {
        if (imageView == null) {
            return;
        }
        app.ImageLoader.loadCircleImage(TextUtils.isEmpty(url) ? fallbackUrl : url, imageView, fallbackUrl, true, null, null);
    }
}
