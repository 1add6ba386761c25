package com.prirero.android.pdf.loading

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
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
 * The PDF screen (LoadPdfFragment, the "fragment_pdf_loading" destination OpenNavFunction opens for a
 * document nav): the document its nav doc names is fetched into the cache (PdfViewModel, PdfCacheLoader)
 * for Android's PdfRenderer; a nav doc that names no document shows the error line. With an event open,
 * a data source item naming the document can't be read (SourceLoader's RenderValues, protection code,
 * README), so the document is named by the doc's "url" mapping. The drawing itself can't run here: PdfRenderer needs the platform's pdfium and libcore's
 * FileDescriptor, which Robolectric's JVM lacks (ParcelFileDescriptor.open fails), so the run ends there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoadPdfFragmentTest {
    private lateinit var server: LocalServer
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        val event = com.prirero.android.domain.data.model.PrireRoEvent().apply {
            eid = "e1"
            pid = "p1"
            appEIDPID = "e1p1"
            nodeUrl = server.url
        }
        kotlinx.coroutines.runBlocking {
            app.Injection.getViewEventMapper().storeEvent(event)
            app.Injection.getViewEventMapper().setActiveEvent(event)
        }
        activity = AppBehindProtection.launch()
    }

    @After
    fun stopServer() = server.stop()

    /** A document nav naming its document by its "url" mapping. */
    private fun open(url: String): ViewGroup = openDoc(
        ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"document_nav","_id":"guide","title":"Guide","render":{"mapping":{"url":"$url"}}}""",
            NavDoc::class.java
        )
    )

    private fun openDoc(doc: NavDoc): ViewGroup {
        activity.navController.navigate(R.id.fragment_pdf_loading, Bundle().apply { putSerializable("nav_doc", doc) })
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.fragment_pdf_loading }
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        return (host.childFragmentManager.primaryNavigationFragment as LoadPdfFragment).requireView() as ViewGroup
    }

    private fun pagesOf(root: ViewGroup) = (root.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout
    private fun messageOf(root: ViewGroup) = root.getChildAt(2) as TextView

    /** A PDF of [pages] empty pages, 200 by 100 points. */
    private fun pdf(pages: Int): String {
        val objects = mutableListOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${(0 until pages).joinToString(" ") { "${3 + it} 0 R" }}] /Count $pages >>"
        )
        repeat(pages) { objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >>" }
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString()
    }

    @Test
    fun theDocumentIsFetchedIntoTheCacheForTheRenderer() {
        // A document under the node's API is fetched as named (one elsewhere on the node builds its
        // URL in protection code, README).
        val url = "${server.url}api/v1/eid/e1/files/guide.pdf"
        server.store("api/v1/eid/e1/files/guide.pdf", pdf(2))
        open(url)
        val cacheDir = if (android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED) {
            activity.externalCacheDir
        } else {
            activity.cacheDir
        }
        val cached = java.io.File(cacheDir, o.PdfViewModel.generateFileName(url, null))
        TestDirectory.awaitMain { cached.length() == pdf(2).length.toLong() }
        assertEquals(pdf(2), cached.readText())
    }

    @Test
    fun aDocumentNavNamingNoDocumentShowsTheError() {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"document_nav","_id":"guide","title":"Guide","render":{"mapping":{"title":"Guide"}}}""",
            NavDoc::class.java
        )
        val root = openDoc(doc)
        TestDirectory.awaitMain { messageOf(root).visibility == View.VISIBLE }
        assertEquals("document_nav.error", messageOf(root).text.toString())
        assertEquals(0, pagesOf(root).childCount)
    }
}
