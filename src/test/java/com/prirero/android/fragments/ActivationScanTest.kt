/*
 * Launches the app with a local directory server and navigates to the scan screen. It then feeds
 * text straight into ActivationWithScanFragment.runScanEvents as if it had been scanned. scan()
 * finds the screen through the nav host's primary navigation fragment. Code tests wait for the
 * sync destination and read the code from its arguments. The invitation test reads the stored
 * account from the database.
 */
package com.prirero.android.fragments

import android.content.Intent
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * QR-scan activation (ActivationWithScanFragment, opened by the activation page's scan button): a
 * scanned code is sorted (a link's `code` parameter, the app's own `<scheme>://act?` link, an invitation
 * link's e-mail and token) and, with no
 * legal requirements from the directory, the sync screen opens for the code; a scanned invitation saves
 * the e-mail account and opens the event list (whose view ends in protection code, README). The camera (CameraX, ML Kit) hands the scanned text to
 * runScanEvents; the tests begin there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivationScanTest {
    private lateinit var server: LocalServer
    private lateinit var activity: PrireRoActivity

    @Before
    fun openScanScreen() {
        AppBehindProtection.startLocatorBehindChecks()
        server = TestDirectory.start()
        activity = AppBehindProtection.launch()
        // Navigation runs later on the main thread, so the test waits until the scan destination
        // is the current one.
        activity.navController.navigate(R.id.to_fragment_scan)
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_activation_scan }
    }

    @After
    fun stopServer() = server.stop()

    /**
     * The activity's primary navigation fragment is the nav host, and the host's own primary
     * navigation fragment is the shown screen; the cast fails if another screen is shown.
     */
    private fun scan(text: String) {
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val screen = host.childFragmentManager.primaryNavigationFragment as ActivationWithScanFragment
        screen.runScanEvents(text)
    }

    @Test
    fun aScannedLinksCodeOpensTheSyncScreenForIt() {
        // The code is taken from among other query parameters; "lang=en" does not affect it.
        scan("https://example.org/activate?lang=en&code=abc-123")
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_sync }
        // The sync screen receives the code under the argument key activation_code_arg.
        assertEquals("abc-123", activity.navController.currentBackStackEntry!!.arguments!!.getString("activation_code_arg"))
    }

    @Test
    fun aScannedLinkWithAnArgumentWithoutValueStillGivesItsCode() {
        // "print" has no "=value"; the parameter after it must still be found.
        scan("https://example.org/activate?print&code=abc-123")
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_sync }
        assertEquals("abc-123", activity.navController.currentBackStackEntry!!.arguments!!.getString("activation_code_arg"))
    }

    @Test
    fun theAppsOwnActivationLinkGivesItsCode() {
        // The scheme comes from Environment.current, so the link fits the running build; the code
        // is everything after "?".
        scan(o.Environment.current.scheme + "://act?XYZ-789")
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_sync }
        assertEquals("XYZ-789", activity.navController.currentBackStackEntry!!.arguments!!.getString("activation_code_arg"))
    }

    @Test
    fun aScannedInvitationSavesTheAccountAndOpensTheEventList() {
        // The link carries the e-mail and the invitation token as query parameters.
        scan("https://example.org/invite?email=ann@example.org&invitationToken=t1")
        // The event list's view ends in protection code (its adapter's constructor, README): the run ends there.
        val ended = runCatching { TestDirectory.awaitMain { false } }.exceptionOrNull()
        // Requiring this exact message tells the expected ending apart from any other failure
        // during the wait.
        assertEquals("hidden class table not present", ended?.message)
        // Navigation had already reached the event list before the run ended.
        assertEquals(R.id.dest_event_list, activity.navController.currentDestination?.id)
        // Exactly one account is stored, with the scanned e-mail as its identifier and the scanned
        // token.
        val account = runBlocking { Injection.getDatabase().appDao().accounts().first() }.single()
        assertEquals("ann@example.org", account.identifier)
        assertEquals("t1", account.token)
    }
}
