/*
 * Tests the PDF loading screen through the activity's nav controller, with the document served by
 * a local server. startApp stores and activates an event whose node URL is the server, so document
 * URLs are built from server.url. openFragment navigates to fragment_pdf_loading with a NavDoc and
 * finds the LoadPdfFragment in the nav host's child manager; openViewer also stores a generated
 * PDF and waits until the viewer holds a document. The root view's children are read by position:
 * the pages' scroll view first, the spinner second and the message line third. pdf writes a
 * minimal PDF text with an exact cross-reference table, so a reader can open it.
 */
package com.prirero.android.pdf.loading

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.widget.EditText
import com.pspdfkit.annotations.AnnotationType
import java.util.EnumSet
import server.LocalServer
import server.TestDirectory

/**
 * The PDF screen (LoadPdfFragment, the "fragment_pdf_loading" destination OpenNavFunction opens for a
 * document nav): the document its nav doc names is fetched into the cache (PdfViewModel, PdfCacheLoader)
 * and opened with the PSPDFKit stand-in, which ends the spinner; a nav doc that names no document, a 404 and a
 * file that is no PDF show the error line. With an event open, a data source item naming the document can't be
 * read (SourceLoader's RenderValues, protection code, README), so the document is named by the doc's "url" mapping.
 * The viewer's toolbar (AnnotationToolbarPresenter over PdfViewerToolbar) gets the opened document: its buttons,
 * overlays and notes are tried on it. Uploading a note ends in protection code (README).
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
        // runBlocking because storing and activating the event are suspend calls; both finish
        // before the activity launches.
        kotlinx.coroutines.runBlocking {
            app.Injection.getEventApiClient().storeEvent(event)
            app.Injection.getEventApiClient().setActiveEvent(event)
        }
        activity = AppBehindProtection.launch()
    }

    @After
    fun stopServer() {
        server.stop()
        // The activity is destroyed too, so each test starts with a fresh one.
        AppBehindProtection.destroyLaunched()
    }

    /** A document nav naming its document by its "url" mapping. */
    private fun open(url: String): ViewGroup = openDoc(
        ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"document_nav","_id":"guide","title":"Guide","render":{"mapping":{"url":"$url"}}}""",
            NavDoc::class.java
        )
    )

    /**
     * The fragment's view is a ViewGroup whose children the helpers index by position.
     */
    private fun openDoc(doc: NavDoc): ViewGroup = openFragment(doc).requireView() as ViewGroup

    private fun openFragment(doc: NavDoc): LoadPdfFragment {
        activity.navController.navigate(R.id.fragment_pdf_loading, Bundle().apply { putSerializable("nav_doc", doc) })
        // Navigation completes on the main looper, so the test waits until the destination is
        // current.
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.fragment_pdf_loading }
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        return host.childFragmentManager.primaryNavigationFragment as LoadPdfFragment
    }

    /** Opens a document nav with [settings] over a [pages]-page PDF on the node and waits for the viewer's document. */
    private fun openViewer(settings: String, pages: Int): LoadPdfFragment {
        // The stored path must match the url mapping below: guide.pdf under the e1 files path.
        server.store("api/v1/eid/e1/files/guide.pdf", pdf(pages))
        // settings is spliced in as raw JSON fields ahead of render.
        val fragment = openFragment(ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"document_nav","_id":"guide","title":"Guide",$settings,"render":{"mapping":{"url":"${server.url}api/v1/eid/e1/files/guide.pdf"}}}""",
            NavDoc::class.java
        ))
        // The viewer gets a document only once the fetch and the open have both succeeded.
        TestDirectory.awaitMain { fragment.viewer.document != null }
        return fragment
    }

    private fun LoadPdfFragment.button(id: Int): View = requireView().findViewById(id)

    /**
     * performClick returns true only when a click listener ran, so this also asserts that the view
     * handles clicks.
     */
    private fun View.click() = assertTrue(performClick())

    /**
     * Depth-first search that returns the first matching view, this view included.
     */
    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this else
        (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(match) } }

    /** A tap at ([x], [y]) on the pages' scroll view, which hands it to the pages under it. */
    private fun LoadPdfFragment.tapPage(x: Float, y: Float) {
        // Child 0 is the pages' scroll view.
        val scroller = (requireView() as ViewGroup).getChildAt(0)
        val time = android.os.SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point make a tap.
        scroller.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        scroller.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Drains the main looper so the tap's effects are in place.
        TestDirectory.awaitMain { true }
    }

    private fun progressOf(root: ViewGroup) = root.getChildAt(1)
    private fun messageOf(root: ViewGroup) = root.getChildAt(2) as TextView

    /** The error line shows on [root] and the spinner is gone. */
    private fun assertError(root: ViewGroup) {
        TestDirectory.awaitMain { messageOf(root).visibility == View.VISIBLE }
        // The message text must be exactly document_nav.error.
        assertEquals("document_nav.error", messageOf(root).text.toString())
        assertEquals(View.GONE, progressOf(root).visibility)
    }

    /** A PDF of [pages] empty pages, 200 by 100 points. */
    private fun pdf(pages: Int): String {
        // Object 1 is the catalog and object 2 the page tree, which lists the pages as objects 3
        // upward: two pages give Kids [3 0 R 4 0 R] and Count 2.
        val objects = mutableListOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${(0 until pages).joinToString(" ") { "${3 + it} 0 R" }}] /Count $pages >>"
        )
        // Each page is 200 by 100 points and has object 2 as its parent.
        repeat(pages) { objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >>" }
        val out = StringBuilder("%PDF-1.4\n")
        // Each offset is the builder's length just before that object is appended, which is the
        // position the xref table needs; every character is ASCII, so characters count as bytes.
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        // The xref has objects.size + 1 entries: entry 0 is the free-list head, then one entry per
        // object, so two pages give five.
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        // Each entry is a ten-digit zero-padded offset, generation 00000 and n for in use, and the
        // space before the newline makes every entry 20 bytes.
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        // startxref gives the offset of the xref keyword, so a reader can locate the table.
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        // The output depends only on pages, so pdf(2) can be called again to compare with the
        // cached file.
        return out.toString()
    }

    @Test
    fun aGoodDocumentIsFetchedIntoTheCacheAndOpenedAndTheSpinnerEnds() {
        // A document under the node's API is fetched as named (one elsewhere on the node builds its
        // URL in protection code, README).
        val uncaught = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Exceptions that nothing catches on this thread are collected instead of ending the test,
        // and are later asserted to be none.
        thread.setUncaughtExceptionHandler { _, e -> uncaught += e }
        val fragment = try {
            openViewer(""""annotations_allowed":false""", 2)
                .also { TestDirectory.awaitMain { progressOf(it.requireView() as ViewGroup).visibility == View.GONE } }
        } finally {
            // Restores the previous handler even if opening fails.
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), uncaught)
        assertEquals(View.GONE, messageOf(fragment.requireView() as ViewGroup).visibility)
        // The two generated pages open as two pages.
        assertEquals(2, fragment.viewer.document!!.pageCount)
        // The cache directory follows the storage state: the external cache when storage is
        // mounted, otherwise the internal one.
        val cacheDir = if (android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED) {
            activity.externalCacheDir
        } else {
            activity.cacheDir
        }
        // The cache file's name comes from the URL through generateFileName with a null second
        // argument.
        val cached = java.io.File(cacheDir, o.PdfViewModel.generateFileName("${server.url}api/v1/eid/e1/files/guide.pdf", null))
        // The cached file holds exactly the served text.
        assertEquals(pdf(2), cached.readText())
    }

    @Test
    fun noDocumentA404AndAFileThatIsNoPdfShowTheError() {
        // A mapping without url names no document.
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"document_nav","_id":"guide","title":"Guide","render":{"mapping":{"title":"Guide"}}}""",
            NavDoc::class.java
        )
        assertError(openDoc(doc))
        // Nothing is stored under missing.pdf, so the fetch gets a 404.
        assertError(open("${server.url}api/v1/eid/e1/files/missing.pdf"))
        server.store("api/v1/eid/e1/files/notes.pdf", "Minutes of the meeting")
        // Served text that is not a PDF is fetched but fails to open.
        assertError(open("${server.url}api/v1/eid/e1/files/notes.pdf"))
    }

    @Test
    fun theToolbarFollowsTheDocNavAndItsGridOpensAPage() {
        val fragment = openViewer(
            """"file_sharing_enabled":false,"text_search_enabled":true,"page_bar_enabled":false,"annotations_allowed":true""", 2
        )
        val viewer = fragment.viewer
        // file_sharing_enabled false hides share, text_search_enabled shows search and
        // annotations_allowed shows annotate; qa is hidden and grid is shown without any setting
        // here.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.shareButton, R.id.qaButton, R.id.searchButton, R.id.annotateButton, R.id.gridButton).map { fragment.button(it).visibility })
        // page_bar_enabled false keeps the thumbnail bar hidden.
        assertFalse(viewer.isThumbnailBarVisible())
        // The activity title becomes the doc's title.
        assertEquals("Guide", activity.title.toString())
        // Back first closes the page grid, and the PDF screen stays.
        fragment.button(R.id.gridButton).click()
        assertTrue(viewer.isGridViewVisible())
        // Back is consumed by the open grid before it reaches navigation.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(viewer.isGridViewVisible())
        assertEquals(R.id.fragment_pdf_loading, activity.navController.currentDestination?.id)
        // The grid's tile "2" opens the second page and closes the grid.
        fragment.button(R.id.gridButton).click()
        (fragment.requireView().find { it is TextView && it.text.toString() == "2" && it.isShown }!!).click()
        // Pages count from zero, so tile "2" is page index 1.
        assertEquals(1, viewer.currentPage)
        assertFalse(viewer.isGridViewVisible())
        // A tap on a page hides the toolbar; the disabled page bar stays hidden.
        fragment.tapPage(10f, 10f)
        // A tap on a page hides the toolbar.
        assertFalse(viewer.isToolbarVisible())
        assertFalse(viewer.isThumbnailBarVisible())
    }

    @Test
    fun aNoteTypedInCreationModeIsAddedWhereThePageIsTapped() {
        val fragment = openViewer(""""annotations_allowed":true""", 2)
        val viewer = fragment.viewer
        fragment.button(R.id.annotateButton).click()
        // The annotate button opens creation mode, which hides the toolbar.
        assertTrue(viewer.isCreationViewVisible())
        assertFalse(viewer.isToolbarVisible())
        // The note input is found by its hint, "Note".
        val note = fragment.requireView().find { it is EditText && it.hint?.toString() == "Note" } as EditText
        note.setText("Check the figures")
        // The tap adds one note annotation carrying the typed text.
        fragment.tapPage(40f, 20f)
        val notes = viewer.document!!.annotationProvider.getAllAnnotationsOfType(EnumSet.of(AnnotationType.NOTE))
        assertEquals(listOf("Check the figures"), notes.map { it.contents })
        // Done ends creation mode; the upload of the note ends in protection code (README), the screen goes on.
        ((note.parent as ViewGroup).getChildAt(1)).click()
        // Drains the looper so the Done handling finishes.
        TestDirectory.awaitMain { true }
        assertFalse(viewer.isCreationViewVisible())
        // Leaving creation mode drops the creation controller.
        assertEquals(null, viewer.creationController)
        assertTrue(viewer.isToolbarVisible())
        // The screen stays open after Done.
        assertEquals(R.id.fragment_pdf_loading, activity.navController.currentDestination?.id)
    }

    @Test
    fun withoutAnnotationsTheAnnotateButtonIsHiddenAndShareSendsTheFile() {
        // Annotations not allowed (the default); sharing and the page bar on by default, but one page has no bar.
        val fragment = openViewer(""""text_search_enabled":false""", 1)
        // Opening with annotations disallowed shows a toast.
        assertEquals("Annotations not allowed", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, fragment.button(R.id.annotateButton).visibility)
        assertEquals(View.GONE, fragment.button(R.id.searchButton).visibility)
        // A one-page document shows no thumbnail bar, even though the page bar is on by default.
        assertFalse(fragment.viewer.isThumbnailBarVisible())
        fragment.button(R.id.shareButton).click()
        // Share starts a chooser that wraps an ACTION_SEND intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "application/pdf", send.action to send.type)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        // The stream is a content URI served under the app's FileProvider authority.
        assertEquals("content" to "com.example.eventapp.fileprovider", stream.scheme to stream.authority)
        // Reading through the content resolver gives back exactly the served PDF text.
        assertEquals(pdf(1), activity.contentResolver.openInputStream(stream)!!.reader().readText())
    }
}
