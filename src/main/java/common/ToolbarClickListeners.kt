/*
 * Turns function-uri strings into app functions and runs them on a fragment. Both toolbar
 * listeners end in runTargets; the segment listener first marks its segment selected in the parent
 * row.
 */
package common

import android.view.View
import androidx.fragment.app.Fragment
import o.PrireRoUri

/** Runs [targets] (function uris) one after the other as app functions on [fragment]. */
internal fun runTargets(targets: List<String>, fragment: Fragment?) {
    for (target in targets) {
        // Each target is parsed and run on its own, so a failing target is logged and the rest
        // still run, in order.
        try {
            PrireRoUri.parse(target).toPrireRoFunction().execute(fragment)
        } catch (e: Exception) {
            ErrorLogger.logError("ToolbarHelper", "Unable to execute toolbar target: $target", e)
        }
    }
}

/** A toolbar button: its tap targets run on the screen's fragment. */
class NavTargetsClickListener(private val targets: List<String>, private val fragment: Fragment?) : View.OnClickListener {
    override fun onClick(view: View) {
        runTargets(targets, fragment)
    }
}

/** A segment of a toolbar's segmented control: it becomes the selected one and its targets run. */
class SegmentClickListener(
    private val segment: SegmentedControlView.Segment,
    private val targets: List<String>,
    private val fragment: Fragment?
) : View.OnClickListener {
    override fun onClick(view: View) {
        (segment.parent as? SegmentedControlView)?.select(segment)
        runTargets(targets, fragment)
    }
}
