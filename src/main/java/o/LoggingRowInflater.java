/*
 * Logs a warning whenever a row is inflated or bound, then delegates to RowInflater unchanged, so
 * rows come out as the superclass makes them.
 */
package o;

import common.ErrorLogger;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class LoggingRowInflater extends RowInflater {
    @Override
    protected final View inflateRow(int i, ViewGroup viewGroup) {
        ErrorLogger.warn("Unable to inflation the row, layout id: : " + i);
        return super.inflateRow(i, viewGroup);
    }

    @Override
    public final void bindRow(RowInflater.RowViewHolder holder, BaseRowInfo baseRowInfo) {
        // getNavDoc() is read twice, for its string form and for its row render type.
        ErrorLogger.warn("Unable to setup the row for navDoc: " + getNavDoc() + ", Unknown row type" + getNavDoc().getRowRenderType());
        super.bindRow(holder, baseRowInfo);
    }
}
