/*
 * A Robolectric test that reads a list_nav doc whose "ds" is an enum source and loads it through
 * SourceLoader. The rows returned are the objects of the source array, each as a map with the same
 * keys.
 */
package com.prirero.android.models.ds

import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A nav doc whose data source is an enumerated list loads that list itself, with no request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EnumSourceLoaderTest {
    @Test
    fun anEnumSourceLoadsItsOwnContent() {
        // Called before the doc is read and the loader is made.
        AppBehindProtection.startLocator()
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"list_nav","_id":"menu","ds":{"type":"enum","source":[{"title":"Agenda"},{"title":"Map"}]}}""",
            NavDoc::class.java
        )
        // first() takes the loader's first emission; isHome is false, so this is not loaded as the
        // home screen.
        val rows = runBlocking { SourceLoader(doc.dataSource, doc.id).load<List<Map<String, Any>>>(isHome = false).first() }

        assertEquals(listOf(mapOf("title" to "Agenda"), mapOf("title" to "Map")), rows)
    }
}
