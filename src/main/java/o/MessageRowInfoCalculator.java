/*
 * Builds a message row's info from render values. The base builder's result is extended with the
 * message fields read by key, and the label's two colours are resolved, each with its own default.
 */
package o;

import android.graphics.Color;
import android.text.TextUtils;

import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;
import com.prirero.android.utils.RenderValues;

/**
 * Message rows (mail messages and conversation messages): the base row fields plus the body,
 * time, read status, sender and a coloured label.
 */
public class MessageRowInfoCalculator extends RowInfoBuilder<MessageRowInfo> {
    @Override
    public MessageRowInfo buildInfo(RenderValues renderValues) {
        // The base builder's result is extended rather than replaced, so the shared fields it set
        // stay as they are.
        MessageRowInfo info = super.buildInfo(renderValues);
        info.body = renderString(renderValues, "body");
        info.time = renderString(renderValues, "time");
        info.status = renderString(renderValues, "status");
        info.label = renderString(renderValues, "label");
        info.senderName = renderString(renderValues, "sender_name");
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        String labelColor = renderString(renderValues, "label_color");
        String labelTextColor = renderString(renderValues, "label_text_color");
        // Without colours the label is drawn white on grey.
        info.labelColor = TextUtils.isEmpty(labelColor) ? Color.GRAY : themeHelper.parseColorOrDefault(labelColor, Color.GRAY);
        info.labelTextColor = TextUtils.isEmpty(labelTextColor) ? Color.WHITE : themeHelper.parseColorOrDefault(labelTextColor, Color.WHITE);
        return info;
    }

    @Override
    protected MessageRowInfo createInfo() {
        // Returns a new object on every call, so infos are never shared between calls.
        return new MessageRowInfo();
    }
}
