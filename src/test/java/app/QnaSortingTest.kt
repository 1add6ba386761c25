/*
 * Composes the Q&A sorting row and the captions sheet into Robolectric activities and inspects
 * them through Compose semantics rather than view lookups. nodes finds every window root
 * registered with the window manager, walks each one down to its Compose root, and flattens the
 * unmerged semantics tree. texts and tap are built on that. A tap runs the OnClick action of the
 * nearest clickable ancestor, then idles the main looper so recomposition lands before the next
 * read. Sorting state is checked on QnaViewModel's questionSortingFlow, and labels are matched by
 * the key strings they show.
 */
package app

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import coil.request.ImageResult
import com.google.android.exoplayer2.ExoPlayer
import com.prirero.android.ui.livestream.state.QnASorting
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import o.AppBehindProtection
import o.LiveStreamRepository
import o.QnaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/**
 * The Q&A list's sorting row (the first commit's SortingRow, in app/DeferredCancellable.kt) over
 * QnaViewModel: the direction label flips the time order; while filtering, the menu's label names the
 * order, and the upvote order shows no direction. (Opening the menu, a popup, keeps Robolectric's
 * looper busy with frames: its items are not tapped here.) And DeferredCancellable: it cancels a running job, one not yet started is left as it is.
 * The captions sheet (app.CaptionsSheet) composes with its close icon, the "disable" row and two captions, the chosen
 * one checked.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QnaSortingTest {

    private fun show(filtering: Boolean): QnaViewModel {
        AppBehindProtection.startLocator()
        val qna = QnaViewModel(LiveStreamRepository())
        // setup brings the activity to resumed before the content is set, and idling afterwards
        // lets the first composition finish.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { SortingRow(qna, filtering) }
        ShadowLooper.idleMainLooper()
        return qna
    }

    /** Every composed node of the windows shown. */
    private fun nodes(): List<SemanticsNode> {
        // mViews is WindowManagerGlobal's private list of window root views, read by reflection so
        // popup and dialog windows are included.
        val roots = ReflectionHelpers.getField<List<View>>(android.view.WindowManagerGlobal.getInstance(), "mViews")
        // Lists each node before its children, depth first.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Uses the unmerged tree, so each text stays on its own node instead of being merged into
        // a clickable parent.
        return roots.mapNotNull { rootOf(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Depth-first search for the first RootForTest under view. Returns null when the window holds
     * no Compose content.
     */
    private fun rootOf(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rootOf(g.getChildAt(it)) } }

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun tap(text: String) {
        // first throws if no node shows exactly this text.
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // The text node itself may not carry a click action, so the walk goes up through parents
        // until one does.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theDirectionLabelFlipsTheTimeOrder() {
        val qna = show(filtering = false)
        // Ascending time is the starting order.
        assertEquals(QnASorting.TimeAscending, qna.questionSortingFlow.value)
        assertFalse("no sorting menu unless filtering", "qna.sort_options.newest" in texts())

        // The label names the current direction, newest_bottom while ascending. Tapping it
        // switches to descending, whose label is newest_top.
        tap("qna.sort_direction.newest_bottom")
        assertEquals(QnASorting.TimeDescending, qna.questionSortingFlow.value)
        tap("qna.sort_direction.newest_top")
        assertEquals(QnASorting.TimeAscending, qna.questionSortingFlow.value)
    }

    @Test
    fun whileFilteringTheMenuLabelNamesTheOrderAndUpvotesHaveNoDirection() {
        val qna = show(filtering = true)
        assertTrue(texts().containsAll(listOf("qna.sort_direction.newest_bottom", "qna.sort_options.newest")))

        qna.onSortingSelected(QnASorting.Upvotes) // what the menu's "upvotes" item calls
        // Idling lets the row recompose from the flow's new value.
        ShadowLooper.idleMainLooper()
        val shown = texts()
        assertTrue(shown.toString(), "qna.sort_options.upvotes" in shown)
        // Upvote order has no direction, so no direction label is composed at all.
        assertFalse(shown.toString(), shown.any { it.startsWith("qna.sort_direction") })
    }

    @Test
    fun aRunningJobIsCancelledOneNotYetStartedIsLeft() {
        val running = CompletableDeferred<ImageResult>()
        // The deferred is active, so the wrapper's cancel takes effect.
        DeferredCancellable(running).cancel()
        assertTrue(running.isCancelled)

        // A lazy deferred does not start until it is started or awaited, so the wrapper leaves it
        // alone. The test cancels it at the end so the global scope keeps no pending job.
        val notStarted = GlobalScope.async<ImageResult>(start = CoroutineStart.LAZY) { error("never started") }
        DeferredCancellable(notStarted).cancel()
        assertFalse(notStarted.isCancelled)
        notStarted.cancel()
    }

    @Test
    fun theCaptionsSheetShowsTwoCaptionsTheChosenOneChecked() {
        AppBehindProtection.startLocator()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The second caption has no label, so the sheet shows its language code instead.
        val captions = listOf(CaptionItem(1, "English", "en", true), CaptionItem(2, null, "de", false))
        activity.setContent {
            CaptionsSheet.CaptionsBottomSheet(Modifier, ExoPlayer.Builder(activity).build(), CaptionsState(isEnabled = mutableStateOf(true)), captions)
        }
        ShadowLooper.idleMainLooper()
        // Texts follow composition order: title, disable row, then the captions in list order.
        assertEquals(listOf("captions.title", "captions.disable", "English", "de"), texts())
        // There are only two content descriptions: the close icon and the check on the chosen
        // caption.
        assertEquals(listOf("close", "selected"), nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
    }
}
