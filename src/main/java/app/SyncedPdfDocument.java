/*
 * Document contract adding server sync to PdfDocumentBase. Callers register sync listeners, tune
 * when local changes are pushed and whether server changes are followed, report connectivity, and
 * start annotation syncs that stream progress.
 */
package app;

public interface SyncedPdfDocument extends PdfDocumentBase {
    void addInstantDocumentListener(DocumentSyncListener documentSyncListener);

    SyncClient getInstantClient();

    SyncDocumentDescriptor getInstantDocumentDescriptor();

    void notifyConnectivityChanged(boolean z);

    void removeInstantDocumentListener(DocumentSyncListener documentSyncListener);

    void setDelayForSyncingLocalChanges(long j);

    void setListenToServerChanges(boolean z);

    ResultStream<SyncProgress> syncAnnotationsAsync();
}
