package com.prirero.android.fragments.agenda

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.contentupdates.ContentUUIDs
import com.prirero.android.contentupdates.ContentUpdateManagerImpl
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import di.ContentChangeServiceProvider
import o.AppBehindProtection
import o.LocalizedTranslator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import org.robolectric.shadows.ShadowLog
import server.TestDirectory

/**
 * The agenda by day (AgendaNavFragment, opened by its `agenda_nav` doc in the activity's nav host): the
 * days its data source gives are the pager's pages, titled by `day` (else `title`), each an AgendaDayFragment
 * paging from the day's `first_page` (else the day itself); a day whose sessions can't load (here: no event
 * open, the paging source's no-event branch) shows the doc's empty state in place of its list; no days show
 * the agenda's own empty state; a day whose next page is loading shows the paging footer (o.LoadingChipAdapter)
 * after its rows until the page has come; a narrowing shows its filters' chip, whose close icon drops the filters; the
 * content updates' `SESSIONS_UPDATE` (SessionsUpdateFlow) shows the updated banner. (The content-update manager
 * broadcasts each update, a banner-only one too, before the screens get it, under a decoded action: protection code, README.)
 * (With an event open, the doc's data source and each day's paging are protection code, README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgendaNavFragmentTest {
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocatorBehindChecks()
        activity = AppBehindProtection.launch()
    }

    @After
    fun destroy() = AppBehindProtection.destroyLaunched()

    private fun open(days: String): AgendaNavFragment {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"agenda_nav","_id":"agenda","empty_state":{"label":"No sessions"},"ds":{"type":"enum","source":$days}}""",
            NavDoc::class.java)
        activity.navController.navigate(R.id.dest_agenda, Bundle().apply { putSerializable("nav_doc", doc) })
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_agenda }
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        return host.childFragmentManager.primaryNavigationFragment as AgendaNavFragment
    }

    @Test
    fun theSourcesDaysArePagesAndADayThatCannotLoadShowsTheEmptyState() {
        val agenda = open("""[{"day":"Mon 1","first_page":{"start":0}},{"title":"Tue 2"}]""")
        val pager = agenda.navView!!.views.sessionsPager
        TestDirectory.awaitMain { pager.adapter!!.count == 2 }
        assertEquals(listOf("Mon 1", "Tue 2"), (0..1).map { pager.adapter!!.getPageTitle(it) })
        assertEquals(mapOf("start" to 0), agenda.getFirstPage(0))
        assertEquals(mapOf("title" to "Tue 2"), agenda.getFirstPage(1))
        assertEquals(View.VISIBLE, pager.visibility)

        val day = agenda.childFragmentManager.fragments.filterIsInstance<AgendaDayFragment>().first()
        val empty = day.requireView().findViewById<TextView>(R.id.noDataDescription)
        TestDirectory.awaitMain { empty.visibility == View.VISIBLE }
        assertEquals("No sessions", empty.text.toString())
        assertEquals(View.GONE, day.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility)
    }

    /** A day's paging (protection code with an event open, README): its rows go to the day's adapter as its pager hands them. */
    @Test
    fun aDayWhoseNextPageIsLoadingShowsTheFooterAfterItsRowsUntilThePageHasCome() {
        val agenda = open("""[{"day":"Mon 1","first_page":{"start":0}}]""")
        TestDirectory.awaitMain { agenda.childFragmentManager.fragments.any { it is AgendaDayFragment } }
        val day = agenda.childFragmentManager.fragments.filterIsInstance<AgendaDayFragment>().first()
        val list = day.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        TestDirectory.awaitMain { day.requireView().findViewById<View>(R.id.noDataDescription).visibility == View.VISIBLE }
        val rows = ObjectMapperFactory.getObjectMapper().readValue(
            """[{"id":"s1","row_type":"regular","title":"Opening","start":"09:00"},{"id":"s2","row_type":"regular","title":"Lunch","start":"12:00"}]""", object : TypeReference<List<BaseAgendaRowInfo>>() {})
        fun footers() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.progressBar) }
        fun hand(rows: List<BaseAgendaRowInfo>, append: LoadState) {
            day.pagingAdapter.submitData(day.viewLifecycleOwner.lifecycle,
                PagingData.from(rows, LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true), append)))
            val shown = rows.size + if (append is LoadState.Loading) 1 else 0
            TestDirectory.awaitMain { list.measure(0, 0); list.layout(0, 0, 480, 2000); day.pagingAdapter.itemCount == rows.size && list.adapter!!.itemCount == shown && list.childCount == shown }
        }

        list.itemAnimator = null
        hand(rows.take(1), LoadState.Loading)
        assertEquals(listOf(View.VISIBLE), footers().map { it.visibility })
        assertEquals(footers().single().parent, list.getChildAt(1))

        hand(rows, LoadState.NotLoading(true))
        assertEquals(emptyList<View>(), footers())
    }

    @Test
    fun noDaysShowTheAgendasEmptyState() {
        val agenda = open("[]")
        val views = agenda.navView!!.views
        TestDirectory.awaitMain { views.noDataDescription.visibility == View.VISIBLE }
        assertEquals("No sessions", views.noDataDescription.text.toString())
        assertEquals(View.GONE, views.sessionsPager.visibility)
    }

    @Test
    fun aNarrowingShowsItsFiltersChipWhoseCloseIconDropsTheFilters() {
        val agenda = open("""[{"day":"Mon 1"}]""")
        val chip = agenda.navView!!.views.appliedFiltersChip
        assertEquals(View.GONE, chip.visibility)
        agenda.applyNarrowing("keynote", listOf(mapOf("track" to "Data"), mapOf("room" to "A")))
        assertEquals(View.VISIBLE, chip.visibility)
        assertEquals("2", chip.text.toString())
        assertEquals(true, agenda.isFilterChipVisible())

        chip.performCloseIconClick()
        assertEquals(View.GONE, chip.visibility)
        assertEquals(emptyList<Map<String, Any>>(), agenda.filters)
        assertEquals("keynote", agenda.searchText)
    }

    @Test
    fun aSessionsUpdateEndsInTheManagersBroadcastAndBehindItShowsTheUpdatedBanner() {
        val agenda = open("""[{"day":"Mon 1"}]""")
        val banner = agenda.navView!!.views.newContentBanner
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        fun shown() = (banner.getChildAt(0) as? RootForTest)?.let { texts(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()

        // An update reaches the screens through the manager's flow, whose broadcast of it decodes its action: protection code
        val updates = ContentUpdateManagerImpl::class.java.getDeclaredField("_contentUpdatesFlow").apply { isAccessible = true }
            .get(Injection.getContentUpdateManager()) as MutableSharedFlow<ContentUUIDs>
        ShadowLog.clear()
        activity.lifecycleScope.launch { updates.emit(ContentUUIDs(mapOf("SESSIONS_UPDATE" to "u1"), false)) }
        TestDirectory.awaitMain { ShadowLog.getLogsForTag("PrireRo").any { it.throwable is ArrayIndexOutOfBoundsException } }
        val ended = ShadowLog.getLogsForTag("PrireRo").first { it.throwable is ArrayIndexOutOfBoundsException }.throwable
        assertEquals("showBanner", ended.stackTrace[1].methodName)
        assertEquals(emptyList<String>(), shown())

        // Behind it, the agenda's collector takes each sessions update: the banner shows. (Robolectric runs no
        // recomposition after the sandbox's earlier tests: the banner's content is composed anew and laid out by hand)
        runBlocking { agenda.onAgendaUpdated("u1") }
        banner.disposeComposition()
        banner.createComposition()
        banner.rootView.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) }
        assertEquals(listOf("Agenda has been updated"), shown())
    }

    @Test
    fun aBannerOnlyUpdateEndsInTheBroadcastToo() = runBlocking {
        // A manager of its own: a manager's broadcast ends in protection code (above), after which it broadcasts no more
        val ended = CompletableDeferred<Throwable>()
        val scope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob() + CoroutineExceptionHandler { _, e -> ended.complete(e) })
        val manager = ContentUpdateManagerImpl(Injection.getEventApiClient(), Injection.getKeyResolver(), Injection.getBroadcastManager(),
            scope, ContentChangeServiceProvider(), Injection.getDatabase(), Injection.getLocalAppScriptsExecutor().configurationManager,
            LocalizedTranslator.getInstance())
        val updates = ContentUpdateManagerImpl::class.java.getDeclaredField("_contentUpdatesFlow").apply { isAccessible = true }
            .get(manager) as MutableSharedFlow<ContentUUIDs>

        updates.emit(ContentUUIDs(mapOf("SESSIONS_UPDATE" to "u1"), bannerOnly = true))
        assertEquals("showBanner", withTimeout(5_000) { ended.await() }.stackTrace[1].methodName)
    }
}
