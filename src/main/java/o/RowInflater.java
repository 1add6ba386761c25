/*
 * A base row renderer for nav doc lists. It keeps the doc, the row render type and optional theme
 * directives, inflates the render type's layout, wraps it in a plain holder and applies the row
 * theme as a background. Both bind and style record the row info they were last given, so theme
 * lookups during drawing can use it. The static inflate and rebind pair build a row outside a list
 * and bind it with empty render values.
 */
package o;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

/**
 * Draws the rows of a renderable nav doc: RowRenderType creates one per doc and calls init, the
 * list adapter then inflates the row layout, creates the holder, binds the row info and styles it.
 */
public class RowInflater<H extends RowInflater.RowViewHolder, I extends BaseRowInfo> {
    protected static final String TAG = RowInflater.class.getSimpleName();

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public RowViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Set by init and null until then. getRowTheme treats a null doc as having no override.
     */
    private RenderableNavDoc navDoc;
    private RowRenderType rowRenderType;
    /**
     * Null means no directives. The getter turns that into a MissingNode, so callers can query it
     * without null checks.
     */
    private JsonNode themeDirectives;
    private I rowInfo;

    public void init(RenderableNavDoc navDoc, RowRenderType rowRenderType) {
        this.navDoc = navDoc;
        this.rowRenderType = rowRenderType;
    }

    public RenderableNavDoc getNavDoc() {
        return navDoc;
    }

    public RowRenderType getRowRenderType() {
        return rowRenderType;
    }

    /** The nav's theme directives the rows are drawn with (the "list" level of the row theme). */
    public JsonNode getThemeDirectives() {
        return themeDirectives == null ? MissingNode.getInstance() : themeDirectives;
    }

    public void setThemeDirectives(JsonNode themeDirectives) {
        this.themeDirectives = themeDirectives;
    }

    /** The row last bound, so theme lookups can read the row being drawn. */
    protected I getRowInfo() {
        return rowInfo;
    }

    public View inflateView(ViewGroup parent) {
        // Reads rowRenderType, so init must run first.
        return inflateRow(rowRenderType.getResourceId(), parent);
    }

    protected View inflateRow(int layoutId, ViewGroup parent) {
        // With attachToRoot set to false, the row itself comes back unattached but carrying the
        // parent's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    public H createViewHolder(View view) {
        // Only a plain RowViewHolder is made here, so the unchecked cast is correct only when H is
        // RowViewHolder itself.
        return (H) new RowViewHolder(view);
    }

    public void bindRow(H holder, I info) {
        // The base only records the row info for later theme lookups.
        rowInfo = info;
    }

    public void styleRow(H holder, I info) {
        rowInfo = info;
        // The row info is recorded before the background is applied, so getRowTheme sees the row
        // being drawn.
        Themer.INSTANCE.applyBackground(holder.itemView, getRowTheme(), null);
    }

    /**
     * The row theme: the nav's "list_row" theme, then its theme for this row type, then the doc's
     * own row theme override, later ones winning.
     */
    protected JsonNode getRowTheme() {
        JsonNode list = getThemeDirectives();
        JsonNode override = navDoc == null ? MissingNode.getInstance() : navDoc.getRowThemeOverride();
        JsonNode theme = ThemeHelper.getInstance().getBundledTheme().getRow(rowRenderType, list, override);
        // A null result is replaced by MissingNode, so callers always get a node.
        return theme == null ? MissingNode.getInstance() : theme;
    }

    /**
     * Loads the row image; with no image url the fallback url is loaded, and with neither the
     * view is cleared so a recycled row never keeps the previous picture.
     */
    public void loadImage(String url, ImageView imageView, I info, String fallbackUrl) {
        if (imageView == null) {
            return;
        }
        String source = TextUtils.isEmpty(url) ? fallbackUrl : url;
        if (TextUtils.isEmpty(source)) {
            imageView.setImageDrawable(null);
            return;
        }
        app.ImageLoader.loadImage(source, imageView, null);
    }

    /**
     * Builds the row's view outside a list (rows kept by RowViewCache): themed by the nav's section
     * for the row type (else the whole nav) and bound with no values. With no parent it is
     * inflated against the application context; the view comes back unattached.
     */
    @NonNull
    public static ViewGroup inflate(RowInflater inflater, JsonNode nav, ViewGroup parent) {
        // The throwaway FrameLayout only provides layout params for inflation and is not added to
        // any hierarchy.
        ViewGroup container = parent != null ? parent : new FrameLayout(RateBasedSampler.instance());
        // The cast means the row layout's root must be a ViewGroup, or this throws
        // ClassCastException.
        ViewGroup view = (ViewGroup) inflater.inflateView(container);
        inflater.rebind(nav, view);
        return view;
    }

    /** Binds and styles [view] (made by inflate) again for this inflater's doc, themed by [nav]. */
    @SuppressWarnings("unchecked")
    public void rebind(JsonNode nav, ViewGroup view) {
        // When the doc's row render type names a key in nav, only that section becomes the
        // directives. A missing key, a missing type or a null nav passes nav itself through, even
        // when it is null.
        String rowType = navDoc == null ? null : navDoc.getRenderInfo().getRowNavRenderType();
        setThemeDirectives(nav != null && rowType != null && nav.has(rowType) ? nav.get(rowType) : nav);
        H holder = createViewHolder(view);
        // Requires init to have set navDoc, and the row is calculated from empty RenderValues.
        I info = (I) navDoc.getRowInfoCalculator().preCalculateRow(new RenderValues());
        // Bind runs before style, and both record the same info that the theme lookup reads.
        bindRow(holder, info);
        styleRow(holder, info);
    }
}
