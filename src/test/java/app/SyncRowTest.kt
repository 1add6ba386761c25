/*
 * Builds a syncrow_nav row with RowViewBuilder and no screen, then drives the sync manager's state
 * and checks that the row's title follows it. syncRow parses the doc, checks that its inflater is
 * a SyncStatusViewBinder and returns the title view. syncing posts a new state and idles the main
 * looper so the row's observer runs before the next assertion.
 */
package app

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.fasterxml.jackson.databind.node.MissingNode
import com.honda.travelhq.R
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import o.SyncStatusViewBinder
import o.syncManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The menu's sync row (`syncrow_nav`), built as RowViewBuilder builds a menu row: the first commit's
 * SyncStatusViewBinder on layout row_sync shows the doc's synced title, and the syncing one while the
 * sync manager syncs. (A row's values with an event open are protection code, README: built with none.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncRowTest {
    /**
     * Starts the locator on every call so syncManager() has an instance. mapping is raw JSON
     * pasted inside the mapping object.
     */
    private fun syncRow(mapping: String): TextView {
        AppBehindProtection.startLocator()
        val row = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id":"nav_sync","navtype":"row_nav","render":{"row_type":"syncrow_nav","params":{"mapping":{$mapping}}}}""",
            RowNavDoc::class.java
        )
        // Makes sure the row type picked the sync binder, so any later failure is about binding,
        // not a wrong inflater.
        assertTrue(row.inflater is SyncStatusViewBinder)
        val view = RowViewBuilder().buildRow(row, MissingNode.getInstance(), FrameLayout(RuntimeEnvironment.getApplication()))
        return view.findViewById(R.id.title)
    }

    private fun syncing(on: Boolean) {
        (syncManager().syncState() as MutableLiveData<Boolean>).postValue(on)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSyncRowShowsTheSyncedThenTheSyncingTitle() {
        // Before any state is posted, the row shows the synced title.
        val title = syncRow(""""synced_title":"Synced","syncing_title":"Syncing"""")
        assertEquals("Synced", title.text.toString())
        syncing(true)
        assertEquals("Syncing", title.text.toString())
    }

    @Test
    fun aTitleRenderedEmptyHidesTheTitleLine() {
        // With no syncing_title, the syncing text renders empty. The title line should then be
        // hidden, and shown again once the synced title returns.
        val title = syncRow(""""synced_title":"Synced"""")
        syncing(true)
        assertEquals(View.GONE, title.visibility)
        syncing(false)
        assertEquals(View.VISIBLE, title.visibility)
    }
}
