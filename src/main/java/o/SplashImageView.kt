/*
 * Tracks whether the splash image has been laid out with a drawable. onLayout sets the flag once a
 * drawable is present. Clearing the flag through setAlreadyRendered asks for a new layout pass,
 * which sets it again if a drawable is present by then.
 */
package o

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The splash background of the loading screen. It remembers whether its image has been laid
 * out; marking it not rendered (before the theme sets a new image) lays it out again.
 */
class SplashImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    private var rendered: Boolean = false

    fun isAlreadyRendered(): Boolean = rendered

    fun setAlreadyRendered(rendered: Boolean) {
        this.rendered = rendered
        if (!rendered) {
            requestLayout()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (drawable != null) {
            rendered = true
        }
    }
}
