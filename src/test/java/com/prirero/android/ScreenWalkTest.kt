/*
 * Walks the app screen by screen on a 360 by 740 dp device and records layout faults instead of
 * failing at the first one. The single test moves on by navController calls and by touch, which
 * sends real down and up MotionEvents through the window. After each step, checkScreen waits for
 * the expected destination and hands the screen's view to check. check goes through controls, the
 * visible views a user sees or uses, and skips those on a pager's hidden pages. It notes each view
 * that has no size, lies outside the container's visible rectangle, or whose centre hit-test lands
 * elsewhere. All notes gather in faults, and the final assertion lists them all at once.
 */
package com.prirero.android

import android.app.AlertDialog
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputLayout
import com.honda.travelhq.R
import androidx.core.os.bundleOf
import app.BaseActivationPresenter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.robolectric.shadows.ShadowDialog
import core.ActivationHelper
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.TestDirectory

/**
 * The app on a phone of 360 by 740 dp, drawn natively, walked by touch from its start: the splash, then
 * (behind the welcome page's protection code, README) the sign-in method list, the account login and its
 * password page, the event login and the dialog its code of an installed event opens, and the agenda's
 * list. On each screen every control and text it shows has a size, lies on the screen (a scrolled one
 * across it) below the action bar, and a touch at its centre reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {
    /**
     * Set once the app is launched. checkScreen reads its navController and container from it.
     */
    private lateinit var activity: PrireRoActivity

    /**
     * One line per fault, naming the screen, the view, and its window position and size.
     */
    private val faults = mutableListOf<String>()

    @Test
    fun fromTheStartEachScreensControlsAreShownAndTouchable() {
        AppBehindProtection.startLocatorBehindChecks()
        val server = TestDirectory.start()
        // The finally block stops the server even when a step throws midway.
        try {
            // Marks the active network as having internet capability before any page is shown.
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
            // The sign-in list gets two entries in this order: an account login titled by the
            // sign_in translation and a standard_plus event login. The walk touches them by index
            // 0 and 1.
            server.store("login_conf", """{"pages":[{"type":"account_login","activationButtonTitle":"sign_in"},{"type":"standard_plus"}],"i18n":{"sign_in":{"en":"Sign in"}}}""")
            server.addAccount("ann@example.org", "spring-summit")
            // Reloaded after login_conf is stored, so the activation info holds these pages.
            BaseActivationPresenter.activationInfo = ActivationHelper.loadActivationInfo()
            // An installed event with this code makes the event login ask in a dialog later. The
            // walk types the code in lower case and still expects that dialog.
            AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; actCode = "DEMO2026" })
            activity = AppBehindProtection.launch()
            checkScreen(R.id.dest_splash)

            // The sign-in methods: the account's e-mail, then its password page
            activity.navController.navigate(R.id.to_fragment_activation_list)
            // Child 0 of the list is the account login.
            touch(checkScreen(R.id.dest_activation_list).findViewById<LinearLayout>(R.id.activationListButton).getChildAt(0))
            val landing = checkScreen(R.id.dest_activation_account_login_landing)
            // The field is touched before typing, so its focus handling is part of the walk.
            touch(landing.findViewById<TextInputLayout>(R.id.login).editText!!)
            landing.findViewById<TextInputLayout>(R.id.login).editText!!.setText("ann@example.org")
            touch(landing.findViewById(R.id.nextButton))
            // Waits for the server round trip that routes the known address to its password page.
            TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_account_password }
            checkScreen(R.id.dest_account_password)

            // The event login, whose code of an installed event asks in a dialog
            activity.navController.popBackStack(R.id.dest_activation_list, false)
            // Back on the list after popping to it (inclusive false keeps the list itself), child
            // 1 is the event login.
            touch(checkScreen(R.id.dest_activation_list).findViewById<LinearLayout>(R.id.activationListButton).getChildAt(1))
            val login = checkScreen(R.id.dest_activation_event_login)
            touch(login.findViewById<TextInputLayout>(R.id.activationTextInputLayout).editText!!)
            login.findViewById<TextInputLayout>(R.id.activationTextInputLayout).editText!!.setText("demo2026")
            login.findViewById<TextInputLayout>(R.id.paxFieldTextInputLayout).editText!!.setText("ann@example.org")
            touch(login.findViewById(R.id.button))
            // The dialog has its own window outside the screen's view, so below it is checked
            // against that window's bounds.
            TestDirectory.awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            check(dialog, "dialog", Rect(0, 0, dialog.width, dialog.height))
            touch((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
            // isShowing is read right after touch, which has already idled the main looper.
            assertFalse("the dialog's button closes it", ShadowDialog.getLatestDialog().isShowing)

            // A list: the agenda by day, as its nav doc opens it (with no event open: an open event's data source is protection code, README)
            AppBehindProtection.closeEvent()
            // A nav doc for agenda_nav whose enum data source lists two days, with an empty-state
            // label.
            val agenda = ObjectMapperFactory.getObjectMapper().readValue(
                """{"navtype":"agenda_nav","_id":"agenda","empty_state":{"label":"No sessions"},"ds":{"type":"enum","source":[{"day":"Mon 1"},{"day":"Tue 2"}]}}""", NavDoc::class.java)
            // The doc reaches the agenda destination as its nav_doc argument.
            activity.navController.navigate(R.id.dest_agenda, bundleOf("nav_doc" to agenda))
            checkScreen(R.id.dest_agenda)
        } finally {
            server.stop()
        }
        // Comparing the joined faults with an empty string puts every fault in the failure
        // message.
        assertEquals("", faults.joinToString("\n"))
    }

    /** The screen shown is [destination]'s; each control and text of it is shown whole and reached by a touch. Returns its view. */
    private fun checkScreen(destination: Int): View {
        // Navigation after touches and server answers can finish later, hence the wait.
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == destination }
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The area is the activity container's visible rectangle, so a control drawn above its
        // top, under the action bar, counts as outside.
        check(screen, screen.resources.getResourceEntryName(destination), Rect().also { activity.findViewById<View>(R.id.activityContainer).getGlobalVisibleRect(it) })
        return screen
    }

    /** Notes each control or text in [root] that has no size, lies outside [area] (a scrolled one: across it) or that a touch at its centre misses. */
    private fun check(root: View, name: String, area: Rect) {
        // The branches are tried in order. A pager's hidden page is skipped first, size is judged
        // before position, and a view inside a scrolling parent is judged only across, since its
        // content may run past the bottom.
        controls(root).forEach { view ->
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val where = "$name: ${describe(view)} at ${at[0]},${at[1]} ${view.width}x${view.height}"
            when {
                offPage(view) -> {}
                view.width <= 0 || view.height <= 0 -> faults += "$where has no size"
                at[0] < area.left || at[0] + view.width > area.right -> faults += "$where lies off the screen"
                scrolled(view) -> {}
                at[1] < area.top || at[1] + view.height > area.bottom -> faults += "$where lies off the screen or under the bar"
                // Only clickable views are hit-tested. The topmost clickable view at the centre,
                // for example at 180,400, must be this view or lie inside it.
                view.isClickable && !reaches(hit(view.rootView, at[0] + view.width / 2, at[1] + view.height / 2), view) -> faults += "$where is covered"
            }
        }
    }

    /** The views a user sees and uses: what can be touched or typed in, texts with words, pictures. */
    private fun controls(view: View): List<View> {
        // An invisible or gone view hides its whole subtree.
        if (view.visibility != View.VISIBLE) return emptyList()
        // A view counts when it is clickable, editable, shows non-blank text or has a drawable.
        // Empty labels and bare layouts don't count, but their children are still searched.
        val own = view.isClickable || view is EditText || (view is TextView && view.text.isNotBlank()) || (view is ImageView && view.drawable != null)
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { controls(group.getChildAt(it)) } }.orEmpty()
        // Parents come before their children, so a container's fault is listed above those of its
        // contents.
        return if (own) listOf(view) + children else children
    }

    /**
     * True when any ancestor is a ScrollView, NestedScrollView or RecyclerView. Pager pages are
     * handled by offPage instead.
     */
    private fun scrolled(view: View): Boolean {
        var parent = view.parent as? View
        while (parent != null) {
            if (parent is ScrollView || parent is NestedScrollView || parent is RecyclerView) return true
            parent = parent.parent as? View
        }
        return false
    }

    /** A view on a page that its pager doesn't show now (the pager's neighbouring pages lie beside the screen). */
    private fun offPage(view: View): Boolean {
        var child = view
        var parent = view.parent as? View
        while (parent != null) {
            // A page whose left edge differs from the pager's scrollX is not in view. For example,
            // on a 360-pixel pager at scrollX 0, the next page has left 360 and is skipped.
            if (parent is ViewPager && child.left != parent.scrollX) return true
            child = parent
            parent = parent.parent as? View
        }
        return false
    }

    /** The clickable view a touch at (x, y) of the window goes to: the topmost one there. */
    private fun hit(view: View, x: Int, y: Int): View? {
        // Uses the same window coordinates as touch and check. The right and bottom edges are
        // excluded.
        if (view.visibility != View.VISIBLE) return null
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        if (x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
        // Children are tried from last to first, because later children are drawn on top. The
        // first clickable one found wins over the parent.
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) hit(view.getChildAt(i), x, y)?.let { return it }
        // A non-clickable view under the point gives null, and a clickable parent further up then
        // takes the hit.
        return if (view.isClickable) view else null
    }

    /** The touch goes to [view] or to a control within it. */
    private fun reaches(hit: View?, view: View): Boolean {
        // Walks from the hit view up through its parents. A null hit, meaning nothing clickable is
        // there, never reaches.
        var at: View? = hit
        while (at != null) {
            if (at === view) return true
            at = at.parent as? View
        }
        return false
    }

    /** A finger down and up at the view's centre, through the window that shows it. */
    private fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // The centre is a float: a 101-pixel-wide view at x 20 is touched at 70.5.
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Both events share one time stamp, so the pair is a tap with no time held down.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(now, now, action, x, y, 0)
            // Dispatched from the root view, so the window's own routing decides which view gets
            // it, unlike performClick.
            view.rootView.dispatchTouchEvent(event)
            // Returns the event to MotionEvent's pool once it is dispatched.
            event.recycle()
        }
        // Runs what the tap posted, such as click handlers and navigation.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun describe(view: View): String {
        // Ids with no resource entry name print without #id.
        val id = if (view.id == View.NO_ID) "" else runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        return view.javaClass.simpleName + id + ((view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: "")
    }
}
