/*
 * The fragment is given a small two-page PDF written to a temp file and a listener that adds two
 * annotations when the document loads. It is then attached synchronously to an activity. The test
 * checks that the fragment's document is the same object the listener received, with the expected
 * page count, a modified flag and the added annotations. Finally it checks that making a redaction
 * annotation without a licence throws the licence exception.
 */
package o

import android.graphics.RectF
import androidx.fragment.app.FragmentActivity
import app.NoOpDocumentListener
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.pspdfkit.ui.PdfFragment
import java.io.File
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PdfDocumentStandInTest {

    @Test
    fun opensThePdfFileAndKeepsTheAnnotationsAddedOnLoad() {
        val file = File.createTempFile("two-pages", ".pdf")
        // A minimal PDF with a catalog, a page tree with Count 2 and two page objects, enough for
        // a page count of 2.
        file.writeText(
            "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n" +
                "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n" +
                "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n"
        )
        var loaded: PdfDocument? = null
        val fragment = PdfFragment.newInstance(file)
        fragment.addDocumentListener(object : NoOpDocumentListener() {
            // Annotations added inside this callback have to be present once the load returns,
            // which the assertions below test.
            override fun onDocumentLoaded(document: PdfDocument) {
                loaded = document
                // The underline goes on page index 1 and is added first. The square goes on page
                // 0.
                document.getAnnotationProvider().addAnnotationToPage(UnderlineAnnotation(1, listOf(RectF(10f, 20f, 110f, 30f))))
                document.getAnnotationProvider().addAnnotationToPage(SquareAnnotation(0, RectF(0f, 0f, 50f, 50f)))
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once. The document is read on the next line with no
        // wait.
        activity.supportFragmentManager.beginTransaction().add(fragment, "pdf").commitNow()

        val document = fragment.document!!
        assertTrue(document === loaded)
        assertEquals(2, document.pageCount)
        // The annotations added on load count as a modification.
        assertTrue(document.wasModified())
        val kept = document.getAnnotationProvider().getAllAnnotationsOfType(EnumSet.of(AnnotationType.UNDERLINE, AnnotationType.SQUARE))
        // The order follows the order of addition, not the page: the underline on page 1 comes
        // before the square on page 0.
        assertEquals(listOf(AnnotationType.UNDERLINE, AnnotationType.SQUARE), kept.map { it.type })
        // The underline keeps the rectangle it was given, 10,20 to 110,30.
        assertEquals(RectF(10f, 20f, 110f, 30f), kept[0].getBoundingBox(null))
        assertEquals(1, kept[0].pageIndex)
        // No licence key: the redaction feature stays locked.
        try {
            // With no licence, creating this annotation is expected to throw. Reaching the next
            // line fails the test.
            RedactionMarkupAnnotation(0, listOf(RectF()))
            throw AssertionError("redaction created without a licence")
        } catch (expected: InvalidPSPDFKitLicenseException) {
        }
    }
}
