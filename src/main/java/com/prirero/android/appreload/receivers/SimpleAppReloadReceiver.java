/*
 * Reload receiver that ignores the received intent and just calls onReloadTriggered, for
 * subclasses that only need to react to a reload.
 */
package com.prirero.android.appreload.receivers;

import android.content.Intent;

import com.prirero.android.appreload.BaseAppReloadReceiver;

public abstract class SimpleAppReloadReceiver extends BaseAppReloadReceiver {

    @Override
    public void handleReloadIntent(Intent appReloadIntent) {

        onReloadTriggered();
    }

    protected abstract void onReloadTriggered();
}
