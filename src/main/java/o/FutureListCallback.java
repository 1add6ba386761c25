/*
 * Completes a CallbackToFutureAdapter completer with a list outcome and then cancels the pending
 * timeout future.
 */
package o;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public final class FutureListCallback implements androidx.camera.core.impl.utils.futures.FutureCallback {
    final boolean removeNulls;
    final CallbackToFutureAdapter.Completer completer;
    final ScheduledFuture timeoutFuture;

    public FutureListCallback(boolean z, CallbackToFutureAdapter.Completer completer, ScheduledFuture scheduledFuture) {
        this.removeNulls = z;
        this.completer = completer;
        this.timeoutFuture = scheduledFuture;
    }

    @Override // o.ResultCallback
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        // The result is copied into a new ArrayList, so removing nulls leaves the caller's list
        // untouched; for example, [a, null, b] becomes [a, b] when removeNulls is set.
        ArrayList arrayList = new ArrayList(list);
        if (this.removeNulls) {
            arrayList.removeAll(Collections.singleton(null));
        }
        this.completer.set(arrayList);
        // cancel(true) stops the timeout task, interrupting it if it is running, because the
        // completer already holds a value.
        this.timeoutFuture.cancel(true);
    }

    @Override // o.ResultCallback
    public final void onFailure(Throwable th) {
        // The failure is not passed on: the future completes with an empty, unmodifiable list
        // instead.
        this.completer.set(Collections.unmodifiableList(Collections.emptyList()));
        this.timeoutFuture.cancel(true);
    }
}
