package o;

import shared.TemplateRenderer;
import android.text.TextUtils;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

/**
 * The menu's sync row (row_sync): the "synced_title" template as its title and the
 * "syncing_img" template as its icon, both rendered with the row's values.
 */
public class SyncRowInflater extends BasicRowInflater<BasicRowInflater.ViewHolder, BaseRowInfo> {
    @Override
    public void bindRow(BasicRowInflater.ViewHolder holder, BaseRowInfo info) {
        super.bindRow(holder, info);
        java.util.Map<String, Object> templates = getNavDoc().getMustacheTemplates();
        String title = TemplateRenderer.render((String) templates.get("synced_title"), info.renderValues);
        if (!TextUtils.isEmpty(title)) {
            setText(holder.titleView, title);
        }
        String image = TemplateRenderer.render((String) templates.get("syncing_img"), info.renderValues);
        if (holder.imageView != null && !TextUtils.isEmpty(image)) {
            holder.imageView.setVisibility(android.view.View.VISIBLE);
            loadImage(image, holder.imageView, info, null);
        }
    }
}
