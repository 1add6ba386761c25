/*
 * A strategy interface for row info: init ties it to a doc and a render type, then preCalculateRow
 * maps each row's render values to a typed row info.
 */
package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

/**
 * Turns one row's render values into its row info; RowRenderType creates one per doc and calls
 * init before any row is calculated.
 */
public interface RowInfoCalculator<I extends RowInfo> {
    void init(RenderableNavDoc navDoc, RowRenderType rowRenderType);

    I preCalculateRow(RenderValues renderValues);
}
