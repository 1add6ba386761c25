/*
 * onReceive passes every broadcast to the subclass's handleReloadIntent, and the subclass uses the
 * protected checks to tell the kind of intent. Each kind's data is read as a map through mapExtra.
 * The checks are not exclusive, except that the web view extra takes precedence over the in-app
 * one.
 */
package com.prirero.android.appreload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Receives the app's reload broadcasts (see AppReloadIntent and AppReloadFilter): a document that
 * changed (carried under EXTRA_CHANGED_DOCUMENT), an in-app notification (named by the intent's
 * action, its data under "data", see InAppNotificationIntent), a notification posted by a web view
 * (its data under EXTRA_WEB_VIEW_NOTIFICATION_DATA) or a plain reload trigger.
 */
public abstract class BaseAppReloadReceiver extends BroadcastReceiver {

    public static final String EXTRA_CHANGED_DOCUMENT = "changed_document";
    public static final String EXTRA_IN_APP_NOTIFICATION_DATA = "data";
    public static final String EXTRA_WEB_VIEW_NOTIFICATION_DATA = "web_view_notification_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is not passed on; subclasses work from the intent alone.
        handleReloadIntent(intent);
    }

    public abstract void handleReloadIntent(Intent intent);

    protected boolean isDocumentChanged(Intent intent) {
        // Independent of the notification checks, so one intent may be both a document change and
        // a notification.
        return intent.hasExtra(EXTRA_CHANGED_DOCUMENT);
    }

    protected HashMap<String, Object> getChangedDocument(Intent intent) {
        return mapExtra(intent.getSerializableExtra(EXTRA_CHANGED_DOCUMENT));
    }

    protected boolean isInAppNotificationFired(Intent intent) {
        // Example: an intent with both "data" and the web view extra counts only as a web view
        // notification.
        return intent.hasExtra(EXTRA_IN_APP_NOTIFICATION_DATA) && !isWebViewNotificationFired(intent);
    }

    protected String getInAppNotificationName(Intent intent) {
        // The notification's name is the intent's action, not an extra.
        return intent.getAction();
    }

    protected HashMap<String, Object> getInAppNotificationData(Intent intent) {
        return mapExtra(intent.getSerializableExtra(EXTRA_IN_APP_NOTIFICATION_DATA));
    }

    protected boolean isWebViewNotificationFired(Intent intent) {
        return intent.hasExtra(EXTRA_WEB_VIEW_NOTIFICATION_DATA);
    }

    protected HashMap<String, Object> getWebViewNotificationData(Intent intent) {
        return mapExtra(intent.getSerializableExtra(EXTRA_WEB_VIEW_NOTIFICATION_DATA));
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> mapExtra(Serializable extra) {
        // A missing extra or one that is not a HashMap gives a new empty map, so callers never get
        // null.
        return extra instanceof HashMap ? (HashMap<String, Object>) extra : new HashMap<>();
    }
}
