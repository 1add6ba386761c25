/*
 * Fills a row info object from a row's render values. Each text and image field is rendered by
 * key, the scale mode is parsed from its string, and raw swipe actions are converted by Jackson.
 * Subclasses pick the info type through createInfo and the typed buildInfo.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;
import com.prirero.android.utils.image.ScaleMode;

public class RowInfoBuilder<I extends BaseRowInfo> extends app.AbstractRowInflater {
    @Override
    protected RowInfo createInfoObject() {
        return createInfo();
    }

    @Override
    public RowInfo preCalculateRow(RenderValues renderValues) {
        return buildInfo(renderValues);
    }

    public I buildInfo(RenderValues renderValues) {
        // The cast assumes the superclass result is an instance of I.
        I i = (I) ((BaseRowInfo) super.preCalculateRow(renderValues));
        i.title = renderString(renderValues, "title");
        i.subtitle = renderString(renderValues, "subtitle");
        i.badge = renderString(renderValues, "badge");
        i.image = renderString(renderValues, "img");
        i.placeholderImage = renderString(renderValues, "placeholder_img");
        i.imageScaleMode = ScaleMode.fromString(renderString(renderValues, "img_scale_mode"));
        i.backgroundImage = renderString(renderValues, "background_img");
        i.description = renderString(renderValues, "description");
        i.footerText = renderString(renderValues, "footer_text");
        i.linkText = renderString(renderValues, "link_text");
        // Read raw rather than through renderString and converted to List<SwipeAction>; when the
        // key is absent, swipeActions keeps whatever value it had.
        Object obj = renderValues.get("swipe_actions");
        if (obj != null) {
            i.swipeActions = ObjectMapperFactory.getMapper().convertValue(obj, new SwipeActionsTypeRef());
        }
        return i;
    }

    protected I createInfo() {
        return (I) new BaseRowInfo();
    }
}
