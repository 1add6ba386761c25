/*
 * Groups two listener interfaces. One has a boolean-returning hook before a TextSelection change
 * and a void hook after it. The other is notified when a controller enters or exits selection
 * mode.
 */
package o;

import com.pspdfkit.datastructures.TextSelection;

public interface TextSelectionCallbacks {
   public interface TextSelectionChangeListener {
      boolean onBeforeTextSelectionChange(TextSelection selection, TextSelection otherSelection);

      void onAfterTextSelectionChange(TextSelection selection, TextSelection otherSelection);
   }

   public interface TextSelectionModeListener {
      void onEnterTextSelectionMode(TextSelectionController controller);

      void onExitTextSelectionMode(TextSelectionController controller);
   }
}
