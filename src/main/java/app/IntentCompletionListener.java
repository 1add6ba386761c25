/*
 * Passes the stored Intent to IntentHandler.complete when a Google Play services Task completes.
 * It never inspects the task, so success, failure and cancellation all lead to the same call.
 */
package app;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class IntentCompletionListener implements OnCompleteListener {
    private final IntentHandler handler;
    private final Intent intent;

    @Override
    public final void onComplete(Task task) {
        this.handler.complete(this.intent);
    }

    IntentCompletionListener(IntentHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }
}
