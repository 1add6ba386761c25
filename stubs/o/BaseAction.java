// Stand-in for PSPDFKit's annotation action base class (com.pspdfkit.annotations.actions.Action, renamed; not on Maven Central).
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** A PDF action with the actions that follow it. */
public abstract class BaseAction {
    private final List<BaseAction> subActions;

    protected BaseAction(List<BaseAction> subActions) {
        this.subActions = subActions != null ? new ArrayList<>(subActions) : Collections.<BaseAction>emptyList();
    }

    public abstract ActionType getType();

    public List<BaseAction> getSubActions() {
        return Collections.unmodifiableList(subActions);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return subActions.equals(((BaseAction) other).subActions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(subActions);
    }

    @Override
    public String toString() {
        return "subActions=" + subActions;
    }
}
