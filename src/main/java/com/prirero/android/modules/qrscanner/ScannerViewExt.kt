/*
 * View and context helpers for the scanner screen, internal to this module.
 */
package com.prirero.android.modules.qrscanner

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The activity this context belongs to, unwrapping context wrappers; null when there is none. */
internal val Context.activity: Activity?
    get() {
        var context: Context? = this
        // Walks down through baseContext: a theme wrapper around an activity yields that activity,
        // while an application context ends at a base that is no wrapper and yields null.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

/** Shows the soft keyboard for the view that has the focus, if any. */
internal fun Activity.showKeyboard() {
    val focused = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT)
}

internal fun Context.showToast(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Makes the view a two-state toggle named [name] (its content description): each click flips the
 * state, shows [onIcon] or [offIcon] when the view is an image, and runs [onClick]. It starts off.
 */
internal fun View.namedOnClick(
    name: String,
    @DrawableRes onIcon: Int,
    @DrawableRes offIcon: Int,
    onClick: () -> Unit,
) {
    contentDescription = name
    // The state lives in this closure, one per call, so calling this again on the same view starts
    // it off once more.
    var on = false
    (this as? ImageView)?.setImageResource(offIcon)
    setOnClickListener {
        on = !on
        (this as? ImageView)?.setImageResource(if (on) onIcon else offIcon)
        onClick()
    }
}
