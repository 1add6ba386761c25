/*
 * Each test starts the service locator and a fresh local directory server, then seeds two
 * installed events, e1 and e2, under pid p1. Removal is driven in three ways: through the removal
 * dialog's positive button, through the view model's removeAccountClicked, or through the account
 * check that runs when the list loads. Each outcome is checked by reading the events and accounts
 * back through the DAO. The server is stopped after every test.
 */
package com.prirero.android.eventlist

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import app.Injection
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import common.ErrorMessage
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
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import server.TestDirectory

/**
 * Removing from the event list: an installed event once the removal dialog
 * (RemoveInstalledEventDialog) is confirmed, the dialog closing when its screen is recreated; an account (the accounts dialog's delete, which calls
 * removeAccountClicked: the dialog itself looks its nav up in protection code, README), with the
 * events of its invitations; an account whose token the directory refuses (401) when the list loads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventListRemovalTest {
    /**
     * Started in install and stopped in stopServer, so each test gets a server of its own, even a
     * test that never calls it.
     */
    private lateinit var server: LocalServer
    /**
     * A getter rather than a stored value, so each read goes through the locator that install has
     * just started.
     */
    private val dao get() = Injection.getEventApiClient().database().appDao()

    @Before
    fun install() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // Both events share pid p1, and each gets an appEIDPID built from its eid, for example
        // e2-p1.
        runBlocking { listOf("e1", "e2").forEach { dao.insertEvent(PrireRoEvent().apply { eid = it; pid = "p1"; appEIDPID = "$it-p1" }) } }
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Sorted, so comparisons with lists such as listOf("e1") do not depend on the order in which
     * the DAO returns rows.
     */
    private fun eids() = runBlocking { dao.events() }.map { it.eid }.sorted()

    @Test
    fun aConfirmedRemovalRemovesTheEvent() {
        // The dialog needs a fragment manager to be shown in; here it comes from the launched
        // activity.
        val activity = AppBehindProtection.launch()
        val event = runBlocking { dao.events() }.first { it.eid == "e2" }
        RemoveInstalledEventDialog(EventListViewModel(SavedStateHandle()), event).show(activity.supportFragmentManager, "remove")
        // The wait lets the main looper run until the AlertDialog exists; only then can its
        // positive button be pressed.
        TestDirectory.awaitMain { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only e2 was passed to the dialog, so confirming must leave e1. The wait polls the
        // database until it shows that.
        TestDirectory.awaitMain { eids() == listOf("e1") }
    }

    @Test
    fun aRecreatedScreenClosesTheRemovalDialog() {
        // A bare activity is enough here, because only the fragment manager's behaviour across
        // recreate is checked.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val event = runBlocking { dao.events() }.first { it.eid == "e2" }
        RemoveInstalledEventDialog(EventListViewModel(SavedStateHandle()), event).show(controller.get().supportFragmentManager, "remove")
        TestDirectory.awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        controller.recreate()
        // The recreated activity is a new instance, so its own fragment manager is asked; a
        // restored dialog would still be found there under the tag remove.
        TestDirectory.awaitMain { controller.get().supportFragmentManager.findFragmentByTag("remove") == null }
    }

    @Test
    fun aRemovedAccountTakesTheEventsOfItsInvitations() {
        // The account's one invitation names e2, so removing the account must take e2 and leave
        // e1, which no invitation names.
        server.addAccount("me@example.org", "secret", """[{"eid":"e2","pid":"p1","actcode":"CODEE2","title":"Harbour Forum"}]""")
        // The token comes from a real sign-in against the local server, so the directory accepts
        // it.
        val account = DBAccount("me@example.org", DBAccount.Type.Email, "a1", null, emptyMap(), token = server.signIn("me@example.org", "secret"))
        runBlocking { dao.insertAccount(account) }
        EventListViewModel(SavedStateHandle()).removeAccountClicked(account)
        TestDirectory.awaitMain { eids() == listOf("e1") }
        // The account row must be gone as well; accounts() is a flow, read once with first().
        assertEquals(emptyList<DBAccount>(), runBlocking { dao.accounts().first() })
    }

    @Test
    fun anAccountTheDirectoryRefusesIsRemovedWithAMessage() {
        // The local server never issued the token revoked, so it is the token the directory
        // refuses when the list loads.
        runBlocking { dao.insertAccount(DBAccount("me@example.org", DBAccount.Type.Email, "a1", null, emptyMap(), token = "revoked")) }
        val model = EventListViewModel(SavedStateHandle())
        val messages = mutableListOf<ErrorMessage?>()
        model.snackbarMessages.observeForever { messages.add(it) }
        // An empty observer on the rows is enough to make the list load, and with it the account
        // check, run.
        model.eventsRowList.observeForever { }
        TestDirectory.awaitMain { messages.isNotEmpty() && runBlocking { dao.accounts().first() }.isEmpty() }
        assertEquals(ErrorMessage(1700, "account.tpl.unauthorized"), messages.single())
        // Refusing the account removes only the account: both installed events stay.
        assertEquals(listOf("e1", "e2"), eids())
    }
}
