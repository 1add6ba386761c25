/*
 * Builds session list rows: every entry point goes through one private method, which takes the
 * base session row from the superclass and fills in seven string fields from the render values.
 * The two factory overrides make the superclass produce SessionRowInfo objects, which is what lets
 * the downcast in that method succeed.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;
import com.prirero.android.utils.RenderValues;

/**
 * Session row factory that adds tag, track colour, start and registration fields to the base
 * session row.
 */
public final class SessionRowInfoCalculator extends SessionRowFactory {
    /**
     * Both factory methods return a new SessionRowInfo on each call, so rows never share field
     * state.
     */
    @Override
    public final RowInfo createInfoObject() {
        return new SessionRowInfo();
    }

    @Override
    public final BaseRowInfo createInfo() {
        return new SessionRowInfo();
    }

    /**
     * Calls super.createRow, not createRow, because this class's createRow sends the call back
     * here and would recurse.
     */
    private SessionRowInfo buildSessionRowInfo(RenderValues renderValues) {
        // The cast assumes the superclass builds its row through createInfo or
        // createInfoObject, which return SessionRowInfo here.
        SessionRowInfo sessionRowInfo = (SessionRowInfo) super.createRow(renderValues);
        // Each field is rendered from the named key of the render values; key names must match the
        // template data.
        sessionRowInfo.tag = renderString(renderValues, "tag");
        // Colour fields stay as rendered strings; nothing here parses or checks them.
        sessionRowInfo.tagColor = renderString(renderValues, "tag_color");
        sessionRowInfo.tagTitleColor = renderString(renderValues, "tag_title_color");
        sessionRowInfo.tagBorderColor = renderString(renderValues, "tag_border_color");
        sessionRowInfo.trackIndicatorColor = renderString(renderValues, "track_indicator_color");
        sessionRowInfo.start = renderString(renderValues, "start");
        sessionRowInfo.registered = renderString(renderValues, "registered");
        return sessionRowInfo;
    }

    @Override
    public final BaseSessionRowInfo createRow(RenderValues renderValues) {
        // Full calculation, preliminary calculation and session calculation all return the same
        // complete row.
        return buildSessionRowInfo(renderValues);
    }

    @Override
    public final BaseRowInfo buildInfo(RenderValues renderValues) {
        return buildSessionRowInfo(renderValues);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues renderValues) {
        return buildSessionRowInfo(renderValues);
    }
}
