/*
 * Routes each reload intent to exactly one callback. It checks first for a document change, then
 * an in-app notification, then a web view notification, and falls back to onNotify.
 */
package o;

import android.content.Intent;

import com.prirero.android.appreload.BaseAppReloadReceiver;

import java.util.HashMap;

public abstract class ReloadNotificationReceiver extends BaseAppReloadReceiver {
    protected abstract void onDocumentChanged(HashMap<String, Object> updatedDocument);

    /**
     * Does nothing by default. Both notification kinds arrive here under the in-app notification
     * name and differ only in how their data is read.
     */
    protected void onNotificationData(String notificationName, HashMap<String, Object> content) {
    }

    protected abstract void onNotify();

    @Override // com.prirero.android.appreload.BaseAppReloadReceiver
    public void handleReloadIntent(Intent intent) {
        if (isDocumentChanged(intent)) {
            onDocumentChanged(getChangedDocument(intent));
        } else if (isInAppNotificationFired(intent)) {
            onNotificationData(getInAppNotificationName(intent), getInAppNotificationData(intent));
        } else if (isWebViewNotificationFired(intent)) {
            onNotificationData(getInAppNotificationName(intent), getWebViewNotificationData(intent));
        } else {
            onNotify();
        }
    }
}
