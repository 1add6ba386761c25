/*
 * Renders the AgendaUpdatedBanner composable on its own in a plain ComponentActivity and checks
 * its text through the semantics tree. rootOf finds the Compose root view beneath the window's
 * decor view, and texts collects every Text semantics value under that root.
 */
package com.prirero.android.fragments.agenda

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgendaUpdatedBannerTest {

    @Test
    fun showsTheBannerText() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AgendaUpdatedBanner("agenda-1") }
        // Idles the main looper so the composition set above has run before its semantics are
        // read.
        ShadowLooper.idleMainLooper()

        val texts = texts(rootOf(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        // The assertion message lists the texts that were found, showing what rendered if the
        // check fails.
        assertTrue(texts.toString(), "Agenda has been updated" in texts)
    }

    /**
     * Searches depth first and returns the first view that is a RootForTest, or null when the tree
     * holds none.
     */
    private fun rootOf(view: View): RootForTest? {
        if (view is RootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) rootOf(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
