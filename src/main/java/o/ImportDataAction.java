/*
 * An action reporting type IMPORT_DATA that holds nothing beyond the action list passed to the
 * base class.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class ImportDataAction extends PdfAction {
    public ImportDataAction(List<PdfAction> list) {
        super(list);
    }

    @Override
    public final ActionType getType() {
        return ActionType.IMPORT_DATA;
    }
}
