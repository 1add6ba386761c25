/*
 * Checks that AsyncTask runs doInBackground on a worker thread, hands the result to get(), and
 * runs onSuccess, onError or onCancelled on the main looper. Under Robolectric, work posted to the
 * main looper only runs when the looper is idled. Each test therefore waits for the background
 * work first and then drains the looper. Where the post can land after that wait, the test idles
 * and sleeps in a short loop until the callback has run.
 */
package com.prirero.android.concurrent

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AsyncTaskTest {

    /**
     * Sum adds its parameters and records what its callbacks receive, including the thread
     * onSuccess ran on, so the test can check both the value and the delivering thread.
     */
    private class Sum : AsyncTask<Int, Void, Int>() {
        var success: Int? = null
        var error: Throwable? = null
        var successThread: Thread? = null

        override fun doInBackground(vararg params: Int?): Int {
            // Called with no parameters, doInBackground throws; executeSerial() with no arguments
            // uses this to reach the error path.
            if (params.isEmpty()) throw IllegalArgumentException("nothing to add")
            // The vararg is typed Int?, so each element is asserted non-null; 1, 2 and 3 add up to
            // 6.
            return params.sumOf { it!! }
        }

        override fun onSuccess(result: Int?) {
            success = result
            successThread = Thread.currentThread()
        }

        override fun onError(throwable: Throwable) {
            error = throwable
        }
    }

    @Test
    fun runsInTheBackgroundAndDeliversResultOrErrorOnTheMainThread() {
        val sum = Sum()
        sum.execute(1, 2, 3)
        // get() blocks until doInBackground has returned; the five-second limit keeps a stuck task
        // from hanging the run.
        assertEquals(6, sum.get(5, TimeUnit.SECONDS))
        // Without this idle, onSuccess is still queued and success would read null.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(6, sum.success)
        assertEquals(Looper.getMainLooper().thread, sum.successThread)

        val failing = Sum()
        failing.executeSerial()
        // get() rethrows the task's failure, so it is caught; only the wait for the task to end
        // matters here.
        runCatching { failing.get(5, TimeUnit.SECONDS) }
        // the error is posted from the future's done(), which may run just after get() returns
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (failing.error != null) break
            Thread.sleep(10)
        }
        assertNull(failing.success)
        // The reported throwable may wrap the original, so the cause chain is followed to its last
        // link, which is the IllegalArgumentException thrown for no parameters.
        assertEquals("nothing to add", generateSequence(failing.error) { it.cause }.last().message)
    }

    @Test
    fun aTaskCancelledWhileRunningEndsInOnCancelled() {
        // The latch makes cancel land while doInBackground is sleeping, not before the task has
        // started.
        val started = CountDownLatch(1)
        val task = object : AsyncTask<Void, Void, String>() {
            var cancelled = false

            override fun doInBackground(vararg params: Void?): String {
                started.countDown()
                Thread.sleep(5000)
                return "late"
            }

            override fun onCancelled() {
                cancelled = true
            }
        }
        task.execute()
        assertTrue(started.await(5, TimeUnit.SECONDS))
        // cancel(true) interrupts the worker, so the five-second sleep ends early instead of
        // returning "late".
        task.cancel(true)
        // the interrupted sleep throws; the worker posts its end from its own thread
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (task.cancelled) break
            Thread.sleep(10)
        }
        assertTrue(task.cancelled)
        // A task ended by cancellation still reports FINISHED.
        assertEquals(AsyncTask.Status.FINISHED, task.status)
    }
}
