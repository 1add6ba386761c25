/*
 * Builds Session2RowInfo rows from RenderValues. The superclass creates and fills the base row,
 * and this class then adds session fields, each read by key through renderString. The three
 * row-building overrides all go through one helper, so they give the same result, while the two
 * info factories return an empty Session2RowInfo.
 */
package o;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;
import com.prirero.android.utils.RenderValues;

public final class SessionRowInfoFactory extends SessionRowFactory {

    @Override
    public final BaseRowInfo createInfo() {
        return new Session2RowInfo();
    }

    @Override
    public final BaseSessionRowInfo createRow(RenderValues renderValues) {
        // createRow, buildInfo and preCalculateRow all delegate here, so callers get the same row
        // whichever they use.
        return buildRowInfo(renderValues);
    }

    @Override
    public final BaseRowInfo buildInfo(RenderValues renderValues) {
        return buildRowInfo(renderValues);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues renderValues) {
        return buildRowInfo(renderValues);
    }

    private Session2RowInfo buildRowInfo(RenderValues renderValues) {
        // The cast needs the superclass row to be a Session2RowInfo; any other type throws
        // ClassCastException.
        Session2RowInfo session2RowInfo = (Session2RowInfo) super.createRow(renderValues);
        // Each string field takes the value rendered for its named key.
        session2RowInfo.start = renderString(renderValues, "start");
        session2RowInfo.end = renderString(renderValues, "end");
        session2RowInfo.fullLineTitle = renderString(renderValues, "full_line_title");
        session2RowInfo.tag = renderString(renderValues, "tag");
        session2RowInfo.registered = renderString(renderValues, "registered");
        session2RowInfo.tagColor = renderString(renderValues, "tag_color");
        session2RowInfo.tagFontColor = renderString(renderValues, "tag_font_color");
        // The only non-string field: the rendered text is converted by CouchTyper.asBoolean.
        session2RowInfo.endDateHidden = CouchTyper.asBoolean(renderString(renderValues, "end_date_hidden"));
        return session2RowInfo;
    }

    @Override
    public final RowInfo createInfoObject() {
        return new Session2RowInfo();
    }
}
