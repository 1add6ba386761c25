/*
 * Extension helpers for Android views and edit texts: inset handling that replays the view's
 * starting padding, animators that drive one view property, visibility toggles, debounced clicks,
 * text-change listeners and a text flow, reparenting, and a walk up context wrappers to the app's
 * activity. Inset requests wait for attachment through AttachRequestInsetsListener.
 */
package common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.WindowInsetsCompat
import com.prirero.android.PrireRoActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

/**
 * Converted from 48 dp once, when this file's top-level properties initialize, and returned
 * unchanged by defaultSize().
 */
private val defaultSize = DpFactory.dpToPx(48f)

fun applyInsetsOnAttach(view: View, onApply: (View, WindowInsetsCompat, InitialPadding) -> Unit) {
    // Padding is captured once, before any insets arrive, so every onApply call sees the original
    // values and can add insets without stacking them on earlier passes.
    val paddings = InitialPadding(
        left = view.paddingLeft,
        top = view.paddingTop,
        right = view.paddingRight,
        bottom = view.paddingBottom
    )

    ViewAnimations.setOnApplyWindowInsetsListener(view) { v, insets ->
        onApply(v, insets, paddings)
        insets
    }

    // A detached view cannot dispatch insets yet, so the request waits until attach; that listener
    // removes itself after one use.
    if (view.isAttachedToWindow)
        view.requestApplyInsets()
    else
        view.addOnAttachStateChangeListener(AttachRequestInsetsListener())
}

/**
 * The animator is returned unstarted; the caller sets duration and calls start(). The Float cast
 * holds because ofFloat built it.
 */
inline fun View.animateY(vararg animValues: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*animValues).apply {
        addUpdateListener { 
            y = animatedValue as Float
            requestLayout() 
        } 
    }
}

inline fun View.animateScaleX(
    vararg animValues: Float
): ValueAnimator {
    return ValueAnimator.ofFloat(*animValues).apply {
        addUpdateListener {
            scaleX = animatedValue as Float
            requestLayout()
        }
    }
}

inline fun View.animateScaleY(
    vararg animValues: Float
): ValueAnimator {
    return ValueAnimator.ofFloat(*animValues).apply {
        addUpdateListener {
            scaleY = animatedValue as Float
            requestLayout()
        }
    }
}

inline fun View.animateAlpha(
    vararg animValues: Float
): ValueAnimator {
    return ValueAnimator.ofFloat(*animValues).apply {
        addUpdateListener {
            alpha = animatedValue as Float
            requestLayout()
        }
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.fadeOutAndHide() {
    // Only a visible view fades; an invisible or gone view goes straight to GONE.
    if (visibility == View.VISIBLE) {
        animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                // Alpha is reset after hiding so a later show() displays the view opaque, not
                // transparent.
                alpha = 1f
            }
        })
    } else {
        visibility = View.GONE
    }
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Taps within interval ms of the last accepted tap are dropped; with the default 500, taps at 0
 * and 300 ms run the action once.
 */
fun View.setDebouncedClickListener(interval: Long = 500L, action: () -> Unit) {
    setOnClickListener(
        DebouncedClickListener(
            intervalMillis = interval,
            action = action
        )
    )
}

@Deprecated("use `textChanges` instead")
fun EditText.addTextWatcher(
    interval: Long,
    onChanged: (text: String) -> Unit,
): TextWatcher {
    val textWatcher = object : TextWatcher {
        private var lastTime = 0L

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // lastTime moves on every edit, so with interval 500, edits at 1000, 1300 and 1900 ms
            // call onChanged at 1000 and 1900 only; steady typing faster than the interval
            // suppresses every call after the first.
            if (SystemClock.elapsedRealtime() - lastTime > interval) {
                onChanged(s.toString())
            }
            lastTime = SystemClock.elapsedRealtime()
        }
    }

    addTextChangedListener(textWatcher)
    return textWatcher
}

fun EditText.addTextWatcher(
    onChanged: (text: String) -> Unit,
): TextWatcher = addTextWatcher(
    interval = 500L,
    onChanged = onChanged
)

/**
 * Each collector registers its own watcher, removed by awaitClose on cancellation; onStart emits
 * the current text first so collectors get a value before any edit.
 */
fun EditText.textChanges(): Flow<CharSequence?> = callbackFlow {
    val textWatcher = ChannelTextWatcher(this)
    addTextChangedListener(textWatcher)
    awaitClose {
        removeTextChangedListener(textWatcher)
    }
}.onStart { emit(text) } // initial value

/**
 * Move `this` to a new `ViewGroup` parent.
 *
 * Don't do anything if the parent already matches.
 */
fun View.reparent(parent: ViewGroup) {
    if (parent != getParent()) {
        val oldParent = getParent() as? ViewGroup
        // The view leaves its old parent first, because addView rejects a child that already has a
        // parent.
        oldParent?.removeView(this)
        parent.addView(this)
    }
}

/**
 * Unwraps ContextWrapper layers until a PrireRoActivity is found; a null or non-wrapper context
 * ends the walk with null.
 */
fun Context?.findActivity(): PrireRoActivity? {
    var currentContext = this
    while (currentContext as? PrireRoActivity == null) {
        currentContext = (currentContext as? ContextWrapper)?.baseContext
            ?: // We've reached the top
            return null
    }
    // If we reach here, we've found activity!
    return currentContext
}

fun View.activityOf(): PrireRoActivity? = context?.findActivity()

fun defaultSize(): Float = defaultSize
