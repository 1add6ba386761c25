/*
 * Checks that SessionsPagingSource reads an event's offline agenda page by page. Setup opens an
 * event whose offlineAgenda maps page keys to session rows. It then builds the source for a fixed
 * one-day AgendaProvider, with RenderValues made before the event opens. The load helper sends a
 * Refresh for a null key and an Append otherwise. The test walks from the first page, following
 * each page's last next_page, until it reaches a key the agenda does not hold.
 */
package com.prirero.android.fragments.agenda

import androidx.paging.PagingSource
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An agenda day's sessions in offline mode (SessionsPagingSource, as AgendaDayViewModel pages the day
 * list): each page is read from the event's offline agenda by its "start", the next page is the last
 * row's next_page, and a page the offline agenda lacks fails with the list's one error message.
 * (Online, the page URL is built in protection code; and the paging source's default RenderValues is
 * protection code with an event open, README: the values are made before the event opens, which the
 * offline pages don't use.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionsPagingSourceTest {
    private lateinit var source: SessionsPagingSource

    /**
     * A one-day provider with no search, no filters and an empty doc. Only getFirstPage's start of
     * 0 steers the loads below.
     */
    private val day = object : AgendaProvider {
        override val searchText: String? = null
        override val filters: List<Map<String, Any>> = emptyList()
        override val agendaNavDoc: AgendaNavDoc = AgendaNavDoc()
        override val emptyStateData: AgendaNavDoc.EmptyStateData? = null
        override val lastNarrowingTimestamp: Long = 0
        override val calendarIndices: ArrayList<Int> = arrayListOf(0)
        override val numberOfDays: Int = 1
        override fun getFirstPage(position: Int): Map<String, Any> = mapOf("start" to 0)
        override fun getSimpleDayInfo(position: Int): String? = "Monday"
    }

    @Before
    fun openEventOffline() {
        AppBehindProtection.startLocator()
        val values = RenderValues()
        val event = PrireRoEvent().apply {
            eid = "e1"; pid = "p1"; appEIDPID = "e1p1"
            // The agendaSessions keys are start values written as strings. Page "0" holds s1 and
            // s2, and s2 names start 2 as the next page. Page "2" holds Lunch, which names start
            // 4, a page this agenda lacks.
            offlineAgenda = ObjectMapperFactory.getObjectMapper().readValue(
                """{"agendaSessions":{
                     "0":[{"id":"s1","row_type":"regular","title":"Opening","start":1000},
                          {"id":"s2","row_type":"regular","title":"Keynote","start":2000,"next_page":{"start":2}}],
                     "2":[{"id":"s3","row_type":"regular","title":"Lunch","start":3000,"next_page":{"start":4}}]}}""",
                Map::class.java
            )
        }
        AppBehindProtection.openEvent(event)
        // The first page key comes from the provider, so the initial load reads page "0".
        source = SessionsPagingSource(day, day.getFirstPage(0), true, renderValues = values)
    }

    /**
     * The load size is 50 and placeholders are off. A Refresh carries a null key, while an Append
     * carries the next key.
     */
    private fun load(key: Map<String, Any>?) = runBlocking {
        source.load(
            if (key == null) PagingSource.LoadParams.Refresh(null, 50, false)
            else PagingSource.LoadParams.Append(key, 50, false)
        )
    }

    @Test
    fun theDaysPagesFollowEachOtherFromTheOfflineAgenda() {
        val first = load(null) as PagingSource.LoadResult.Page
        assertEquals(listOf("s1", "s2"), first.data.map { it.id })
        assertNull(first.prevKey)
        // The next key is the last row's next_page, start 2. The first page has no previous key.
        assertEquals(mapOf("start" to 2), first.nextKey)

        val second = load(first.nextKey) as PagingSource.LoadResult.Page
        // start 2 selects page "2" and its single row.
        assertEquals(listOf("Lunch"), second.data.map { it.title })

        // The last row names a page the offline agenda doesn't hold.
        val missing = load(second.nextKey)
        // start 4 has no page, so load returns an Error result carrying the fixed message instead
        // of throwing.
        assertTrue(missing is PagingSource.LoadResult.Error)
        assertEquals("Impossible to load requested agenda page.", (missing as PagingSource.LoadResult.Error).throwable.message)
    }
}
