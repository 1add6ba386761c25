/*
 * Builds session row info from render values, and init must run before any row is built. init
 * picks the mustache templates for the session type, stores the pagination templates and records
 * whether the session is master. buildInfo and preCalculateRow both return createRow, which adds a
 * rendered pagination key to the superclass row and, for master sessions only, an expanded flag.
 */
package o;

import shared.TemplateRenderer;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

public class SessionRowFactory<I extends BaseSessionRowInfo> extends RowInfoBuilder {

    private NavDoc.RenderInfo.PaginationTemplates paginationTemplates;

    private boolean isMasterSession;

    @Override
    public BaseRowInfo buildInfo(RenderValues renderValues) {
        return createRow(renderValues);
    }

    @Override
    public RowInfo preCalculateRow(RenderValues renderValues) {
        return createRow(renderValues);
    }

    public I createRow(RenderValues renderValues) {

        // The superclass must return a BaseSessionRowInfo, or this cast throws ClassCastException.
        BaseSessionRowInfo row = (BaseSessionRowInfo) super.buildInfo(renderValues);

        row.paginationKey = TemplateRenderer.render(paginationTemplates.getKey(), renderValues);

        renderValues.get("agenda_type");

        // Only master sessions take their expanded state from the render values.
        if (isMasterSession) {
            // Boolean.valueOf is true only for "true", ignoring case, so null or any other string
            // gives false.
            row.expanded = Boolean.valueOf(renderString(renderValues, "expanded"));
        }

        return (I) row;
    }

    @Override
    public void init(RenderableNavDoc navDoc, RowRenderType type) {

        SessionsNavFragment.SessionType sessionType = SessionsNavFragment.SessionType.fromRowRenderType(type);

        setMustacheTemplates(navDoc.getRenderInfo(sessionType.renderType).getMustacheTemplates());

        // These come from the navDoc's default render info, not from the session-type render info
        // used above.
        paginationTemplates = navDoc.getRenderInfo().getPaginationTemplates();

        isMasterSession = sessionType == SessionsNavFragment.SessionType.Master;
    }
}
