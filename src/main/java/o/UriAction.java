package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

/**
 * A PDF action that holds a URI, which may be null. Equality and hashCode use only the URI, so
 * sub-actions play no part in them. The one-argument constructor leaves sub-actions to PdfAction's
 * no-argument constructor.
 */
public final class UriAction extends PdfAction {
   public final String uri;

   public UriAction(String uri) {
      this.uri = uri;
   }

   public UriAction(String uri, List<PdfAction> subActions) {
      super(subActions);
      this.uri = uri;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else {
         if(!(other instanceof UriAction)) {
            return false;
         }

         UriAction action = (UriAction)other;
         // A null-safe comparison: two null URIs are equal, and a null URI never equals a non-null
         // one.
         if(this.uri != null) {
            result = this.uri.equals(action.uri);
         } else if(action.uri != null) {
            result = false;
         } else {
            result = true;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      int hash;
      if(this.uri != null) {
         // A null URI hashes to 0, which matches equals treating two null URIs as equal.
         hash = this.uri.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public final String toString() {
      // A null URI prints as uri='null'.
      return com.pspdfkit.internal.v.a("UriAction{uri='").append(this.uri).append('\'').append('}').toString();
   }

   @Override
   public final ActionType getType() {
      return ActionType.URI;
   }
}
