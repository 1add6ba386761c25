/*
 * Animates a view's height from its current size to a target size over one second, changing the
 * layout height on each frame.
 */
package o

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

object HeightAnimator {
    @JvmStatic
    fun animateHeight(view: View, targetHeight: Int) {
        val height = view.height
        // The view shows before it starts growing.
        view.visibility = View.VISIBLE
        // Starts from the measured height, so a view that has not been laid out yet animates from
        // 0.
        val animator = ValueAnimator.ofInt(height, targetHeight)
        animator.addUpdateListener { valueAnimator ->
            var layoutParams = view.layoutParams
            // Fails with a null-pointer error if the view has no layout params, for example before
            // it is attached to a parent.
            layoutParams!!.height = valueAnimator.animatedValue as Int
            view.requestLayout()
        }
        animator.interpolator = DecelerateInterpolator()
        // 1e3 becomes 1000 milliseconds.
        animator.duration = 1e3.toLong()
        animator.start()
    }
}
