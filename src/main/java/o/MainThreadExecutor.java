/*
 * Supplies one shared Executor, created on first request under double-checked locking; because
 * tasks run synchronously inside execute, their exceptions reach the caller.
 */
package o;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    /**
     * Volatile so the unlocked fast-path read sees a fully constructed instance.
     */
    private static volatile MainThreadExecutor instance = null;


    public static Executor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
            return instance;
        }
    }

    MainThreadExecutor() {

    }

    // Runs the task directly on the calling thread.
    @Override
    public final void execute(final Runnable command) {
        command.run();
    }
}
