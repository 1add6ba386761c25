/*
 * Holds one process-wide handler bound to a dedicated "MLHandler" thread, created lazily under a
 * lock. It also offers async execution of callables on a shared executor, exposing each result as
 * a Task.
 */
package o;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.internal.mlkit_common.zza;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.sdkinternal.zzh;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class MlHandlerSingleton
{
    private static MlHandlerSingleton instance;
    private static final Object LOCK;
    private Handler handler;
    
    static {
        LOCK = new Object();
    }
    
    private MlHandlerSingleton(final Looper looper) {
        this.handler = new zza(looper);
    }
    
    public static MlHandlerSingleton getInstance() {
        // The lock ensures only one HandlerThread is started, even when the first calls race.
        synchronized (MlHandlerSingleton.LOCK) {
            if (MlHandlerSingleton.instance == null) {
                final HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                // getLooper waits until the started thread has prepared its looper, so the handler
                // is never built without one.
                final Looper looper = handlerThread.getLooper();
                MlHandlerSingleton.instance = new MlHandlerSingleton(looper);
            }
            return MlHandlerSingleton.instance;
        }
    }
    
    public static Executor getExecutor() {
        return zzh.INSTANCE;
    }
    
    /**
     * The callable runs on the shared executor rather than the handler thread; CallableTaskRunner
     * receives the completion source that backs the returned Task.
     */
    public final <ResultT> Task<ResultT> runAsync(final Callable<ResultT> callable) {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        zzh.INSTANCE.execute(new CallableTaskRunner(callable, taskCompletionSource));
        return (Task<ResultT>)taskCompletionSource.getTask();
    }
    
    public static Handler getHandler(final MlHandlerSingleton singleton) {
        return singleton.handler;
    }
}
