/*
 * Runs `blockuser` for person p9 from the screen shown, confirms its dialog, and checks the
 * outcome with and without an auth key on the active event. With a key, the blocked ids for e1p1
 * become `p9`, the node receives `{"pid":"p9"}` under the event's block-user path, and the
 * blocked-user screen opens. With an empty key nothing is stored or sent and the destination stays
 * the same. Setup happens per test in startWith because the key belongs to the event, which must
 * be opened before launch.
 */
package com.prirero.android.functions

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.BlockedUserFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.PrireRoUri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import server.TestDirectory

/**
 * The app function `blockuser` (BlockUserFunction) run from the screen shown: its dialog's confirm button
 * stores the block for the user in the active event (`blocked_users`, told to the node) and opens the
 * blocked-user screen for the person; without a login it only closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlockUserFunctionTest {
    private lateinit var server: LocalServer
    private lateinit var activity: PrireRoActivity

    private fun startWith(authKey: String): Fragment {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        AppBehindProtection.openEvent(PrireRoEvent().apply {
            // nodeUrl has its trailing '/' removed here, and the request is still expected under
            // api/v1/eid/e1/block-user.
            eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url.trimEnd('/'); this.authKey = authKey
        })
        activity = AppBehindProtection.launch()
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
    }

    @After
    fun stop() {
        server.stop()
        AppBehindProtection.destroyLaunched()
    }

    /** Runs `blockuser` for person p9 on [screen] and confirms its dialog. */
    private fun blockAndConfirm(screen: Fragment): AlertDialog {
        PrireRoUri.parse("""prirero://blockuser?{"pid":"p9"}""").toPrireRoFunction().execute(screen)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is compared with the untranslated key, so this also checks which key the
        // dialog uses.
        assertEquals("block_user.block_modal.message", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the click to dismiss the dialog before the caller checks storage or
        // navigation.
        TestDirectory.awaitMain { !dialog.isShowing }
        return dialog
    }

    /**
     * Takes the first value of the blocked-id flow for e1p1, the appEIDPID of the event opened in
     * startWith.
     */
    private fun blocked(): List<String> = runBlocking { Injection.getEventApiClient().observeIds("e1p1").first() }

    @Test
    fun aConfirmedBlockIsStoredAndOpensTheBlockedUserScreen() {
        blockAndConfirm(startWith("key-1"))
        // Storage and the node request are polled together, since either may finish after the
        // dialog has closed.
        TestDirectory.awaitMain { blocked() == listOf("p9") && server.received("api/v1/eid/e1/block-user") != null }
        assertEquals("""{"pid":"p9"}""", server.received("api/v1/eid/e1/block-user"))
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_blocked_user }
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as BlockedUserFragment
        // The screen's title is the key block_user.block_modal.title, shown untranslated.
        assertEquals("block_user.block_modal.title", screen.requireView().findViewById<TextView>(R.id.blocked_user_title).text.toString())
    }

    @Test
    fun withoutALoginTheConfirmOnlyClosesTheDialog() {
        // The event is opened with an empty auth key, the no-login case.
        val screen = startWith("")
        val shown = activity.navController.currentDestination?.id
        blockAndConfirm(screen)
        // Sleeps, then drains the main looper, so any store, request or navigation the confirm
        // might have started has had time to show before the three checks.
        Thread.sleep(200)
        TestDirectory.awaitMain { true }
        assertEquals(shown, activity.navController.currentDestination?.id)
        assertEquals(emptyList<String>(), blocked())
        assertFalse(server.received("api/v1/eid/e1/block-user") != null)
    }
}
