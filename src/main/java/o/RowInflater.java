package o;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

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

    private RenderableNavDoc navDoc;
    private RowRenderType rowRenderType;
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
        return inflateRow(rowRenderType.getResourceId(), parent);
    }

    protected View inflateRow(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    public H createViewHolder(View view) {
        return (H) new RowViewHolder(view);
    }

    public void bindRow(H holder, I info) {
        rowInfo = info;
    }

    public void styleRow(H holder, I info) {
        rowInfo = info;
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
}
