/*
 * Builds the policy view in a real activity for two requirements. One has a label and a link,
 * which gets a checkbox; the other has text only. The view holds one child per requirement in list
 * order. Building it marks the text-only requirement accepted at once, while the checkbox
 * requirement becomes accepted only on a click, which also calls the listener once.
 */
package com.prirero.android.legalrequirements

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.children
import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.data.LegalRequirement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The legal requirements block of the activation screens: consent is given by ticking each box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrireRoPolicyCreatorTest {

    @Test
    fun tickingARequirementAcceptsItAndTellsTheListener() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // Counts listener calls, so the test can check that one click gives exactly one call.
        var clicks = 0
        val terms = LegalRequirement().apply { id = "terms"; label = "I accept the terms"; linkLabel = "Terms"; link = "http://localhost/terms" }
        val notice = LegalRequirement().apply { id = "notice"; text = "We keep your data" }
        val listener = object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
            override fun onPolicyCheckBoxClicked() {
                clicks++
            }
        }

        val view = PrireRoPolicyCreator(activity, listener).createPrireRoPolicyView(listOf(terms, notice)) as ViewGroup

        assertEquals(2, view.childCount)
        assertTrue("a requirement without a checkbox needs no consent", notice.isAccepted)
        assertFalse(terms.isAccepted)
        (view.getChildAt(0) as ViewGroup).children.filterIsInstance<CheckBox>().single().performClick()
        assertTrue(terms.isAccepted)
        assertEquals(1, clicks)
    }
}
