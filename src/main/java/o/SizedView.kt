/*
 * Lets a view act as a size source by reading its size from layout params or its laid-out size,
 * optionally minus padding. It also helps remove pre-draw listeners when the original tree
 * observer has died.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

public interface SizedView<T : View> : SizeSource {
    public val view: T
    public val subtractPadding: Boolean

    public object SizeHelper {
        internal fun widthOf(sizedView: SizedView<*>): Dimension? {
            // Missing layout params count as match parent, which then falls through to the
            // laid-out width.
            val widthParam = sizedView.view.layoutParams?.width ?: ViewGroup
                .LayoutParams.MATCH_PARENT
            val paddingW = if (sizedView.subtractPadding) {
                sizedView.view.paddingLeft + sizedView.view.paddingRight
            } else {
                0
            }
            return measure(widthParam, sizedView.view.width, paddingW)
        }

        internal fun heightOf(sizedView: SizedView<*>): Dimension? {
            val heightParam = sizedView.view.layoutParams?.height ?: ViewGroup
                .LayoutParams.MATCH_PARENT
            val paddingH = if (sizedView.subtractPadding) {
                sizedView.view.paddingTop + sizedView.view.paddingBottom
            } else {
                0
            }
            return measure(heightParam, sizedView.view.height, paddingH)
        }

        /**
         * Explicit params win, then the laid-out size. For example, match parent with a view width
         * of 300 and padding of 20 gives 280 pixels, while a width of 0 gives null, meaning the
         * size is not known yet.
         */
        private fun measure(param: Int, view: Int, padding: Int): Dimension? {
            return when {
                param == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
                param - padding > 0 -> Dimension.Pixels(param - padding)
                view - padding > 0 -> Dimension.Pixels(view - padding)
                else -> null
            }
        }

        public fun removeOnPreDraw(
            sizedView: SizedView<*>,
            observer: ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener,
        ) {
            // A dead observer must not be used, so the view's current observer is used instead.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            } else {
                sizedView.view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
    }
}
