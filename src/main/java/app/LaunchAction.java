/*
 * A PdfAction of LAUNCH type that carries a path and passes its action list to the superclass.
 * Equality, hashing and toString use only the path. Two launches with the same path are therefore
 * equal even when their action lists differ.
 */
package app;

import com.pspdfkit.annotations.actions.ActionType;
import o.PdfAction;

import java.util.List;
import java.util.Objects;

public final class LaunchAction extends PdfAction {
    public final String path;

    @Override
    public final ActionType getType() {
        return ActionType.LAUNCH;
    }

    @Override
    public final String toString() {
        return "LaunchAction{path='" + this.path + '\'' + "} ";
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.path});
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LaunchAction)) {
            return false;
        }
        // Objects.equals treats two null paths as equal.
        return Objects.equals(this.path, ((LaunchAction) obj).path);
    }

    public LaunchAction(String path, List<PdfAction> list) {
        super(list);
        this.path = path;
    }
}
