/*
 * Builds a Room PrireRoDB with its first and seventh migrations and an SQLCipher SupportFactory.
 * It then writes an active event with nested settings and an e-mail account through appDao. It
 * reads both back to check that the stored fields, including the nested map and the account token,
 * survive storage.
 */
package com.prirero.android.domain.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Opens the database as app.Injection builds it (its migrations, the SQLCipher helper factory, which
 * the stand-in in stubs/ hands on to the framework SQLite), stores an event and an account and reads
 * them back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrireRoDBTest {

    @Test
    fun storesAndReadsAnEventAndAnAccount() = runBlocking {
        // The database lives under the name "test.db" in the test application's context;
        // SQLiteDatabase.getBytes turns the passphrase characters into the key bytes
        // SupportFactory expects.
        val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), PrireRoDB::class.java, "test.db")
            .addMigrations(PrireRoDB.firstMigration(), PrireRoDB.seventhMigration())
            .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes("secret".toCharArray())))
            .build()

        val event = PrireRoEvent()
        event.eid = "e1"
        event.pid = "p1"
        event.appEIDPID = "e1p1"
        // The settings value is itself a map, so reading it back shows that nested structures
        // survive conversion to and from the database.
        event.eventSettings = mutableMapOf<String, Any>("home-feed" to mapOf("enabled" to true))
        // Marked active so that activeEvent() returns it; otherwise the call below returns null
        // and the `!!` throws.
        event.setActiveEvent(true)
        db.appDao().insertEvent(event)
        // The token is passed by name as token, and for this e-mail account it is read back below
        // as emailToken.
        db.appDao().insertAccount(DBAccount("me@example.org", DBAccount.Type.Email, "a1", null, mapOf("pin" to "1234"), token = "t1"))

        val stored = db.appDao().activeEvent()!!
        assertEquals("e1p1", stored.appEIDPID)
        assertEquals(mapOf("enabled" to true), stored.eventSettings["home-feed"])
        // accounts() is a flow; first() takes its current list and single() requires exactly one
        // account.
        val account = db.appDao().accounts().first().single()
        assertEquals("me@example.org", account.name)
        assertEquals("t1", account.emailToken)
        // Closing releases the database file before the next test opens one.
        db.close()
    }
}
