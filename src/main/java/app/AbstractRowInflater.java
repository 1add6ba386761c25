package app;

import shared.TemplateRenderer;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.Map;

public abstract class AbstractRowInflater<I extends RowInfo> implements o.RowInfoCalculator<I> {
    private Map<String, Object> mustacheTemplates;

    @Override
    public void init(RenderableNavDoc navDoc, RowRenderType rowRenderType) {
        // Templates come from the nav document, so init must run before any row is rendered.
        setMustacheTemplates(navDoc.getMustacheTemplates());
    }

    @Override
    public I preCalculateRow(RenderValues renderValues) {
        // A new info object is created on every call, so rows never share render state.
        final I i = createInfoObject();
        i.renderValues = renderValues;
        return i;
    }

    protected abstract I createInfoObject();

    protected String renderString(RenderValues rowData, String strToProcess) {
        // Renders with whatever templates init stored; before init they are null.
        // strToProcess names a mapping template; it is rendered as a partial, so a key the mapping
        // lacks renders as "".
        return TemplateRenderer.render("{{>" + strToProcess + "}}", getMustacheTemplates(), rowData);
    }

    protected Map<String, Object> getMustacheTemplates() {
        return mustacheTemplates;
    }

    protected void setMustacheTemplates(final Map<String, Object> mustacheTemplates) {
        this.mustacheTemplates = mustacheTemplates;
    }
}
