/*
 * Declares how to add and remove listeners for page-selection changes during document editing. It
 * also declares callbacks for entering and leaving editing mode, each receiving the controller.
 */
package o;

public interface DocumentEditingListenerRegistry {
   void addOnDocumentEditingPageSelectionChangeListener(PageSelectionChangeListener listener);

   void removeOnDocumentEditingPageSelectionChangeListener(PageSelectionChangeListener listener);

   public interface PageSelectionChangeListener {
      void onDocumentEditingPageSelectionChanged(DocumentEditingController controller);
   }

   public interface DocumentEditingModeListener {
      void onEnterDocumentEditingMode(DocumentEditingController controller);

      void onExitDocumentEditingMode(DocumentEditingController controller);
   }
}
