// Stand-in for PSPDFKit's internal main-thread executor com.pspdfkit.internal.t (not on Maven Central).
package com.pspdfkit.internal;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class t implements mp {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs the task now when called on the main thread, else posts it there. */
    public void b(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
