/*
 * Runs the navigation app functions inside a launched activity and checks where the nav controller
 * ends up. Each test parses a prirero uri into a function, executes it against the fragment on top
 * of the nav host, and waits on the main thread before it asserts on the destination or on side
 * effects. startApp must run before every test so that the locator and the activity exist, and
 * stop destroys the launched activity afterwards. The open helper blocks until navigation settles,
 * so each test builds its back stack one screen at a time.
 */
package com.prirero.android.functions

import android.content.Context
import android.os.Vibrator
import androidx.fragment.app.Fragment
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.HomeNavigation
import o.PrireRoUri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.TestDirectory

/**
 * App functions that move between screens, run from the screen shown: "shownav" goes back to the home
 * screen below it (the home destination is added as SyncFragment's HomeNavigation.navigateHome adds it
 * once its nav type is looked up, which is protection code, README); "closefullscreennav" closes the
 * screen shown and then runs its `success` targets, not its `fail` ones; "logout" clears the session and
 * the open event's activation and opens the event list (whose view ends in protection code, README).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavFunctionsTest {
    /**
     * Set by startApp before each test, and destroyed by stop after it.
     */
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        activity = AppBehindProtection.launch()
    }

    @After
    fun stop() = AppBehindProtection.destroyLaunched()

    /**
     * The outer primaryNavigationFragment is the nav host, and its own primary child is the
     * destination shown; if either is null, the !! throws.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
    /**
     * awaitMain gets a condition that always holds, so the wait ends at its first check, after the
     * function has been executed.
     */
    private fun run(target: String) = PrireRoUri.parse(target).toPrireRoFunction().execute(screen()).also { TestDirectory.awaitMain { true } }

    /**
     * Navigates by an action id and waits until the expected destination is current; the two ids
     * differ for actions such as to_fragment_blocked_user, which leads to dest_blocked_user.
     */
    private fun open(action: Int, destination: Int) {
        activity.navController.navigate(action)
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == destination }
    }

    @Test
    fun shownavGoesBackToTheHomeScreen() {
        val navController = activity.navController
        // Puts a home destination with the UNKNOWN nav type into the graph under fragment_home, so
        // that the next line can navigate to that id directly.
        HomeNavigation.navigateTo(navController.navigatorProvider, navController.graph, NavDirectionsType.UNKNOWN, R.id.fragment_home)
        open(R.id.fragment_home, R.id.fragment_home)
        open(R.id.to_fragment_blocked_user, R.id.dest_blocked_user)
        // The back stack is now home, blocked user, blank, so shownav with nav_id "home" has to
        // pop two screens to pass.
        open(R.id.to_fragment_blank, R.id.dest_blank)
        run("""prirero://shownav?{"nav_id":"home"}""")
        assertEquals(R.id.fragment_home, navController.currentDestination!!.id)
    }

    @Test
    fun closefullscreennavClosesTheScreenAndRunsItsSuccessTargets() {
        // Recorded before opening the blocked-user screen, so that returning to it proves exactly
        // that one screen was closed.
        val start = activity.navController.currentDestination!!.id
        open(R.id.to_fragment_blocked_user, R.id.dest_blocked_user)
        // Each outcome has a target that leaves its own trace: success vibrates and fail shows an
        // alert, so a vibration and no dialog together mean that only success ran.
        run("""prirero://closefullscreennav?{"on":[{"event":"success","target":"prirero://vibrate"},{"event":"fail","target":"prirero://alert?{\"message\":\"Not closed\"}"}]}""")
        assertEquals(start, activity.navController.currentDestination!!.id)
        val vibrator = RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertEquals(1000L, shadowOf(vibrator).milliseconds)
        assertNull("no fail target", ShadowDialog.getLatestDialog())
    }

    @Test
    fun logoutClearsTheSessionAndTheEventsActivation() {
        val eventApiClient = Injection.getEventApiClient()
        // An event activated by its code (no account: an account's token revoke is protection code, README)
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; actCode = "CODE1" })
        // A non-empty session is set first, so that logout clearing it to "" can be seen.
        eventApiClient.userIdHolder.set("session-1")
        PrireRoUri.parse("prirero://logout").toPrireRoFunction().execute(screen())
        // The event list it opens ends in protection code (its adapter's constructor, README): the run ends there.
        val ended = runCatching { TestDirectory.awaitMain { false } }.exceptionOrNull()
        assertNotNull(ended)
        assertEquals(R.id.dest_event_list, activity.navController.currentDestination!!.id)
        assertEquals("", eventApiClient.userIdHolder.get())
        // single() fails if logout deleted the stored event or left a second one; the event must
        // stay stored with isActiveEvent set to false.
        val stored = runBlocking { eventApiClient.database().appDao().events() }.single()
        assertEquals("e1p1" to false, stored.appEIDPID to stored.isActiveEvent)
    }
}
