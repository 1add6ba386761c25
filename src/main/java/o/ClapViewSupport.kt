/*
 * Thin wrappers that the clap overlay calls in place of platform calls. A fresh id comes from
 * View.generateViewId and colours come through ContextCompat. ObjectAnimators cover a view's
 * scale, Y and alpha, and are returned unstarted, so the caller sets duration and starts them.
 * Errors and debug text go through ErrorLogger.
 */
package o

import common.ErrorLogger
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.Injection

// Helpers of the clap overlay (ClapView): view ids, colours, the icon animators and logging.

internal fun newViewId(): Int = View.generateViewId()

internal fun resolveColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

internal fun View.scaleXAnimator(from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(this, View.SCALE_X, from, to)

internal fun View.scaleYAnimator(from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(this, View.SCALE_Y, from, to)

/**
 * View.Y is the view's position in its parent, translation included, not translationY, so from and
 * to are positions rather than offsets.
 */
internal fun View.yAnimator(from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(this, View.Y, from, to)

internal fun View.alphaAnimator(from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, from, to)

internal fun Throwable.log() = ErrorLogger.log(this)

/**
 * Tagged with the runtime class's simple name, so a subclass logs under its own name and an
 * anonymous class gives an empty tag.
 */
internal fun Any.logDebug(message: String) = ErrorLogger.log(javaClass.simpleName, message)

/** The event API client, which posts and fetches live stream reactions (claps). */
fun Injection.interactiveStreamsApi(): EventApiClient = getEventApiClient()
