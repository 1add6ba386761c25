package o

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

// Snaps to the snappable child whose center is closest to the center of the list.
class CenterSnapHelper : SnapHelper() {
    private var helper: OrientationHelper? = null
    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * The x slot holds the target's decorated start and y is always 0, whatever the orientation.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray = intArrayOf(
            orientationHelper(
                    layoutManager).getDecoratedStart(targetView), 0)

    /**
     * Requires attachToRecyclerView first, because recyclerView is dereferenced with a non-null
     * assertion.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) {
            return null
        }

        val childCount = layoutManager.childCount

        if (childCount == 0) {
            return null
        }

        var closestChild: View? = null
        val helper = orientationHelper(layoutManager)

        // A strict comparison means a tie keeps the earlier child.
        var absClosest = Integer.MAX_VALUE

        val startAfterPadding = helper.startAfterPadding
        val viewCenter = startAfterPadding + helper.totalSpace / 2

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val isSnappable = recyclerView!!.findContainingViewHolder(child)
                    .let { isSnappable(it) }

            if (!isSnappable) {
                continue
            }

            val childCenter = helper.getDecoratedStart(child) +
                    helper.getDecoratedMeasurement(child) / 2
            val offset = Math.abs(childCenter - viewCenter)

            if (offset < absClosest) {
                absClosest = offset
                closestChild = child
            }
        }

        return closestChild
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?,
                                        velocityX: Int,
                                        velocityY: Int): Int {
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION
        }

        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        var closestChildBeforeCenter: View? = null
        var distanceBefore = Int.MIN_VALUE
        var closestChildAfterCenter: View? = null
        var distanceAfter = Int.MAX_VALUE

        val helper = orientationHelper(layoutManager)

        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue

            val isSnappable = recyclerView!!.findContainingViewHolder(child)
                    .let { isSnappable(it) }

            if (!isSnappable) {
                continue
            }

            val childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
            val containerCenter = helper.startAfterPadding + helper.totalSpace / 2
            val distance = childCenter - containerCenter

            // This keeps the non-positive distance nearest zero. A child exactly at the center
            // counts for both sides.
            if (distance in (distanceBefore + 1)..0) {
                distanceBefore = distance
                closestChildBeforeCenter = child
            }

            if (distanceAfter > distance && distance >= 0) {
                distanceAfter = distance
                closestChildAfterCenter = child
            }
        }

        // Zero velocity counts as backward.
        val forwardDirection = if (layoutManager.canScrollHorizontally())
            velocityX > 0
        else
            velocityY > 0

        if (forwardDirection && closestChildAfterCenter != null) {
            return layoutManager.getPosition(closestChildAfterCenter)
        }

        if (forwardDirection.not() && closestChildBeforeCenter != null) {
            return layoutManager.getPosition(closestChildBeforeCenter)
        }

        // Fall back to the child on the other side and step one item in the fling direction.
        val targetChild =
                if (forwardDirection) closestChildBeforeCenter else closestChildAfterCenter

        if (targetChild == null) {
            return RecyclerView.NO_POSITION
        }

        var targetPosition = layoutManager.getPosition(targetChild)

        val currentItemCount = layoutManager.itemCount
        val vectorForEnd = (layoutManager as? RecyclerView.SmoothScroller
                .ScrollVectorProvider)
                ?.computeScrollVectorForPosition(currentItemCount - 1)

        // In a reversed layout, the vector toward the last item points negative, so stepping
        // forward lowers the position. For example, a forward fling with no reversal gives step
        // +1.
        val reverseLayout = vectorForEnd != null &&
                (vectorForEnd.x < 0 || vectorForEnd.y < 0)
        val step = if (reverseLayout == forwardDirection) -1 else 1

        targetPosition += step

        // A step past either end yields NO_POSITION instead of a clamped position.
        return if (targetPosition in 0 until itemCount) targetPosition else RecyclerView.NO_POSITION
    }

    /**
     * Fixed holders always snap. Item holders snap only when their item is present and unread.
     */
    private fun isSnappable(viewHolder: RecyclerView.ViewHolder?): Boolean {
        return if (viewHolder is SnappableViews.FixedHolder) {
            true
        } else if (viewHolder is ItemViews.ItemHolder) {
            val swipeToDismissBoxState = viewHolder.item
            if (swipeToDismissBoxState != null && !swipeToDismissBoxState.read) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    private fun orientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // The helper is cached and rebuilt only when a different layout manager is passed.
        if (helper == null || helper!!.layoutManager != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager)
        }

        return helper!!
    }
}
