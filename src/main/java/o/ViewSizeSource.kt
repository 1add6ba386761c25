/*
 * Resolves a view's size, returning at once when layout params or the laid-out size give both
 * dimensions, and otherwise suspending until a pre-draw pass gives them. The pre-draw listener
 * removes itself on success, and the cancellation handler removes it too, so it does not stay
 * registered on either path.
 */
package o

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewSizeSource<T : View>(view: T, subtractPadding: Boolean) : SizedView<T> {
    override val view: T = view
    override val subtractPadding: Boolean = subtractPadding

    override suspend fun size(): SizeValue {
        // return at once if the size is already known
        SizeHelper.widthOf(this)?.let { width ->
            SizeHelper.heightOf(this)?.let { height ->
                return SizeValue(width, height)
            }
        }

        // otherwise wait for a pre-draw pass that yields a size
        return suspendCancellableCoroutine { cont ->
            val observer = view.viewTreeObserver

            // create the listener
            val onPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                // Guards against a second resume, which would throw, should onPreDraw fire again
                // after success.
                private var isResumed = false

                override fun onPreDraw(): Boolean {
                    val size = SizeHelper.widthOf(this@ViewSizeSource)?.let { width ->
                        SizeHelper.heightOf(this@ViewSizeSource)?.let { height ->
                            SizeValue(width, height)
                        }
                    }
                    // A null size leaves the listener in place to try again on the next pre-draw.
                    if (size != null) {
                        SizeHelper.removeOnPreDraw(this@ViewSizeSource, observer, this)
                        if (!isResumed) {
                            isResumed = true
                            cont.resume(size)
                        }
                    }
                    // Returning true lets the current draw go ahead.
                    return true
                }
            }

            // add the listener
            observer.addOnPreDrawListener(onPreDrawListener)

            // clean up on cancellation
            cont.invokeOnCancellation {
                SizeHelper.removeOnPreDraw(this, observer, onPreDrawListener)
            }
        }
    }

    /**
     * Two sources are equal when they wrap the same view with the same padding setting; hashCode
     * combines the same two fields to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewSizeSource<*>) return false
        if (view != other.view) return false
        if (subtractPadding != other.subtractPadding) return false
        return true
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
