package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

/**
 * A PDF action that carries a script string. A null script is stored as empty, so the field is
 * never null. Equality and hashCode depend on the script alone, so sub-actions are ignored when
 * two actions are compared.
 */
public final class JavaScriptAction extends PdfAction {
   public final String script;

   public JavaScriptAction(String script, List<PdfAction> subActions) {
      super(subActions);
      if(script == null) {
         script = "";
      }

      this.script = script;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else {
         if(!(other instanceof JavaScriptAction)) {
            return false;
         }

         // Scripts are compared directly, which is possible because the constructor never lets
         // them be null.
         if(!this.script.equals(((JavaScriptAction)other).script)) {
            return false;
         }

         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.script.hashCode();
   }

   @Override
   public final ActionType getType() {
      return ActionType.JAVASCRIPT;
   }
}
