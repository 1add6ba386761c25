/*
 * Runs a subclass's doInBackground on an executor and hands its progress, result or failure to
 * callbacks on the main thread. executeOnExecutor moves the task from PENDING to RUNNING, calls
 * onPreExecute and submits a FutureTask that wraps a WorkerCallable holding the params. The worker
 * posts its own result through one shared main-looper handler. The FutureTask's done() posts a
 * null result only when the task was cancelled before the worker started, and posts other failures
 * as errors. InternalHandler routes each TaskMessage to finish, onProgressUpdate or onError, and
 * finish sets FINISHED.
 */
package com.prirero.android.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import common.ErrorLogger;
import shared.ExecutorProvider;

public abstract class AsyncTask<Params, Progress, Result> {

    private static final String LOG_TAG = "AsyncTask";
    /**
     * Codes that InternalHandler.handleMessage switches on to choose finish, onProgressUpdate or
     * onError.
     */
    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;
    private static final int MESSAGE_EXECUTION_FAILED = 3;
    /**
     * Created lazily by getHandler and shared by every task instance.
     */
    private static InternalHandler sHandler;
    private final WorkerCallable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;
    /**
     * Set by cancel before the FutureTask is cancelled, so finish, publishProgress and the
     * worker's catch block see it from any thread.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set as the worker's first step; done() reads it so a worker that already posted its result
     * is not followed by a second result message.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    /**
     * Volatile because executeOnExecutor writes it on the caller's thread, finish writes it on the
     * main thread, and getStatus may read it anywhere.
     */
    private volatile Status mStatus = Status.PENDING;

    public AsyncTask() {
        final AsyncTask<Params, Progress, Result> outer = this;

        mWorker = new WorkerCallable<Params, Result>() {
            public Result call() throws Exception {
                outer.mTaskInvoked.set(true);
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // The result is posted here, before the FutureTask completes; done() posts a
                // result only when the worker never started. A task cancelled while running
                // whose doInBackground throws posts a null result, so onCancelled still runs.
                try {
                    return outer.postResult(outer.doInBackground(mParams));
                } catch (Exception e) {
                    if (outer.isCancelled()) {
                        outer.postResult(null);
                    }
                    // Rethrowing lets the FutureTask record the failure, so done() sees an
                    // ExecutionException, or a CancellationException if the future was already
                    // cancelled.
                    throw e;
                }
            }
        };
        // done() runs on whichever thread completed or cancelled the future, so the get() inside
        // it does not block.
        mFuture = new FutureTask<Result>(mWorker) {
            protected void done() {
                try {
                    // After a normal run the worker has already posted, mTaskInvoked is true, and
                    // nothing more is sent.
                    AsyncTask.this.postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    AsyncTask.this.postThrowable(e);
                } catch (ExecutionException e) {
                    AsyncTask.this.postThrowable(e);
                } catch (CancellationException e) {
                    // The task was cancelled before the worker started, so a null result is posted
                    // and finish calls onCancelled(null).
                    AsyncTask.this.postResultIfNotInvoked(null);
                } catch (Throwable t) {
                    AsyncTask.this.postThrowable(t);
                }
            }
        };
    }

    private static Handler getHandler() {
        synchronized (AsyncTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler();
            }
            return sHandler;
        }
    }

    private void postResultIfNotInvoked(final Result result) {
        if (!mTaskInvoked.get()) {
            postResult(result);
        }
    }

    private Throwable postThrowable(Throwable throwable) {
        Handler handler = getHandler();
        handler.obtainMessage(MESSAGE_EXECUTION_FAILED,
                new TaskMessage<Throwable>(AsyncTask.this, throwable))
                .sendToTarget();
        return throwable;
    }

    private Result postResult(final Result result) {
        Handler handler = getHandler();
        handler.obtainMessage(MESSAGE_POST_RESULT,
                new TaskMessage<Result>(this, result))
                .sendToTarget();
        return result;
    }

    public final Status getStatus() {
        return mStatus;
    }

    /**
     * Runs on an executor thread at background priority; a thrown exception reaches onError unless
     * the task was cancelled.
     */
    protected abstract Result doInBackground(Params... params) throws Exception;

    /**
     * Called synchronously on the thread calling executeOnExecutor, before submission.
     */
    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    public void onError(Throwable throwable) {
        ErrorLogger.logError(LOG_TAG,
                "An error has been thrown by the background operation",
                throwable);
    }

    protected void onSuccess(Result result) {
    }

    /**
     * Runs on the main thread from finish; result is null if the worker never ran or threw after
     * cancel.
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * Returns false if the future had already completed or been cancelled. The flag is set either
     * way, so a result not yet handled on the main thread goes to onCancelled.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(ExecutorProvider.defaultExecutor(), params);
    }

    public final AsyncTask<Params, Progress, Result> executeSerial(Params... params) {
        return executeOnExecutor(ExecutorProvider.serialExecutor(), params);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec,
            Params... params) {
        // Any state but PENDING throws, for example on a second execute call on the same task.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed"
                            + " (a task can be executed only once)");
            }
        }

        mStatus = Status.RUNNING;
        onPreExecute();
        // Stored before exec.execute, which makes the write visible to the worker's thread.
        mWorker.mParams = params;
        try {
            exec.execute(mFuture);
        } catch (RejectedExecutionException e) {
            ErrorLogger.logWarning(LOG_TAG, "Unable to execute AsyncTask", e);
        }
        return this;
    }

    protected final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            getHandler().obtainMessage(MESSAGE_POST_PROGRESS,
                    new TaskMessage<Progress>(this, values)).sendToTarget();
        }
    }

    private void finish(final Result result) {
        // The cancel flag, not the result, decides the callback; FINISHED is set only after the
        // callback returns.
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onSuccess(result);
        }
        mStatus = Status.FINISHED;
    }

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    private static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] mParams;
    }

    /**
     * Carries the task and a payload array: a result or throwable as data[0], or the whole
     * progress varargs.
     */
    static final class TaskMessage<Data> {

        final AsyncTask task;
        final Data[] data;

        TaskMessage(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }

    }

    static class InternalHandler extends Handler {

        public InternalHandler() {
            // Bound to the main looper, so every callback dispatched here runs on the main thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            TaskMessage result = (TaskMessage) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
                case MESSAGE_EXECUTION_FAILED:
                    result.task.onError((Throwable) result.data[0]);
                    break;
            }
        }

    }

}
