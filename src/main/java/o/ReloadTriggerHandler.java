/*
 * A reload intent runs onReloadTriggered at once unless the inherited throttle asks for a delay.
 * In that case the reload waits until onDelayFinished. Each reload is then marked as done.
 */
package o;

import android.content.Intent;

public abstract class ReloadTriggerHandler extends UpdateThrottleReceiver {
    protected abstract void onReloadTriggered();

    @Override
    public void handleReloadIntent(Intent intent) {
        if (shouldDelayUpdate()) {
            issueUpdateDelay();
        } else {
            onReloadTriggered();
            markUpdateAsDone();
        }
    }

    @Override
    public void onDelayFinished() {
        onReloadTriggered();
        markUpdateAsDone();
    }
}
