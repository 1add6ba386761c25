package com.prirero.android

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirero.android.fragments.SplashFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The launcher intent starts PrireRoActivity, whose graph opens on the splash screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrireRoActivityTest {

    private fun start(): PrireRoActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.honda.travelhq", PrireRoActivity::class.java.name)
        return Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup().get()
    }

    @Test
    fun launcherIntentShowsSplash() {
        val activity = start()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        assertTrue(host is PrireRoNavHostFragment)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SplashFragment)
        assertTrue(activity.navController.currentDestination?.id == com.honda.travelhq.R.id.dest_splash)
    }

    /** Prints the first screen's visible views (class, id, text): `mvn -B -o test -Dtest=PrireRoActivityTest#printFirstScreen`. */
    @Test
    fun printFirstScreen() {
        val activity = start()
        println("First screen: " + activity.navController.currentDestination?.displayName)
        printView(activity.findViewById<View>(android.R.id.content), "")
    }

    private fun printView(view: View?, indent: String) {
        if (view == null || view.visibility != View.VISIBLE) return
        val id = if (view.id == View.NO_ID) "" else runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println(indent + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printView(view.getChildAt(i), "$indent  ")
    }
}
