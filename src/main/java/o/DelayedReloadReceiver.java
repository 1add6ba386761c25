/*
 * Receives reload intents and either dispatches each one at once or, while an update delay is in
 * effect, buffers it until the delay ends. handleReloadIntent sorts an intent into a document
 * change, an in-app notification or a plain notify. When delaying, it queues changes in
 * receivedDelayedChanges, groups notices by name in receivedDelayedNoticesData and calls
 * issueUpdateDelay. onDelayFinished then delivers both buffers in one batch, or calls onNotify if
 * both are empty, clears them and calls markUpdateAsDone.
 */
package o;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class DelayedReloadReceiver extends UpdateThrottleReceiver {
    protected abstract void onDocumentChanged(List<HashMap<String, Object>> updatedDocuments);

    /**
     * Empty by default, so subclasses that ignore notifications need not override it.
     */
    protected void onNotificationData(Map<String, ArrayList<HashMap<String, Object>>> notifications) {
    }

    protected abstract void onNotify();

    LinkedList<HashMap<String, Object>> receivedDelayedChanges = new LinkedList<>();
    Map<String, ArrayList<HashMap<String, Object>>> receivedDelayedNoticesData = new HashMap();

    @Override // com.prirero.android.appreload.BaseAppReloadReceiver
    public void handleReloadIntent(Intent intent) {
        boolean isDocChanged = isDocumentChanged(intent);
        boolean isInAppNotification = isInAppNotificationFired(intent);
        if (!shouldDelayUpdate()) {
            if (isDocChanged) {
                // A document change takes precedence over a notification when an intent is both,
                // and the single document is wrapped in a one-element list.
                onDocumentChanged(Collections.singletonList(getChangedDocument(intent)));
            } else if (isInAppNotification) {
                HashMap hashMap = new HashMap();
                ArrayList arrayList = new ArrayList();
                arrayList.add(getInAppNotificationData(intent));
                hashMap.put(getInAppNotificationName(intent), arrayList);
                onNotificationData(Collections.unmodifiableMap(hashMap));
            } else {
                onNotify();
            }
            markUpdateAsDone();
        } else if (isDocChanged) {
            this.receivedDelayedChanges.add(getChangedDocument(intent));
            issueUpdateDelay();
        } else if (isInAppNotification) {
            // Notices are keyed by name, so two delayed intents with the same name append to one
            // list.
            ArrayList<HashMap<String, Object>> arrayList2 = this.receivedDelayedNoticesData.get(getInAppNotificationName(intent));
            if (arrayList2 == null) {
                arrayList2 = new ArrayList<>();
                this.receivedDelayedNoticesData.put(getInAppNotificationName(intent), arrayList2);
            }
            arrayList2.add(getInAppNotificationData(intent));
            issueUpdateDelay();
        } else {
            issueUpdateDelay();
        }
    }

    @Override // o.asMap
    public void onDelayFinished() {
        boolean hasDelayedDocChanges = !this.receivedDelayedChanges.isEmpty();
        boolean hasDelayedNoticesUpdates = !this.receivedDelayedNoticesData.isEmpty();
        if (hasDelayedDocChanges || hasDelayedNoticesUpdates) {
            if (hasDelayedDocChanges) {
                // The copy keeps the delivered list intact when the buffer is cleared below.
                onDocumentChanged(Collections.unmodifiableList(new LinkedList(this.receivedDelayedChanges)));
            }
            if (hasDelayedNoticesUpdates) {
                onNotificationData(Collections.unmodifiableMap(this.receivedDelayedNoticesData));
            }
        } else {
            onNotify();
        }
        this.receivedDelayedChanges.clear();
        this.receivedDelayedNoticesData.clear();
        markUpdateAsDone();
    }
}
