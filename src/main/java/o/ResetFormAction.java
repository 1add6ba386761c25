package o;

import com.pspdfkit.annotations.actions.AbstractFormAction;
import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;
import java.util.Objects;

/**
 * A PDF reset-form action that adds an excludeFormFields flag to the field names and sub-actions
 * kept by AbstractFormAction. equals and hashCode combine the superclass result with the flag, and
 * toString wraps the superclass text in the class name.
 */
public final class ResetFormAction extends AbstractFormAction {
   public final boolean excludeFormFields;

   public ResetFormAction(List<String> fieldNames, boolean excludeFormFields, List<BaseAction> subActions) {
      super(fieldNames, subActions);
      this.excludeFormFields = excludeFormFields;
   }

   @Override
   public final boolean equals(Object other) {
      boolean sameFlag = true;
      boolean result;
      if(this == other) {
         result = true;
      } else {
         if(!(other instanceof ResetFormAction)) {
            return false;
         }

         // The superclass state is compared first; the flag decides the result only when that
         // state matches.
         if(!super.equals(other)) {
            return false;
         }

         if(this.excludeFormFields != ((ResetFormAction)other).excludeFormFields) {
            sameFlag = false;
         }

         result = sameFlag;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Hashes the superclass hash together with the flag, so two actions that are equal under
      // equals also share a hash.
      return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), Boolean.valueOf(this.excludeFormFields)});
   }

   @Override
   public final String toString() {
      // The builder comes from a library helper that is given the opening prefix.
      StringBuilder builder = com.pspdfkit.internal.v.a("ResetFormAction{");
      builder.append(super.toString());
      builder.append(", excludeFormFields=");
      builder.append(this.excludeFormFields);
      builder.append("}");
      return builder.toString();
   }

   @Override
   public final ActionType getType() {
      return ActionType.RESET_FORM;
   }
}
