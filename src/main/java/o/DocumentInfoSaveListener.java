/*
 * Callback that receives the DocumentInfoHandler once its document info changes are saved.
 */
package o;

public interface DocumentInfoSaveListener {
   void onDocumentInfoChangesSaved(DocumentInfoHandler handler);
}
