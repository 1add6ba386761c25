/*
 * A checkable pill-shaped chip that draws a rounded outline, one line of centered ellipsized text
 * and an optional check icon, and animates between unchecked and checked through a progress value
 * from 0 to 1. Styled attributes read at construction supply the stroke, text size, icon,
 * background drawable, padding and corner radius. onMeasure builds the text layout and the outline
 * that onDraw relies on, so drawing assumes a measure pass has run. Every checked-state change
 * goes through updateProgress, which stores the progress and schedules a redraw; animateCheck
 * drives it with a ValueAnimator, while setChecked and toggle jump straight to an end value. A
 * nested parser reads module class names from manifest meta-data and instantiates them by
 * reflection.
 */
package app

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.Checkable
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import com.honda.travelhq.R
import java.lang.reflect.InvocationTargetException
import kotlin.math.max
import kotlin.math.min

/**
 * Checked means checkProgress is exactly 1f; values between 0 and 1 occur only during an animation
 * and report unchecked.
 */
class SelectableChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Checkable {

    private val strokePaint: Paint
    private val textPaint: TextPaint
    /**
     * Its color comes only from setColor; it paints the growing circle when the icon is shown, or
     * the fading rectangle when it is not.
     */
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val icon: Drawable
    private val backgroundDrawable: Drawable
    /**
     * One interpolator is shared by every check animation this view starts.
     */
    private val interpolator: Interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)
    /**
     * Used as a unit of spacing: horizontal extra width counts it four times, and the content
     * height counts it twice.
     */
    private val padding: Int
    private val cornerRadius: Float

    /**
     * Kept so a new check animation can cancel the running one before starting.
     */
    private var animator: ValueAnimator? = null

    /**
     * 0 is unchecked and 1 is checked; it drives the circle radius, text shift, icon scale, fill
     * alpha and text color blend.
     */
    private var checkProgress = 0f

    private var text: CharSequence = ""
    /**
     * Assigned only in onMeasure, so onDraw needs a prior measure pass or this read throws.
     */
    private lateinit var textLayout: StaticLayout
    /**
     * The chip's drawn height, padding plus text height plus padding; when the view is taller, the
     * chip is centered vertically.
     */
    private var contentHeight = 0

    private var color = 0

    /**
     * 0 means no selected color, so the text keeps defaultTextColor and the icon is left untinted.
     */
    private var selectedTextColor = 0

    private var defaultTextColor = 0

    private var typeface: Typeface = Typeface.DEFAULT

    /**
     * Layout is requested because the icon's width is part of the measured width.
     */
    private var showIcon = true
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        // 2130969017 is the default style attribute passed to the theme lookup
        val set = context.obtainStyledAttributes(
            attrs,
            Styleables.Chip.ATTRS,
            2130969017,
            R.style.DefaultFilters
        )

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = getScaledDimension(set, 11)
            style = Paint.Style.STROKE
        }

        // The color set here holds only until the first draw, since onDraw recomputes it from
        // defaultTextColor and checkProgress.
        textPaint =
                TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = defaultTextColor
                    textSize = getScaledDimension(set, 0)
                    letterSpacing = set.getFloat(7, 0f)
                    typeface = this@SelectableChipView.typeface
                }

        // Bounds are centered on the origin so onDraw can translate to the icon's center and scale
        // around it; a 24x24 icon gets bounds -12,-12,12,12.
        icon = getScaledDrawable(set, 8).apply {
            setBounds(
                -intrinsicWidth / 2, -intrinsicHeight / 2,
                intrinsicWidth / 2, intrinsicHeight / 2
            )
        }
        backgroundDrawable =
                getScaledDrawable(set, 10).apply {
                    // Set as callback so the drawable's own invalidations redraw this view;
                    // verifyDrawable must accept it for that to work.
                    callback = this@SelectableChipView
                }

        // Inflation fails with IllegalArgumentException when the padding attribute is absent.
        require(set.hasValue(2)) { "Attribute not defined in set." }
        padding = set.getDimensionPixelSize(2, 0)

        // The initial checked state is applied without animation.
        setChecked(set.getBoolean(3, false))
        showIcon = set.getBoolean(12, true)

        cornerRadius = set.getDimension(9, 0f)
        // The typed array cannot be read after recycling, so every attribute is read above.
        set.recycle()

        // Clips all drawing, the background drawable included, to the rounded outline set in
        // onMeasure.
        clipToOutline = true
    }

    /**
     * Stroke and fill share one color, so the checked fill matches the border; an unchanged color
     * does nothing.
     */
    fun setColor(color: Int) {
        if (this.color != color) {
            this.color = color
            fillPaint.color = color
            strokePaint.color = color
            postInvalidateOnAnimation()
        }
    }

    fun setSelectedTextColor(color: Int) {
        this.selectedTextColor = color
        if (color != 0) {
            // Mutating first keeps the tint off any drawable state shared with other instances.
            icon.mutate().setTint(color)
        }
    }

    /**
     * Read on each draw, so it shows at the next redraw.
     */
    fun setDefaultTextColor(color: Int) {
        this.defaultTextColor = color
    }

    fun setTypeface(typeface: Typeface) {
        if (this.typeface != typeface) {
            this.typeface = typeface
            textPaint.typeface = typeface
            postInvalidateOnAnimation()
        }
    }

    /**
     * The label doubles as the content description for accessibility; layout is requested because
     * the width depends on the text.
     */
    fun setText(text: CharSequence) {
        this.text = text
        this.contentDescription = text
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: padding 8, stroke 2, icon 24 gives 32 + 4 + 24 = 60.
        val extraWidth = 4 * padding + (2 * strokePaint.strokeWidth).toInt() + if (showIcon) icon.intrinsicWidth else 0
        // Unspecified width caps the text at 1000 px; otherwise the text gets the available size
        // minus the extra width.
        val maxWidth: Int = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> 1000
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec) - extraWidth
            else -> 1000
        }

        // The builder is used from API 23 and the older constructor below it; both give one
        // centered line ellipsized at the end.
        val textLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, textPaint, maxWidth).apply {
                setAlignment(Layout.Alignment.ALIGN_CENTER)

                setLineSpacing(0f, 1f)
                setIncludePad(true)

                setMaxLines(1)
                setEllipsize(TextUtils.TruncateAt.END)
            }.build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(
                text, 0, text.length,
                textPaint, maxWidth,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, true,
                TextUtils.TruncateAt.END, maxWidth
            )
        }

        this.textLayout = textLayout
        contentHeight = padding + textLayout.height + padding

        val lineWidth = textLayout.maxLineWidth()
        val sidePadding = (maxWidth - lineWidth) / 2
        var measuredWidth = lineWidth + extraWidth
        if (lineWidth >= sidePadding) {
            measuredWidth += sidePadding
        }

        // The height is at least the suggested minimum, and a taller view centers the content.
        setMeasuredDimension(measuredWidth, max(contentHeight, suggestedMinimumHeight))
        // Bounds start at the origin because onDraw translates by the vertical offset before
        // drawing it.
        backgroundDrawable.setBounds(0, 0, measuredWidth, contentHeight)
        outlineProvider =
                object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        // The radius is clamped to half the height for a full pill; cornerRadius
                        // 100 with contentHeight 40 gives 20.
                        val radius = min(cornerRadius, contentHeight / 2f)
                        // Matches the vertical offset in onDraw so the clip and the drawing line
                        // up.
                        val top = max(0, (view.height - contentHeight) / 2)
                        outline.setRoundRect(
                            0,
                            top,
                            view.width,
                            top + contentHeight,
                            radius
                        )
                    }
                }
    }

    override fun onDraw(canvas: Canvas) {
        val top = max(0f, (height - contentHeight) / 2f)

        // Restored in finally so the translation never leaks to the caller's canvas.
        val saveCount = canvas.save()
        canvas.translate(0f, top)
        try {
            val strokeWidth = strokePaint.strokeWidth
            val halfCheckSize = icon.intrinsicWidth / 2f
            val offset = strokeWidth / 2f
            // Inset by half the stroke on each edge so the stroke stays inside the bounds.
            val radius = min(cornerRadius, (contentHeight - strokeWidth) / 2f)

            val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

            // The border is skipped once fully checked, when the fill covers the chip.
            if (checkProgress < 1) {
                canvas.drawRoundRect(
                    offset,
                    offset,
                    width.toFloat() - offset,
                    contentHeight.toFloat() - offset,
                    radius,
                    radius,
                    strokePaint
                )
            }

            if (showIcon) {
                // The circle starts around the icon slot and grows toward the full width, clipped
                // by the outline. Example: stroke 2, icon 24, padding 8 gives center 22 and start
                // radius 14; at progress 0.5 and width 200 the radius is 14 + 186 * 0.5 = 107.
                val checkCenterX = strokeWidth + halfCheckSize + padding
                val clipRadius = strokeWidth + halfCheckSize
                canvas.drawCircle(
                    if (isRtl) width - checkCenterX else checkCenterX,
                    contentHeight / 2f,
                    clipRadius + (width - clipRadius) * checkProgress,
                    fillPaint
                )
            } else if (checkProgress > 0) {
                // Without an icon the fill fades in by scaling alpha, for example 255 at progress
                // 0.4 gives 102; the alpha is restored after so setColor's value is kept.
                val fillAlpha = fillPaint.alpha
                fillPaint.alpha = (fillAlpha * checkProgress).toInt()
                canvas.drawRoundRect(
                    offset,
                    offset,
                    width.toFloat() - offset,
                    contentHeight.toFloat() - offset,
                    radius,
                    radius,
                    fillPaint
                )
                fillPaint.alpha = fillAlpha

            }

            // Subtracting the centering margin puts the line's left edge at textStart.
            val leadingMargin = (textLayout.width - textLayout.maxLineWidth()) / 2
            // In LTR the icon width sits before the text at progress 0 and shrinks away by 1, so
            // the text slides over as the icon appears at the far end; RTL reverses this. Icon 24
            // at progress 0.25 in LTR adds 18.
            val textStart = strokeWidth + 2 * padding + if (showIcon) icon.intrinsicWidth * if (isRtl) checkProgress else (1 - checkProgress) else 0f
            val textX = textStart - leadingMargin

            // The color blends by progress only when a selected color is set; otherwise it stays
            // the default.
            textPaint.color = if (selectedTextColor != 0 && checkProgress > 0) {
                ColorBlender.blend(defaultTextColor, selectedTextColor, checkProgress)
            } else {
                defaultTextColor
            }
            val textY = (contentHeight - textLayout.height) / 2f

            canvas.withTranslation(textX, textY) {
                textLayout.draw(this)
            }

            if (showIcon && checkProgress > 0) {
                // The icon's center sits at the trailing end, mirrored for RTL.
                val iconEndX = width - strokeWidth - padding - halfCheckSize
                canvas.withTranslation(
                    x = if (isRtl) width - iconEndX else iconEndX,
                    y = contentHeight / 2f
                ) {
                    // Because the icon's bounds are centered, scaling grows it from its center.
                    withScale(checkProgress, checkProgress) {
                        icon.draw(this)
                    }
                }
            }

            // Drawn last, inside the translation, so it overlays the content area.
            backgroundDrawable.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * No-op when already at the target, in which case onEnd is not called.
     */
    fun animateCheck(checked: Boolean, onEnd: (() -> Unit)?) {
        val endState = if (checked) 1f else 0f
        if (endState != checkProgress) {
            // Listeners are removed before cancel, because cancelling ends the animator and would
            // otherwise run the old onEnd and snap to the old end state.
            animator?.removeAllListeners()
            animator?.cancel()
            // Starting from the current progress lets a reversal mid-animation continue smoothly.
            animator = ValueAnimator.ofFloat(checkProgress, endState).apply {
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Float
                    updateProgress(value)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        // Snapping to the exact end value keeps isChecked reliable.
                        updateProgress(endState)
                        onEnd?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit

                })
                interpolator = this@SelectableChipView.interpolator
                // Checking takes 350 ms and unchecking 200 ms.
                duration = if (endState == 1f) 350L else 200L
                start()
            }
        }
    }

    override fun isChecked(): Boolean = checkProgress == 1f

    override fun setChecked(checked: Boolean) {
        updateProgress(if (checked) 1f else 0f)
    }

    override fun toggle() {
        // Any progress other than 0, even mid-animation, toggles to unchecked.
        updateProgress(if (checkProgress == 0f) 1f else 0f)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Accepting the background drawable lets its callback invalidations redraw this view.
        return super.verifyDrawable(who) || who === backgroundDrawable
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundDrawable.state = drawableState
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        backgroundDrawable.jumpToCurrentState()
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        backgroundDrawable.setHotspot(x, y)
    }

    /**
     * Returns the widest line truncated to Int; with one line this is that line's width.
     */
    private fun StaticLayout.maxLineWidth(): Int {
        var useMaxLineWidth = 0f
        for (i in 0 until lineCount) {
            useMaxLineWidth = max(useMaxLineWidth, getLineWidth(i))
        }
        return useMaxLineWidth.toInt()
    }

    /**
     * Equal values skip the redraw.
     */
    private fun updateProgress(progress: Float) {
        if (checkProgress != progress) {
            checkProgress = progress
            postInvalidateOnAnimation()
        }
    }

    /** Reads image loader module class names from the application's manifest meta-data. */
    @Deprecated("")
    class ManifestModuleParser(private val context: Context) {

        /**
         * Loads the named class and calls its no-arg constructor; each reflection failure is
         * rethrown as RuntimeException, as is an instance that is not an ImageLoaderModule.
         */
        private fun parseModule(className: String): ImageLoaderModule {
            val moduleClass: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            // Nullable because the compiler cannot see that throwInstantiateException never
            // returns.
            var module: Any? = null
            try {
                module = moduleClass.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiateException(moduleClass, e)
            } catch (e: IllegalAccessException) {
                throwInstantiateException(moduleClass, e)
            } catch (e: NoSuchMethodException) {
                throwInstantiateException(moduleClass, e)
            } catch (e: InvocationTargetException) {
                throwInstantiateException(moduleClass, e)
            }
            if (module !is ImageLoaderModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }
            return module
        }

        /**
         * Always throws, so callers never continue after it.
         */
        private fun throwInstantiateException(moduleClass: Class<*>, e: Exception) {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $moduleClass", e)
        }

        /**
         * Each meta-data key whose value equals the marker string is treated as a class name, in
         * the bundle's key order; no meta-data yields an empty list.
         */
        fun parse(): List<ImageLoaderModule> {
            val modules = ArrayList<ImageLoaderModule>()
            try {
                val appInfo: PackageItemInfo = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val metaData: Bundle = appInfo.metaData ?: return modules
                Log.isLoggable("ManifestParser", Log.VERBOSE)
                for (key in metaData.keySet()) {
                    if ("GlideModule" == metaData.get(key)) {
                        modules.add(parseModule(key))
                        Log.isLoggable("ManifestParser", Log.DEBUG)
                    }
                }
                return modules
            } catch (e: PackageManager.NameNotFoundException) {
                throw RuntimeException("Unable to find metadata to parse GlideModules", e)
            }
        }
    }
}
