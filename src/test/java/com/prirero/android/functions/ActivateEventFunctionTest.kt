/*
 * Runs the `activateevent` app function from the screen shown in the nav host and reads where
 * navigation lands. The first case passes an activation code directly and checks the sync
 * destination's `activation_code_arg`. The second stores an e-mail account and a directory answer
 * listing that account's invitations. A person id with no matching invitation must leave the
 * screen unchanged, while a matching one opens sync with that invitation's code.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.PrireRoUri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * The app function "activateevent" run from a screen: an `actcode` opens the sync screen for that code;
 * an `eid` and `pid` look through the invitations the directory holds for the stored e-mail accounts and
 * open the sync screen for the matching invitation's code, and nothing without a match.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivateEventFunctionTest {
    private lateinit var server: LocalServer
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocatorBehindChecks()
        server = TestDirectory.start()
        activity = AppBehindProtection.launch()
    }

    @After
    fun stop() {
        // Tears down the launched activity as well as the server.
        AppBehindProtection.destroyLaunched()
        server.stop()
    }

    private fun run(params: String) {
        // The function runs from the fragment inside the nav host, the screen a user would be on.
        val screen: Fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        PrireRoUri.parse("prirero://activateevent?$params").toPrireRoFunction().execute(screen)
    }

    private fun syncCode(): String? {
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_sync }
        // The code is read from the back stack entry's arguments, so the check covers what the
        // sync screen actually receives.
        return activity.navController.currentBackStackEntry!!.arguments!!.getString("activation_code_arg")
    }

    @Test
    fun anActivationCodeOpensTheSyncScreenForIt() {
        run("""{"actcode":"HARBOUR26"}""")
        assertEquals("HARBOUR26", syncCode())
    }

    @Test
    fun anEventAndPersonOpenTheMatchingInvitationOfTheStoredAccounts() {
        // Two invitations for event e2 that differ only in pid: a request for p7 matches neither,
        // and p1 matches the second.
        server.store("account/ann@example.org/invitations", """{"invitations":[{"eid":"e2","pid":"p9","actcode":"OTHER1"},{"eid":"e2","pid":"p1","actcode":"HARBOUR26"}]}""")
        // The account's e-mail is the one whose invitations the directory is asked for.
        runBlocking { app.Injection.getEventApiClient().database().appDao().insertAccount(DBAccount("ann@example.org", DBAccount.Type.Email, "a1", null, emptyMap())) }
        val splash = activity.navController.currentDestination!!.id

        val asked = java.util.concurrent.atomic.AtomicInteger()
        // Counts only successful requests for that account's invitations, so the wait below knows
        // the lookup has been answered.
        server.onCall = { _, path, status -> if (path == "/account/ann@example.org/invitations" && status == 200) asked.incrementAndGet() }
        run("""{"eid":"e2","pid":"p7"}""")
        TestDirectory.awaitMain { asked.get() == 1 }
        // After the answer, the sleep and the always-true awaitMain give any navigation that would
        // follow time to run before the destination is compared.
        Thread.sleep(200)
        TestDirectory.awaitMain { true }
        // With pid p7 no invitation matches, so the destination is still the one recorded before
        // the call.
        assertEquals(splash, activity.navController.currentDestination!!.id)

        run("""{"eid":"e2","pid":"p1"}""")
        assertEquals("HARBOUR26", syncCode())
    }
}
