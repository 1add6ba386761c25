/*
 * Builds row nav docs from JSON, shows them through RowViewCache.inflateRows in a LinearLayout and
 * compares the returned views by identity across calls. The show helper replaces the list's
 * children each time, as a screen would, so a view from an earlier call can be added again. Titles
 * are read back from each row's title TextView to prove the returned view was bound to its doc.
 */
package o

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * o.RowViewCache: rows built from their nav docs' JSON (a text row's title from its mapping), kept
 * while they are shown, so a row shown again is the same view, bound again; a row whose data source
 * says what to `show` is built anew each time, and a row left out of a call is forgotten. (A row is
 * bound through RenderValues, whose fillValues is protection code while an event is open, README: the
 * rows are shown with no event open.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RowViewCacheTest {
    /**
     * A fresh parent for each test, made before any row is shown.
     */
    private lateinit var list: LinearLayout

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        list = LinearLayout(RuntimeEnvironment.getApplication())
    }

    /**
     * The optional ds text is spliced in raw after render, so it must begin with a comma.
     */
    private fun row(id: String, title: String, ds: String = ""): RowNavDoc =
        ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id":"$id","navtype":"row_nav","render":{"row_type":"txtrow_nav","params":{"mapping":{"title":"$title"}}}$ds}""",
            RowNavDoc::class.java
        )

    /** Shows [rows] in the list, as a caller does with the cache's views. */
    private fun RowViewCache.show(vararg rows: RowNavDoc): List<ViewGroup> =
        inflateRows(rows.toList(), null).also { views ->
            list.removeAllViews()
            // Views are removed first, because a cached view still attached to this list could not
            // be added to a parent again.
            views.forEach { list.addView(it) }
        }

    private fun ViewGroup.title() = findViewById<TextView>(R.id.title).text.toString()

    @Test
    fun aRowShownAgainIsTheSameViewUntilItIsLeftOut() {
        val cache = RowViewCache()
        val agenda = row("nav_agenda", "Agenda")
        val people = row("nav_people", "People")
        val first = cache.show(agenda, people)
        assertEquals(listOf("Agenda", "People"), first.map { it.title() })

        val second = cache.show(agenda, people)
        assertSame(first[0], second[0])
        assertSame(first[1], second[1])
        assertEquals(listOf("Agenda", "People"), second.map { it.title() })

        // Showing the agenda row alone drops the people row from the cache.
        cache.show(agenda)
        val third = cache.show(agenda, people)
        assertSame(first[0], third[0])
        assertNotSame("a row left out is built anew", first[1], third[1])
        assertEquals("People", third[1].title())
    }

    @Test
    fun aRowWhoseDataSourceSaysWhatToShowIsBuiltEachTime() {
        val cache = RowViewCache()
        // A data source that sets show skips the cache entirely.
        val news = row("nav_news", "News", ""","ds":{"type":"enum","show":"latest","source":[]}""")
        val first = cache.show(news)
        val second = cache.show(news)
        assertEquals(1, second.size)
        assertNotSame(first[0], second[0])
        assertEquals("News", second[0].title())
    }
}
