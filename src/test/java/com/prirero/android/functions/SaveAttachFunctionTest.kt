/*
 * Runs saveattach against a LocalServer. startApp starts the locator, the server and the activity,
 * and it keeps the shown fragment, which every run executes on. Each test stores a document on the
 * server and runs the function with a temporary file. It then waits until the vibrator reports
 * 1000 ms, the only sign that the chosen event's target ran, before it reads what the server
 * received. stop destroys the activity and stops the server, so each test starts with fresh ones.
 */
package com.prirero.android.functions

import android.content.Context
import android.os.Vibrator
import androidx.fragment.app.Fragment
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import o.PrireRoUri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory
import java.io.File

/**
 * The app function "saveattach" run from a screen: the document at its url is fetched, its `body` fields set
 * and put back, then the file is put as the document's attachment at the new revision, and the "success"
 * target runs; a document put back without "ok" runs the "failure" target and puts no attachment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SaveAttachFunctionTest {
    private lateinit var server: LocalServer
    private lateinit var screen: Fragment
    /**
     * A getter rather than a stored field, so the service is looked up again on each read.
     */
    private val vibrator get() = RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        val activity = AppBehindProtection.launch()
        screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
    }

    @After
    fun stop() {
        AppBehindProtection.destroyLaunched()
        server.stop()
    }

    /**
     * The uri carries the server url with the document id, a body that sets caption to "Stage",
     * and photo.jpg at the temp file's path; its single on entry is for the given event, so the
     * vibrate target fires only when that event happens.
     */
    private fun run(doc: String, photo: File, on: String) = PrireRoUri.parse(
        """prirero://saveattach?{"url":"${server.url}docs/$doc","body":{"caption":"Stage"},
           "attach":{"name":"photo.jpg","filepath":"${photo.path}"},"on":[{"event":"$on","target":"prirero://vibrate"}]}"""
    ).toPrireRoFunction().execute(screen)

    @Test
    fun theDocumentGetsItsFieldsAndTheFileAtItsNewRevision() {
        // The file holds plain text; the test only checks that its bytes reach the server
        // unchanged.
        val photo = File.createTempFile("photo", ".jpg").apply { writeText("JPEG-BYTES"); deleteOnExit() }
        // This document carries ok and a rev, and the success path follows from it; the second
        // test stores one with neither.
        server.store("docs/n1", """{"_id":"n1","title":"Keynote","ok":true,"rev":"2-b"}""")
        run("n1", photo, "success")
        TestDirectory.awaitMain { shadowOf(vibrator).milliseconds == 1000L }
        // The body put back keeps the fetched title and adds the caption, so the body fields are
        // merged into the document and do not replace it.
        val put = ObjectMapperFactory.getObjectMapper().readValue(server.received("docs/n1"), Map::class.java)
        assertEquals("Keynote", put["title"])
        assertEquals("Stage", put["caption"])
        // The attachment is put under the document's path followed by the attach name.
        assertEquals("JPEG-BYTES", server.received("docs/n1/photo.jpg"))
    }

    @Test
    fun aDocumentPutBackWithoutOkRunsTheFailureTarget() {
        val photo = File.createTempFile("photo", ".jpg").apply { writeText("JPEG-BYTES"); deleteOnExit() }
        server.store("docs/n2", """{"_id":"n2","title":"Keynote"}""")
        run("n2", photo, "failure")
        // The check waits for the failure target's vibration, so the missing attachment is checked
        // only after the function has finished.
        TestDirectory.awaitMain { shadowOf(vibrator).milliseconds == 1000L }
        assertEquals(null, server.received("docs/n2/photo.jpg"))
    }
}
