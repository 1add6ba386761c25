// Stand-in for PSPDFKit's form-fields action base (com.pspdfkit.annotations.actions.AbstractFormAction, not on Maven Central).
package com.pspdfkit.annotations.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import o.BaseAction;

/** An action on the form fields it names. */
public abstract class AbstractFormAction extends BaseAction {
    private final List<String> fieldNames;

    protected AbstractFormAction(List<String> fieldNames, List<BaseAction> subActions) {
        super(subActions);
        this.fieldNames = fieldNames != null ? new ArrayList<>(fieldNames) : Collections.<String>emptyList();
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        return fieldNames.equals(((AbstractFormAction) other).fieldNames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), fieldNames);
    }

    @Override
    public String toString() {
        return "fieldNames=" + fieldNames + ", " + super.toString();
    }
}
