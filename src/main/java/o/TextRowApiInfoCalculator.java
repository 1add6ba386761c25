/*
 * Builds the base row, then fills the title, subtitle and badge from the raw row values wherever
 * the rendered text came out empty.
 */
package o;

import android.text.TextUtils;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

/**
 * API text rows ("text_row") carry their texts in the row data itself: a field without a mapping
 * template takes the row's value of the same key.
 */
public class TextRowApiInfoCalculator extends RowInfoBuilder<BaseRowInfo> {
    @Override
    public BaseRowInfo buildInfo(RenderValues renderValues) {
        BaseRowInfo info = super.buildInfo(renderValues);
        info.title = valueOr(info.title, renderValues, "title");
        info.subtitle = valueOr(info.subtitle, renderValues, "subtitle");
        info.badge = valueOr(info.badge, renderValues, "badge");
        return info;
    }

    /**
     * Empty or null rendered text falls back to the raw value's toString; for example, a rendered
     * title "" with a raw title 42 gives "42".
     */
    private static String valueOr(String rendered, RenderValues renderValues, String key) {
        if (!TextUtils.isEmpty(rendered)) {
            return rendered;
        }
        Object value = renderValues.get(key);
        return value == null ? null : value.toString();
    }
}
