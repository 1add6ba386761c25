/*
 * Executor wrapper that forwards each task to a delegate. If handing the task over throws, it
 * settles the linked task before rethrowing: cancelled when cancellation was already requested,
 * failed with the exception otherwise.
 */
package o;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class CancellableExecutor implements Executor {
    private Executor delegate;
    private CancellationToken token;
    private CancellationTokenSource source;
    private TaskCompletionSource taskSource;

    public CancellableExecutor(Executor executor, CancellationToken cancellationToken, CancellationTokenSource cancellationTokenSource, TaskCompletionSource taskCompletionSource) {
        this.delegate = executor;
        this.token = cancellationToken;
        this.source = cancellationTokenSource;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void execute(Runnable runnable) {
        Executor executor = this.delegate;
        CancellationToken cancellationToken = this.token;
        CancellationTokenSource cancellationTokenSource = this.source;
        TaskCompletionSource taskCompletionSource = this.taskSource;
        try {
            executor.execute(runnable);
        }
        catch (RuntimeException runtimeException) {
            // The rethrow after either branch means the caller still sees the failure even though
            // the task source is already settled.
            if (cancellationToken.isCancellationRequested()) {
                cancellationTokenSource.cancel();
            } else {
                taskCompletionSource.setException(runtimeException);
            }
            throw runtimeException;
        }
    }
}
