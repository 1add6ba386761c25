/*
 * Checks two ways a stored sessions response is read back. First, a row is put into a Room
 * database opened over SQLCipher, keyed by path, app id and a params hash, and
 * StringExtractingFlow returns the row's JSON text. Second, an event is opened against a local
 * test server that serves the sessions path, and SessionsNavLoader emits that server's JSON parsed
 * into the caller's type. In the second test the loader's private `flow` field is replaced by a
 * collector that completes a deferred, so the first emitted value can be awaited under a timeout.
 */
package com.prirero.android.fragments

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.Injection
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import o.AppBehindProtection
import o.DBCachedResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * A sessions list shows the response its data source last stored: the stored row is read back from
 * the responses table and StringExtractingFlow hands on its JSON, as SessionsNavLoader does; SessionsNavLoader
 * (from its first call behind its integrity check, README) reads a request's stored answer as its caller's type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionsCachedResponseTest {

    @Test
    fun readsTheStoredResponseOfTheSource() = runBlocking {
        // The builder gets the two listed migrations and an encrypting open-helper factory, so the
        // insert and the query run on the schema those migrations produce.
        val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), PrireRoDB::class.java, "lists.db")
            .addMigrations(PrireRoDB.firstMigration(), PrireRoDB.seventhMigration())
            .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes("secret".toCharArray())))
            .build()
        // The params key is the map's hashCode, so the insert and the observe must be given this
        // same value.
        val params = mapOf("day" to "2026-12-14").hashCode()
        // Arguments go path, app id, params hash, body; observeResponse below takes path, params
        // hash, app id, in a different order.
        db.appDao().insertResponse(DBCachedResponse("/api/v1/sessions", "e1p1", params, "[{\"_id\":\"s1\"}]"))

        // first() takes the first emission and then ends collection, so the observing query does
        // not keep the test running.
        val json = StringExtractingFlow(db.appDao().observeResponse("/api/v1/sessions", params, "e1p1")).first()

        assertEquals("[{\"_id\":\"s1\"}]", json)
        db.close()
    }

    /**
     * The target type for the loader's parsing: each JSON object's `title` becomes one Row.
     */
    data class Row(val title: String)

    @Test
    fun theLoaderReadsTheObservedAnswerAsItsType() = runBlocking {
        AppBehindProtection.startLocator()
        val server = TestDirectory.start()
        /**
         * The finally block stops the server even when the assertion or the timeout fails.
         */
        try {
            // The opened event's nodeUrl is the test server, so event requests go there.
            AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
            server.store("api/v1/sessions", "[{\"title\":\"Keynote\"}]")
            // The cast changes only the static type to fit the loader's parameter; the object
            // still carries the captured List<Row> type for Jackson.
            val reference = object : TypeReference<List<Row>>() {} as TypeReference<Any?>
            val loader = SessionsNavLoader(true, Injection.getEventApiClient(), "${server.url}api/v1/sessions", mapOf<Any?, Any?>("day" to "Mon"), reference, emptyMap())
            val first = CompletableDeferred<Any?>()
            // A later complete() on an already completed deferred returns false, so only the first
            // emitted value is kept.
            SessionsNavLoader::class.java.getDeclaredField("flow").apply { isAccessible = true }
                .set(loader, FlowCollector<Any?> { first.complete(it) })
            // The loader runs in a child coroutine of runBlocking, so the test can await its first
            // value while it keeps running.
            val loading = launch { loader.invokeSuspend() }

            // The 5 000 ms timeout fails the test rather than hanging if nothing is emitted;
            // equality holds through the data class.
            assertEquals(listOf(Row("Keynote")), withTimeout(5_000) { first.await() })
            // runBlocking waits for its children, so the loader must be cancelled before the test
            // can return.
            loading.cancel()
        } finally {
            server.stop()
        }
    }
}
