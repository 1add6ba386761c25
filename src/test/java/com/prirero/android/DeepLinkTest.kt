/*
 * Starts PrireRoActivity from ACTION_VIEW intents and checks where navigation lands and what the
 * app database stores. Each test gets a fresh local server from TestDirectory, stopped afterwards.
 * activity builds the controller with an explicit component, so the link arrives as the activity's
 * launch intent. open also runs setup.
 */
package com.prirero.android

import android.content.Intent
import android.net.Uri
import app.Injection
import com.honda.travelhq.R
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
 * A deep link opens PrireRoActivity: an activation link opens the sync screen for its code (upper-cased,
 * as ActivationIntent reads it); an invitation link stores its e-mail account and opens the event list
 * (whose view ends in protection code, README); one lacking its e-mail or token opens the sync screen for the
 * whole link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkTest {
    private lateinit var server: LocalServer

    @Before
    fun startLocator() {
        AppBehindProtection.startLocatorBehindChecks()
        server = TestDirectory.start()
    }

    @After
    fun stopServer() = server.stop()

    private fun activity(link: String) = Robolectric.buildActivity(PrireRoActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName("com.honda.travelhq", PrireRoActivity::class.java.name))

    private fun open(link: String): PrireRoActivity = activity(link).setup().get()

    @Test
    fun anActivationLinkOpensTheSyncScreenForItsCode() {
        // The scheme comes from the current environment, so the link matches that build. The code
        // abc-123 is expected upper-cased to ABC-123.
        val activity = open(o.Environment.current.scheme + "://act?abc-123")
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_sync }
        assertEquals("ABC-123", activity.navController.currentBackStackEntry!!.arguments!!.getString("activation_code_arg"))
    }

    @Test
    fun anInvitationLinkStoresItsAccountAndOpensTheEventList() {
        val controller = activity("prirero://invite?invitationToken=t1&email=ann@example.org")
        // The event list's view ends in protection code (its adapter's constructor, README): the run ends there.
        val ended = runCatching { controller.setup(); TestDirectory.awaitMain { false } }.exceptionOrNull()
        val activity = controller.get()
        assertEquals("hidden class table not present", ended?.message)
        assertEquals(R.id.dest_event_list, activity.navController.currentDestination?.id)
        // Reads the first value of the accounts flow, which must hold exactly one account.
        val account = runBlocking { Injection.getEventApiClient().database().appDao().accounts().first() }.single()
        assertEquals("ann@example.org", account.identifier)
        assertEquals("t1", account.token)
    }

    /** An invitation link lacking its e-mail or token goes on as a plain code, as a scanned one does (ActivateScanFragment). */
    @Test
    fun anInvitationLinkWithoutItsEmailOpensTheSyncScreenForTheLinkAsItsCode() {
        // Without its email the link is passed on verbatim as the code, not upper-cased.
        val activity = open("prirero://invite?invitationToken=tok-88")
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_sync }
        assertEquals("prirero://invite?invitationToken=tok-88", activity.navController.currentBackStackEntry!!.arguments!!.getString("activation_code_arg"))
        // No account is stored for such a link.
        assertEquals(emptyList<Any>(), runBlocking { Injection.getEventApiClient().database().appDao().accounts().first() })
    }
}
