package com.prirero.android.attributions

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.prirero.android.attributions.adapter.OpenSourceRecyclerAdapter
import com.prirero.android.attributions.data.BlackDuckLicenses
import com.prirero.android.attributions.data.Component
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The open-source licences list: a Black Duck licence report read by the app's mapper, its components
 * shown one row each by project name (OpenSourceRecyclerAdapter); a tapped row hands its component on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OpenSourceLicencesTest {
    @Test
    fun eachComponentOfTheReportIsARowThatOpensIt() {
        val report = ObjectMapperFactory.getObjectMapper().readValue(
            """{"componentLicenses":[{"component":{"projectName":"OkHttp","version":"4"}},{"component":{"projectName":"Glide"}}],
                "licenseTexts":[],"componentCopyrightTexts":[],"componentNoticeTexts":[]}""", BlackDuckLicenses::class.java)
        val opened = mutableListOf<Pair<Component, Int>>()
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = OpenSourceRecyclerAdapter(report.componentLicenses, object : OpenSourceRecyclerAdapter.OpenSourceAdapterListener {
                override fun onClick(item: Component, position: Int) { opened += item to position }
            })
            layoutParams = FrameLayout.LayoutParams(400, 800)
            measure(400, 800); layout(0, 0, 400, 800)
        }
        assertEquals(listOf("OkHttp", "Glide"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
        list.getChildAt(1).performClick()
        assertEquals(listOf(Component("Glide") to 1), opened)
    }
}
