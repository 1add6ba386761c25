/*
 * Robolectric tests of how PrireRoActivity starts: the launcher intent's nav host and splash
 * destination; a start intent whose NAV_DIRECTIONS_ID and NAV_DIRECTIONS_BUNDLE open another
 * destination; and a local broadcast whose target runs on the screen shown. Each test launches its
 * own activity, through AppBehindProtection.launch or Robolectric.buildActivity with an explicit
 * intent. Navigation state is read through navController and the nav host's child fragment
 * manager. printFirstScreen asserts nothing and only prints the visible view tree.
 */
package com.prirero.android

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirero.android.fragments.SplashFragment
import com.prirero.android.fragments.AlertDialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** The launcher intent starts PrireRoActivity, whose graph opens on the splash screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrireRoActivityTest {

    /**
     * Launches through AppBehindProtection.launch and adds no intent extras of its own.
     */
    private fun start(): PrireRoActivity {
        return AppBehindProtection.launch()
    }

    @Test
    fun launcherIntentShowsSplash() {
        val activity = start()
        // The activity's primary navigation fragment is the nav host. The screen shown is the
        // host's own primary child.
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        assertTrue(host is PrireRoNavHostFragment)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SplashFragment)
        assertTrue(activity.navController.currentDestination?.id == com.honda.travelhq.R.id.dest_splash)
        val container = activity.findViewById<View>(com.honda.travelhq.R.id.activityContainer)
        // Comparing heights catches a host laid out smaller than its container.
        assertEquals("the screen fills the window", container.height, host.requireView().height)
    }

    /** A function run while the activity is not in front hands its directions over (UIPrireRoFunction.addTopFragment): the start follows them. */
    @Test
    fun handedOverDirectionsOpenTheirScreen() {
        AppBehindProtection.startLocator()
        val intent = Intent().setClassName("com.honda.travelhq", PrireRoActivity::class.java.name)
            .putExtra("NAV_DIRECTIONS_ID", com.honda.travelhq.R.id.to_fragment_blocked_user)
            .putExtra("NAV_DIRECTIONS_BUNDLE", androidx.core.os.bundleOf("ARGS_AUTHOR_ID" to "p9"))
        // The directions arrive only as extras of the start intent, so setup() alone must reach
        // the blocked-user destination.
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup().get()
        assertEquals(com.honda.travelhq.R.id.dest_blocked_user, activity.navController.currentDestination?.id)
        // The bundle's ARGS_AUTHOR_ID must reach the destination's arguments unchanged.
        assertEquals("p9", activity.navController.currentBackStackEntry!!.arguments!!.getString("ARGS_AUTHOR_ID"))
    }

    /** A row, menu or push broadcasts an app function's target: the activity runs it on the screen shown. */
    @Test
    fun aBroadcastFunctionRunsOnTheScreenShown() {
        AppBehindProtection.startLocator()
        // No app lock (its state outlives a test, e.g. an earlier test's locked event): the alert would wait for it.
        o.AppLockManager.getInstance().setProperties(null)
        val activity = start()
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", """prirero://alert?{"title":"Doors open","message":"Hall B"}""")
        )
        // Delivery and the alert's display are posted to the main looper, and idling runs them.
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        // The alert lives in the shown screen's child fragment manager under the alert_dialog tag,
        // not in the activity's fragment manager.
        val alert = screen.childFragmentManager.findFragmentByTag("alert_dialog") as AlertDialogFragment
        assertEquals("Doors open", alert.requireDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
    }

    /** Prints the first screen's visible views (class, id, text): `mvn -B -o test -Dtest=PrireRoActivityTest#printFirstScreen`. */
    @Test
    fun printFirstScreen() {
        val activity = start()
        println("First screen: " + activity.navController.currentDestination?.displayName)
        printView(activity.findViewById<View>(android.R.id.content), "")
    }

    private fun printView(view: View?, indent: String) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (view == null || view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for ids that are not resources, and such views print without
        // an id.
        val id = if (view.id == View.NO_ID) "" else runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println(indent + view.javaClass.simpleName + id + text)
        // Children print depth-first, each level indented two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) printView(view.getChildAt(i), "$indent  ")
    }
}
