/*
 * Singleton that, when first used, captures the application, a fixed app name and an enabled flag,
 * and registers lifecycle callbacks that respond only to stop, state-save and destroy events from
 * PrireRoActivity. A destroy also empties the shared pending list, which clearPending can drain as
 * well. attach installs a one-shot pre-draw listener that passes a view's height to an
 * OnHeightRead callback. ActivityCallbacks supplies empty defaults, so the registered object
 * overrides only the three events it uses.
 */
package o

import common.ErrorLogger as AppLog
import common.ErrorLogger as ErrorReporter
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import com.prirero.android.PrireRoActivity
import java.util.LinkedList

object RumActivityTracker {
    private val application: Application
    private val appName: String
    private val enabled: Boolean
    /**
     * Shared queue of untyped entries, exposed through getPending and emptied on destroy or by
     * clearPending.
     */
    private val pending: LinkedList<Any>

    abstract class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }

    fun interface OnHeightRead {
        fun onHeightMeasured(height: Int)
    }

    /**
     * Runs once when the object is first accessed, so MainApplication.instance must already be set
     * by then.
     */
    init {
        pending = LinkedList<Any>()
        val app = MainApplication.instance
        application = app
        appName = "CouchTyper"
        // Read only once, so later flag changes are not seen by isEnabled.
        enabled = AppFlags.isEnabled()
        // Only PrireRoActivity events are acted on; other activities are ignored.
        app.registerActivityLifecycleCallbacks(object : ActivityCallbacks() {
            override fun onActivityStopped(activity: Activity) {
                if (activity is PrireRoActivity) {
                    stopTracking()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
                if (activity is PrireRoActivity) {
                    stopTracking()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is PrireRoActivity) {
                    clearTracking()
                    // Runs after clearTracking, so pending entries are dropped whenever a
                    // PrireRoActivity is destroyed.
                    getPending().clear()
                }
            }
        })
    }

    @JvmStatic
    fun getPending(): LinkedList<*> {
        return pending
    }

    @JvmStatic
    fun getPackageName(): String {
        // Comes from the application captured at init, not from any activity.
        return application.packageName
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return enabled
    }

    // Reports the view's height once, just before its first draw
    @JvmStatic
    fun attach(view: View?, onHeightRead: OnHeightRead) {
        // A null view is only logged; the callback is never called.
        if (view == null) {
            AppLog.log(appName, "Unable to perform action after view creation since it's null")
        } else {
            val tmp = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Read inside the pre-draw pass, after layout, so the height is the measured
                    // size rather than 0.
                    val height = view.height
                    // Removing the listener first means a later draw cannot report the height
                    // again.
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    onHeightRead.onHeightMeasured(height)
                    // Returning false cancels the current draw pass.
                    return false
                }
            }
            view.viewTreeObserver.addOnPreDrawListener(tmp as ViewTreeObserver.OnPreDrawListener)
        }
    }

    @JvmStatic
    fun stopTracking() {
    }

    @JvmStatic
    fun clearTracking() {
    }

    fun version(): String {
        return "2.19.1+1"
    }

    @JvmStatic
    fun clearPending(fragmentManager: FragmentManager) {
        try {
            // Removes every element one by one through the iterator.
            val it = this.pending.iterator()
            while (it.hasNext()) {
                it.next()
                it.remove()
            }
        } catch (e: Exception) {
            // Errors are reported and swallowed, so callers never see an exception.
            ErrorReporter.report(e)
        }
    }
}
