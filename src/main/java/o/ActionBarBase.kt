/*
 * Defines an abstract action-bar contract. Subclasses must supply the custom view, title, display
 * options, visibility and home/logo switches. Optional hooks for menus, keys, shortcuts and modes
 * default to doing nothing or returning false or null. Nested types cover three things: an entry
 * that lazily builds and keeps a render effect, margin layout params that carry an extra gravity,
 * and a reader interface that joins a spinner adapter with closeable buffer and source access that
 * can throw IOException.
 */
package o

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import java.io.Closeable
import java.io.IOException
import java.nio.ByteBuffer

abstract class ActionBarBase {
    internal open fun release() {}
    open fun onConfigurationChanged(configuration: Configuration) {}
    abstract fun customView(): View
    abstract fun setTitle(title: CharSequence)
    open fun setHomeEnabled(enabled: Boolean) {}
    open fun setAnimationEnabled(enabled: Boolean) {}
    open fun collapse(): Boolean = false
    open fun handleKeyEvent(keyEvent: KeyEvent): Boolean = false
    open fun requestRefresh(): Boolean = false
    abstract fun showBar()
    open fun setMenuVisible(visible: Boolean) {}
    abstract fun displayOptions(): Int
    abstract fun setShowHome(show: Boolean)
    open fun barContext(): Context? = null
    open fun startMode(callback: ModeHandle.Callback): ModeHandle? = null
    abstract fun setCustomView(view: View, params: BarLayoutParams)
    abstract fun setUseLogo(use: Boolean)
    open fun handleShortcut(keyCode: Int, keyEvent: KeyEvent): Boolean = false
    open fun openMenu(): Boolean = false
    /**
     * Subclasses that support hiding on scroll must override this, because the base version always
     * throws UnsupportedOperationException.
     */
    open fun hideOnContentScroll() {
        throw UnsupportedOperationException("Hide on content scroll is not supported in this action bar configuration.")
    }
    abstract fun hideBar()
    abstract fun setShowTitle(show: Boolean)
    open fun setWindowTitle(title: CharSequence) {}
    open fun closeMenu(): Boolean = false
    abstract fun isShowing(): Boolean
    abstract class Entry {
        protected abstract fun createRenderEffect(): RenderEffect?
        companion object {
            @JvmStatic
            fun ensureBounds(drawable: Drawable) {
                // Only empty bounds are replaced, so bounds a caller already set are kept. The new
                // bounds span the intrinsic width and height from the origin.
                if (drawable.bounds.isEmpty) {
                    drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                }
            }
        }
        /**
         * Holds the first non-null result of createRenderEffect. A null result is not kept, so
         * createRenderEffect runs again on the next call.
         */
        private var cachedEffect: RenderEffect? = null
        fun renderEffect(): RenderEffect? {
            if (cachedEffect == null) {
                cachedEffect = createRenderEffect()
            }
            return cachedEffect
        }
        abstract fun icon(): Drawable
        abstract fun description(): CharSequence
        abstract fun text(): CharSequence
        abstract fun view(): View
    }
    open class BarLayoutParams : ViewGroup.MarginLayoutParams {
        @JvmField
        var gravity: Int
        /**
         * Reads gravity from the BarLayout styled attributes, defaulting to 0, and recycles the
         * TypedArray once the value is read.
         */
        constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
            this.gravity = 0
            val obtainStyledAttributes: TypedArray =
                context.obtainStyledAttributes(attributeSet, Styleables.BarLayout.attrs)
            this.gravity = obtainStyledAttributes.getInt(Styleables.BarLayout.gravityIndex, 0)
            obtainStyledAttributes.recycle()
        }
        /**
         * A plain ViewGroup.LayoutParams carries no gravity, so gravity starts at 0 here.
         */
        constructor(layoutParams: ViewGroup.LayoutParams) : super(layoutParams) {
            this.gravity = 0
        }
        constructor(source: BarLayoutParams) : super(source) {
            this.gravity = 0
            this.gravity = source.gravity
        }
        constructor(width: Int, height: Int) : super(width, height) {
            this.gravity = 8388627
        }
        /**
         * -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
         */
        constructor() : super(-2, -2) {
            this.gravity = 21
        }
    }
    /**
     * close, readBuffer, length and openSource declare IOException, so callers must handle it.
     */
    interface ResourceReader : SpinnerAdapter, Closeable {
        @Throws(IOException::class)
        override fun close()
        fun layoutFlags(): androidx.constraintlayout.compose.LayoutInfoFlags
        fun typeface(): Typeface
        fun index(): Int
        fun isActive(): Boolean
        fun isReady(): Boolean
        fun startInfo(): StartInfo
        fun value(): Int
        fun flags(): Int
        @Throws(IOException::class)
        fun readBuffer(): ByteBuffer
        @Throws(IOException::class)
        fun length(): Long
        @Throws(IOException::class)
        fun openSource(): PagingSourceHandle
        fun pixelOpacity(): coil.transform.PixelOpacity
    }
}
