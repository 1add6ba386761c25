/*
 * Builds an encrypted Room database of the app's schema, stores one cached response row, and reads
 * it back through the DAO's observing query wrapped in StringExtractingFlow. The check is that the
 * stored JSON comes out unchanged.
 */
package com.prirero.android.fragments

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.domain.db.PrireRoDB
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import o.DBCachedResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A sessions list shows the response its data source last stored: the stored row is read back from
 * the responses table and StringExtractingFlow hands on its JSON, as SessionsNavLoader does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionsCachedResponseTest {

    @Test
    fun readsTheStoredResponseOfTheSource() = runBlocking {
        // The database is opened through SQLCipher's SupportFactory with a passphrase and with
        // both migrations added. The test closes it at its end.
        val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), PrireRoDB::class.java, "lists.db")
            .addMigrations(PrireRoDB.firstMigration(), PrireRoDB.seventhMigration())
            .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes("secret".toCharArray())))
            .build()
        // The same hash value is passed to both the insert and the query. An unequal map would
        // hash to a different key, and the read would not find the row.
        val params = mapOf("day" to "2026-12-14").hashCode()
        db.appDao().insertResponse(DBCachedResponse("/api/v1/sessions", "e1p1", params, "[{\"_id\":\"s1\"}]"))

        // first() takes the flow's first emission and then stops collecting, so the open-ended
        // observation does not keep runBlocking waiting.
        val json = StringExtractingFlow(db.appDao().observeResponse("/api/v1/sessions", params, "e1p1")).first()

        assertEquals("[{\"_id\":\"s1\"}]", json)
        db.close()
    }
}
