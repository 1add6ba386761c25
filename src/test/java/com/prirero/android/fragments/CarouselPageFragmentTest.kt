/*
 * Adds a CarouselPageFragment, with its texts in the arguments bundle, to a launched activity
 * through a synchronous fragment transaction. It reads the title and top caption views, then calls
 * hideData and showData in turn and checks the visibility of both views after each call. The
 * launched activity is destroyed after the test.
 */
package com.prirero.android.fragments

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.honda.travelhq.R
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A carousel page, the first commit's CarouselPageFragment (the carousel screen's presenter themes through
 * EventTheme.getNav when it is made, protection code: README): its title and captions from the page's bundle;
 * off screen the title keeps its place and the captions go, and they come back when it is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CarouselPageFragmentTest {
    /**
     * Destroying the launched activity keeps it from carrying over into the next test.
     */
    @After
    fun stop() = AppBehindProtection.destroyLaunched()

    @Test
    fun aPageShowsItsTextsAndHidesThemOffScreen() {
        AppBehindProtection.startLocator()
        val activity = AppBehindProtection.launch()
        // The page reads its texts from its arguments: "title" for the title view and
        // "caption_top" for the top caption.
        val page = CarouselPageFragment().apply { arguments = bundleOf("title" to "Hall A", "caption_top" to "Floor 1", "img" to "") }
        // commitNow runs the transaction at once, so requireView() below already has a view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val view = page.requireView()
        assertEquals(listOf("Hall A", "Floor 1"), listOf(R.id.title, R.id.caption_top).map { view.findViewById<TextView>(it).text.toString() })
        page.hideData()
        // INVISIBLE keeps the title's space in the layout, while GONE takes the caption out of it.
        assertEquals(listOf(View.INVISIBLE, View.GONE), listOf(R.id.title, R.id.caption_top).map { view.findViewById<View>(it).visibility })
        page.showData()
        // showData sets both views back to VISIBLE.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.title, R.id.caption_top).map { view.findViewById<View>(it).visibility })
    }
}
