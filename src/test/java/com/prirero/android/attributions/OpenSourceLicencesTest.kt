/*
 * Checks the licence list adapter with a report read from inline JSON, and the welcome page's
 * licence dialog against the report asset the app ships. The first test builds and lays out a
 * RecyclerView by hand, so both rows are bound without an activity, and it records what a tap
 * hands to the listener. The second launches the activity and navigates to the welcome page,
 * letting its expected start failure surface. It then taps the footer and compares the dialog's
 * rows with the asset's project names.
 */
package com.prirero.android.attributions

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.ObjectMapper
import com.honda.travelhq.R
import com.prirero.android.activation.welcome.WelcomeFragment
import com.prirero.android.attributions.adapter.OpenSourceRecyclerAdapter
import com.prirero.android.attributions.data.BlackDuckLicenses
import com.prirero.android.attributions.data.Component
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The open-source licences list: a Black Duck licence report read by the app's mapper, its components
 * shown one row each by project name (OpenSourceRecyclerAdapter); a tapped row hands its component on; the
 * welcome page's dialog shows the report the app ships.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OpenSourceLicencesTest {
    @Test
    fun eachComponentOfTheReportIsARowThatOpensIt() {
        // Only componentLicenses matter here; the other sections are empty, and the second
        // component has a project name but no version.
        val report = ObjectMapperFactory.getObjectMapper().readValue(
            """{"componentLicenses":[{"component":{"projectName":"OkHttp","version":"4"}},{"component":{"projectName":"Glide"}}],
                "licenseTexts":[],"componentCopyrightTexts":[],"componentNoticeTexts":[]}""", BlackDuckLicenses::class.java)
        // Each tap is recorded with the component and the position the adapter passes.
        val opened = mutableListOf<Pair<Component, Int>>()
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = OpenSourceRecyclerAdapter(report.componentLicenses, object : OpenSourceRecyclerAdapter.OpenSourceAdapterListener {
                override fun onClick(item: Component, position: Int) { opened += item to position }
            })
            layoutParams = FrameLayout.LayoutParams(400, 800)
            // Passed as raw specs, 400 and 800 carry the UNSPECIFIED mode; the layout call then
            // fixes the bounds, so both rows are created and bound.
            measure(400, 800); layout(0, 0, 400, 800)
        }
        assertEquals(listOf("OkHttp", "Glide"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
        list.getChildAt(1).performClick()
        // Glide is row 1; the handed-on component equals one built from its name alone.
        assertEquals(listOf(Component("Glide") to 1), opened)
    }

    /** The welcome page's centre footer shows the report the app ships (assets/open_source_licenses.json). */
    @Test
    fun theWelcomeFooterShowsTheShippedReportsComponents() {
        AppBehindProtection.startLocator()
        val activity = AppBehindProtection.launch()
        // The page's start (WelcomePresenter.start) ends in protection code (README): its footer is tapped behind it.
        val ended = runCatching { activity.navController.navigate(R.id.to_fragment_welcome); shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()
        // Checks that the failure came from WelcomePresenter.start, so any other failure still
        // fails the test.
        assertTrue(ended!!.stackTrace.any { it.className == "app.WelcomePresenter" && it.methodName == "start" })
        // The welcome fragment sits among the children of the activity's primary navigation
        // fragment.
        val welcome = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single { it is WelcomeFragment }
        welcome.requireView().findViewById<View>(R.id.welcomeCenterFooter).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A plain ObjectMapper reads the asset, so the expected names do not depend on the app's
        // own mapper.
        val shipped = activity.assets.open("open_source_licenses.json").use { ObjectMapper().readTree(it) }["componentLicenses"]
            .map { it["component"]["projectName"].asText() }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.policiesList)
        // The adapter holds every shipped component, but only the rows laid out in the dialog can
        // be read, so just those are compared, in order, with the first names.
        assertEquals(shipped.size, list.adapter!!.itemCount)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        // Without at least one row, comparing against an empty take would pass no matter what.
        assertTrue(rows.isNotEmpty())
        assertEquals(shipped.take(rows.size), rows)
    }
}
