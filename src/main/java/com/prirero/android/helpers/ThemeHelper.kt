/*
 * Turns theme color strings into ARGB ints and applies them to Android views, along with theme
 * images loaded from the app's assets. Colors go through parseColor: it expands short hex forms,
 * hands seven- and nine-character strings to Color.parseColor, matches other text against hex and
 * rgb()/rgba() patterns, and caches every result. The theme in use is loadedTheme when set;
 * otherwise it is a fresh parse of the bundled asset, and many accessors return it under other
 * names. An image request starts in loadImage, which queries the device's maximum texture size
 * once, and then runs a ViewImageTask. Its background step opens the asset and builds a nine-patch
 * or a scaled bitmap, and onSuccess sets that as the view's image or background while keeping the
 * view's padding. The companion supplies one shared instance and also holds the texture size,
 * which must be set before scaleBitmap runs.
 */
package com.prirero.android.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.opengl.EGL14
import android.opengl.GLES10
import android.text.TextUtils
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.honda.travelhq.R
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import app.App
import app.logError
import app.logMessage
import app.logWarning
import app.toPixels

/**
 * Loads, parses and applies the theme to views
 */
class ThemeHelper {

    /**
     * Used only as a monitor: loadDrawable holds it while building each nine-patch chunk and
     * drawable, so the image tasks of this instance run that block one at a time.
     */
    private val themeLock = ThemeLock()
    /**
     * Parsed colors, keyed by the input string after short hex forms are expanded, so "#f0a" is
     * stored as "#ff00aa". It is a concurrent map, so gets and puts from different threads need no
     * outer lock. Nothing in this class removes entries.
     */
    private val colorCache: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    /**
     * Matches rgb( or rgba( with three numbers and an optional fourth after a comma. Group 1 is
     * the function name, groups 2-4 are the components and group 5 is the alpha. Numbers may be
     * signed or fractional, as in "rgba(255, 0, 0, .5)". The pattern is applied to the lowercased
     * input.
     */
    private val rgbPattern: Pattern = Pattern.compile("(rgb|rgba)\\s*\\(\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*\\,?\\s*([-+]?[0-9]*\\.?[0-9]+)?\\s*\\)\\s*")
    /**
     * Group 1 is "#", followed by four groups of up to two hex digits each. Only uppercase digits
     * match. The greedy groups split "#8FF0000" into "8F", "F0", "00" and "0", and a non-empty
     * group 5 means group 2 holds the alpha.
     */
    private val hexPattern: Pattern = Pattern.compile("(#)([0-9A-F]{0,2})?([0-9A-F]{0,2})([0-9A-F]{0,2})([0-9A-F]{0,2})")
    /**
     * Matches a path containing "_r" plus four numbers joined by "x", such as
     * "button_r4x6x4x6.png". loadDrawable reads the numbers as the top, left, bottom and right
     * margins.
     */
    private val ninePatchPattern: Pattern = Pattern.compile(".*_r(\\d+)x(\\d+)x(\\d+)x(\\d+).*")
    /**
     * Theme set from outside, either through this field or through eventTheme. While it is null,
     * bundledTheme re-reads the bundled asset and loadImage falls back to defaultImageOptions.
     */
    @JvmField
    var loadedTheme: EventTheme? = null

    /**
     * Read from assets when the helper is constructed. loadTheme throws IOException when the asset
     * can't be opened, and that exception ends the construction.
     */
    @JvmField
    val containerTheme: EventTheme = loadTheme(CONTAINER_THEME_FILE)

    /**
     * Parsed once at construction from the same asset that bundledTheme re-reads, so the two are
     * separate objects.
     */
    @JvmField
    val mainTheme: EventTheme = loadTheme(BUNDLE_THEME_FILE)

    /** The theme image loads use for bundled assets (e.g. the splash background): the bundled one. */
    @JvmField
    val defaultImageOptions: EventTheme = mainTheme

    /**
     * Read through bundledTheme on every access. Empty text or the literal "null" gives
     * Color.WHITE, and so does unparseable text.
     */
    val navBarBackgroundColor: Int
        @ColorInt
        get() = parseColorOrDefault(bundledTheme.default.path("navigation_bar").path("background_color").asText(), Color.WHITE)

    val navBarTitleColor: Int
        @ColorInt
        get() = parseColorOrDefault(bundledTheme.default.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)

    /** The theme in use: the loaded event theme or, before one is loaded, the bundled one. */
    fun getThemeConfig(): EventTheme = bundledTheme

    fun getTheme(): EventTheme = bundledTheme

    fun eventTheme(): EventTheme = bundledTheme

    /** The loaded event theme; setting it replaces [loadedTheme]. */
    var eventTheme: EventTheme?
        get() = loadedTheme
        set(value) {
            loadedTheme = value
        }

    // Other names its callers give the theme in use.
    fun currentTheme(): EventTheme = bundledTheme
    fun themeConfig(): EventTheme = bundledTheme
    fun navTheme(): EventTheme = bundledTheme
    fun navigation(): EventTheme = bundledTheme
    fun getComponentSettings(): EventTheme = bundledTheme
    fun getContrastModeConfig(): EventTheme = bundledTheme

    /** The navigation bar background of the theme, else the app's primary color resource. */
    val colorPrimary: Int
        @ColorInt
        get() = parseColorOrDefault(bundledTheme.default.path("navigation_bar").path("background_color").asText(),
                o.ColorResourceKt.getColor(App.instance, R.color.primaryColorDefault))

    /**
     * Alias of colorPrimary, so the color is looked up and parsed again on every read.
     */
    val primaryColor: Int
        @ColorInt
        get() = colorPrimary

    @ColorInt
    fun brandColor(): Int = colorPrimary

    /** The color of the navigation bar's title and icons, drawn over [colorPrimary]. */
    @ColorInt
    fun getTextColor(): Int = navBarTitleColor

    @ColorInt
    fun textColor(): Int = getTextColor()

    @ColorInt
    fun getDefaultTextColor(): Int = getTextColor()

    @ColorInt
    fun getIconColor(): Int = getTextColor()

    /** Like [parseColorOrDefault]: [defaultValue] when the value is missing or can't be parsed. */
    fun parseColor(stringValue: String?, @ColorInt defaultValue: Int): Int = parseColorOrDefault(stringValue, defaultValue)

    fun resolveColor(stringValue: String?, @ColorInt defaultValue: Int): Int = parseColorOrDefault(stringValue, defaultValue)

    /**
     * Returns loadedTheme when it is set. Otherwise every read opens and parses the bundled asset
     * again, so each read costs a parse and yields a new EventTheme.
     */
    val bundledTheme: EventTheme
        get() {
            if (loadedTheme == null) {
                try {
                    return loadTheme(BUNDLE_THEME_FILE)
                } catch (ex: IOException) {
                    logError(ex, "Unable to load bundle theme")
                }

            }
            return loadedTheme!!
        }

    /**
     * Parse color from strings like:
     * #rrggbb, #aarrggbb, #rgb, #argb
     * rgb(r, g, b) and rgba(r, g, b, a) where each value is either 0-255 or a fraction between 0 and 1
     *
     * @param stringValue - value to parse
     * @return parsed color value
     */
    @ColorInt
    fun parseColorOrNull(stringValue: String?): Int? {
        // Unlike parseColorOrDefault, a failed parse yields null. Empty input, null and the
        // literal "null" also give null, without a warning.
        var color: Int? = null
        if (!TextUtils.isEmpty(stringValue) && stringValue != "null") {
            try {
                color = parseColor(stringValue)
            } catch (exp: Exception) {
                logWarning("Can't parse color's string: " + stringValue)
                return null
            }

        }
        return color
    }

    @ColorInt
    fun parseColorOrDefault(stringValue: String?, @ColorInt defaultValue: Int): Int {
        // Empty input, null and the literal "null" return defaultValue silently. Any exception
        // from parseColor is logged and also gives defaultValue.
        var color = defaultValue
        if (!TextUtils.isEmpty(stringValue) && stringValue != "null") {
            try {
                color = parseColor(stringValue)
            } catch (ex: Exception) {
                logWarning("Can't parse string color: " + stringValue + "; use default color: " + defaultValue)
            }

        }
        return color
    }

    @Throws(IllegalArgumentException::class)
    fun parseColor(stringValue: String?): Int {
        // Throws IllegalArgumentException for null or unmatched text. NumberFormatException, a
        // subclass, can also escape when a hex group is empty: "#AB" leaves the green and blue
        // groups empty.
        var stringValue = stringValue
        if (stringValue == null) {
            throw IllegalArgumentException("Color can't be null")
        } else if (colorCache.containsKey(stringValue)) {
            return colorCache[stringValue]!!
        } else {
            // "#rgb" doubles each digit, so "#f0a" becomes "#ff00aa". Any four-character string is
            // rewritten this way, and its first character is replaced by '#'.
            if (stringValue.length == 4) {
                stringValue = "#" + stringValue[1] + stringValue[1] + stringValue[2] + stringValue[2] + stringValue[3] + stringValue[3]
            }

            // "#argb" becomes "#aarrggbb": "#8f0a" gives "#88ff00aa", which then has length 9.
            if (stringValue.length == 5) {
                stringValue = "#" + stringValue[1] + stringValue[1] + stringValue[2] + stringValue[2] + stringValue[3] + stringValue[3] + stringValue[4] + stringValue[4]
            }

            // Strings of length 7 or 9, including expanded short forms, skip this block and go to
            // Color.parseColor in the else branch.
            if (stringValue.length != 7 && stringValue.length != 9) {
                var mRgbMatcher = hexPattern.matcher(stringValue)
                val isHex = mRgbMatcher.matches()
                if (!isHex) {
                    // Retried in lowercase because the rgb pattern is written in lowercase. The
                    // cache key below keeps the original case.
                    mRgbMatcher = rgbPattern.matcher(stringValue.lowercase())
                    if (!mRgbMatcher.matches()) {
                        throw IllegalArgumentException("Unable to parse color for string: " + stringValue)
                    }
                }

                // groupCount is 5 for both patterns. An empty or missing group 5 means only three
                // values were given, so the color is opaque.
                val hasAlpha = mRgbMatcher.groupCount() >= 5 && mRgbMatcher.group(5) != null && mRgbMatcher.group(5) != ""
                // hex values with alpha keep the color components one group further
                var offset = 0
                var alpha: Float
                if (!hasAlpha) {
                    alpha = 255.0f
                } else {
                    // The hex pattern puts the alpha first, in group 2, while the rgba pattern
                    // puts it last, in group 5.
                    val alphaPosition = if (isHex) 2 else 5
                    if (isHex) {
                        alpha = mRgbMatcher.group(alphaPosition).toInt(16).toFloat()
                        if (!(alpha >= 0.0f && alpha <= 255.0f)) alpha = 255.0f
                    } else {
                        alpha = mRgbMatcher.group(alphaPosition).toFloat()
                        // An rgba() alpha above 0 and up to 1 is read as a fraction, e.g. 0.5
                        // becomes 127.5 and then 127 after toInt, and "1" is opaque. A value of 0
                        // or above 1 is used as it stands.
                        if (alpha > 0 && alpha <= 1) alpha *= ALPHA_MAX_255.toFloat()
                    }
                    // With a hex alpha the components move to groups 3-5, while rgba components
                    // stay in groups 2-4.
                    offset = if (isHex) 1 else 0
                }

                var red: Float
                var green: Float
                var blue: Float
                if (isHex) {
                    red = mRgbMatcher.group(offset + 2).toInt(16).toFloat()
                    green = mRgbMatcher.group(offset + 3).toInt(16).toFloat()
                    blue = mRgbMatcher.group(offset + 4).toInt(16).toFloat()
                } else {
                    red = mRgbMatcher.group(offset + 2).toFloat()
                    green = mRgbMatcher.group(offset + 3).toFloat()
                    blue = mRgbMatcher.group(offset + 4).toFloat()
                    // Each rgb() component strictly between 0 and 1 is read as a fraction: 0.5
                    // becomes 127.5. Values of 1 or more are read on the 0-255 scale.
                    if (red > 0 && red < 1) red *= ALPHA_MAX_255.toFloat()
                    if (green > 0 && green < 1) green *= ALPHA_MAX_255.toFloat()
                    if (blue > 0 && blue < 1) blue *= ALPHA_MAX_255.toFloat()
                }

                // Any component outside 0-255, including a negative one, becomes 255 rather than
                // the nearest bound. For example, rgb(300, -5, 10) gives 255, 255, 10.
                red = if (red in 0.0f..255.0f) red else 255.0f
                green = if (green in 0.0f..255.0f) green else 255.0f
                blue = if (blue in 0.0f..255.0f) blue else 255.0f
                // For "rgba(255, 0, 0, 0.5)" the alpha is 127.5 and the components are 255, 0 and
                // 0, so truncation by toInt gives argb(127, 255, 0, 0).
                val result = Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
                colorCache[stringValue] = result
                return result
            } else {
                // Color.parseColor accepts #RRGGBB and #AARRGGBB in either case, plus color names
                // such as "magenta", and throws IllegalArgumentException for text it doesn't
                // recognize.
                val result = Color.parseColor(stringValue)
                colorCache[stringValue] = result
                return result
            }
        }
    }

    /**
     * Set View click ripple background
     *
     * @param bgColorValue      Any view bg color
     * @param rippleColorValue  Any view ripple color
     * @param view              current content view
     */
    fun setRippleBackground(bgColorValue: String, rippleColorValue: String, view: View) {
        // Unparseable values fall back to transparent, for the background and the ripple alike.
        val bgColor = parseColorOrDefault(bgColorValue, Color.TRANSPARENT)

        // Without a ripple color the view just gets the flat background color.
        if (TextUtils.isEmpty(rippleColorValue) || rippleColorValue == "null") {
            val colorInt = parseColorOrDefault(bgColorValue, Color.TRANSPARENT)
            view.setBackgroundColor(colorInt)
            return
        }

        // get ripple color
        val rippleColor = parseColorOrDefault(rippleColorValue, Color.TRANSPARENT)

        // create ripple
        val rippleStateList = ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(rippleColor)
        )
        // The single empty state set matches every state, so the ripple always uses rippleColor.
        // The flat background color is the ripple's content, and no mask is given.
        val rippleDrawable = ColorDrawable(bgColor)
        view.background = RippleDrawable(rippleStateList, rippleDrawable, null)
    }

    /**
     * Load a theme image from local assets in the background and apply it to the view
     *
     * @param drawablePath - path of the image
     * @param view         content view
     */
    fun loadImage(drawablePath: String?, selectedPath: String?, view: View?, theme: EventTheme?, callback: Runnable?) {
        var theme = theme
        // A null path or view does nothing. The theme comes from the argument, then loadedTheme,
        // then defaultImageOptions.
        if (drawablePath == null) return
        if (view == null) return
        theme = theme ?: loadedTheme ?: defaultImageOptions

        // maxTextureSize lives in the companion and is queried only while it is still null, which
        // is on the first call. scaleBitmap dereferences it with !!, so it must be set before any
        // task decodes. A failed query stores 0, which scaleBitmap treats as no limit.
        var temp = maxTextureSize
        if (temp == null) {
            temp = queryMaxTextureSize()
            maxTextureSize = temp
        }

        val task = ViewImageTask(view, theme, callback)
        val task2 = task
        // path and selectedPath must be set before execute, because doInBackground reads them.
        task2.path = drawablePath
        val task5 = task
        task5.selectedPath = selectedPath
        task5.execute()
    }

    fun setMainColor(drawable: GradientDrawable, mainColorValue: String?) {
        // Leaves the drawable's color untouched when the value is empty, "null" or unparseable.
        if (TextUtils.isEmpty(mainColorValue) || mainColorValue == "null") {
            return
        }
        val color = parseColorOrNull(mainColorValue)
        if (color == null) {
            logWarning("main color for drawable was not set")
            return
        }
        drawable.setColor(color)
    }

    /**
     * set colors into gradient drawable
     * @param drawable gradient
     * @param downColor color for the normal state
     * @param upColor   color for the pressed and selected states
     */
    fun setStateColors(drawable: GradientDrawable, downColor: String?, upColor: String?) {
        // colorUp holds the normal color, taken from downColor, and colorDown holds the
        // pressed/selected color, taken from upColor. Without a parseable normal color the
        // drawable is left unchanged; without a pressed color it gets the normal color alone.
        val colorUp = parseColorOrNull(downColor)
        val colorDown = parseColorOrNull(upColor)

        if (colorUp == null) {
            return
        }

        if (colorDown != null) {
            val downDrawable = drawable.constantState!!.newDrawable() as GradientDrawable
            downDrawable.setColor(colorDown)

            val result = StateListDrawable()
            result.addState(intArrayOf(android.R.attr.state_pressed), downDrawable)
            result.addState(intArrayOf(android.R.attr.state_selected), downDrawable)
            result.addState(StateSet.WILD_CARD, downDrawable)
            // ColorStateList takes the first entry whose states match, so the empty set comes last
            // as the fallback. A pressed or selected drawable therefore shows colorDown, and any
            // other state shows colorUp.
            drawable.setColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(colorDown, colorDown, colorUp)))
        } else {
            drawable.setColor(colorUp)
        }
    }

    /**
     * set additonal color onto image
     * @param drawable drawable for color filtering
     * @param filterStringColor hex color string
     */
    fun applyColorFilter(drawable: Drawable?, filterStringColor: String?) {
        // Nothing happens when the color is null or unparseable. The old filter is cleared first,
        // and MULTIPLY then tints the image's shading, so white pixels take exactly the filter
        // color.
        val color = parseColorOrNull(filterStringColor)
        color?.let {
            drawable!!.colorFilter = null
            drawable.setColorFilter(it, PorterDuff.Mode.MULTIPLY)
            drawable.invalidateSelf()
        }
    }

    /**
     * Apply color values to TextTitle views as the ColorStateList
     *
     * @param textValue - color of text
     * @param titleValue - color of pressed and selected text, may be empty
     * @param view content view
     */
    fun setTextColors(textValue: String, titleValue: String, view: TextView) {
        // An empty textValue leaves the text color as it was, and unparseable values become black.
        if (TextUtils.isEmpty(textValue)) return

        val textColor = parseColorOrDefault(textValue, Color.BLACK)

        if (!TextUtils.isEmpty(titleValue)) {
            val selectedTextColor = parseColorOrDefault(titleValue, Color.BLACK)
            // The first match wins, so pressed and selected come before the empty catch-all set.
            val states = arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf()
            )
            val colors = intArrayOf(selectedTextColor, selectedTextColor, textColor)
            view.setTextColor(ColorStateList(states, colors))
        } else {
            view.setTextColor(textColor)
        }
    }

    /**
     * Apply shadow text styling
     *
     * @param textValue - color text
     * @param titleValue - offset text
     * @param view content view
     */
    fun setTextShadow(textValue: String?, titleValue: String?, view: TextView) {
        // titleValue holds "x,y" as whole numbers, which are converted with toPixels and
        // truncated; null means no offset. "1, 2" fails because " 2" doesn't parse as an Int. That
        // failure, or fewer than two parts, is only logged and leaves the shadow unchanged.
        if (TextUtils.isEmpty(textValue)) return
        try {
            val color = parseColorOrNull(textValue)
            if (color != null) {
                val offsets: Array<String>
                if (titleValue != null) {
                    offsets = titleValue.split(",".toRegex()).toTypedArray()
                } else {
                    offsets = arrayOf("0", "0")
                }
                // The blur radius is fixed at 1.5.
                view.setShadowLayer(1.5f, offsets[0].toInt().toPixels().toInt().toFloat(), offsets[1].toInt().toPixels().toInt().toFloat(), color)
            }
        } catch (ex: Exception) {
            logWarning("Unable to parse text shadow information")
        }

    }

    /**
     * Base class to load theme images
     */
    abstract inner class BaseImageTask(protected var width: Int?, protected var height: Int?, protected var theme: EventTheme?) : AsyncTask<Void, Void, Any>() {

        /**
         * Asset path of the normal image, set by loadImage before execute. doInBackground requires
         * an image for it.
         */
        var path: String? = null
        /**
         * Optional pressed/selected image. When its load returns null, the normal image is used
         * alone.
         */
        var selectedPath: String? = null
        private var filterColor: String? = null

        init {
            // Runs App.instance.initialize() each time a task is constructed.
            init()
        }

        /**
         * Returns the drawable that onSuccess applies. The normal image is required: a null from
         * loadDrawable fails the !! below.
         */
        override fun doInBackground(item: Array<out Void?>): Any? {
            var normalDrawable = loadDrawable(path, width, height)
            if (!TextUtils.isEmpty(filterColor)) {
                applyColorFilter(normalDrawable, filterColor)
            }

            if (selectedPath != null) {
                var selectedDrawable = loadDrawable(selectedPath, width, height)
                if (!TextUtils.isEmpty(filterColor)) {
                    applyColorFilter(selectedDrawable, filterColor)
                }

                // combine the normal and the selected image into a state list
                val finalDrawable: Drawable
                if (selectedDrawable != null) {
                    // The first matching state wins, so the empty state set is added last to cover
                    // every other state.
                    finalDrawable = StateListDrawable()
                    finalDrawable.addState(intArrayOf(android.R.attr.state_pressed), selectedDrawable)
                    finalDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
                    finalDrawable.addState(intArrayOf(), normalDrawable)
                } else {
                    finalDrawable = normalDrawable!!
                }
                return finalDrawable
            }

            return normalDrawable!!
        }

        override fun onError(throwable: Throwable) {
            logMessage("Unable to parse image path: " + path)
        }

        private fun init() {
            App.instance.initialize()
        }

        private fun loadDrawable(drawablePath: String?, imageWidth: Int?, imageHeight: Int?): Drawable? {
            // Opens the asset. It decodes a nine-patch when drawablePath carries the _r margins;
            // otherwise it decodes the image and scales it to imageWidth by imageHeight. Returns
            // null when no candidate asset opens.
            val ctx = App.instance

            val resolvedPath = resolvePath(drawablePath)
            val assets = ctx.getResources().getAssets()
            // For a non-bundled theme, fileName starts as the resolved path. The loop below
            // replaces it with whichever candidate opens.
            var fileName: String? = if (!theme!!.isBundled) arrayListOf(resolvedPath).firstOrNull() else null

            // Load a drawable from one of our asset possibilities
            var result: InputStream? = null
            // The candidates are tried in order, "theme/<path>" first and then the bare path. The
            // first asset that opens wins.
            if (theme!!.isBundled || result == null) {
                for (tempFileName in arrayListOf("theme/$resolvedPath", resolvedPath)) {
                    try {
                        result = assets.open(tempFileName)
                        fileName = tempFileName
                        break
                    } catch (ex: Exception) {
                        // Do nothing; just keep on trying
                    }

                }
            }

            // When no candidate opened, the caller gets null.
            val inputFinalStream = result ?: return null

            // Matched against drawablePath as given, not against the resolved path.
            val matcher = ninePatchPattern.matcher(drawablePath)
            val mOptions = BitmapFactory.Options()
            val drawable: Drawable
            if (matcher.matches()) {
                // The first pass reads only the size, but it consumes the stream. The stream is
                // therefore closed and the asset reopened by fileName for the real decode.
                mOptions.inJustDecodeBounds = true
                mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeStream(inputFinalStream, null, mOptions)

                inputFinalStream.close()
                val ninePatchHeight = mOptions.outHeight
                val ninePatchWidth = mOptions.outWidth
                // The groups are top, left, bottom and right, so "bg_r4x6x4x6" gives top 4, left
                // 6, bottom 4 and right 6.
                val ninePatchTop = if (matcher.group(1) != null) Integer.parseInt(matcher.group(1)!!) else 0
                val ninePatchLeft = if (matcher.group(2) != null) Integer.parseInt(matcher.group(2)!!) else 0
                val ninePatchBottom = if (matcher.group(3) != null) Integer.parseInt(matcher.group(3)!!) else 0
                val ninePatchRight = if (matcher.group(4) != null) Integer.parseInt(matcher.group(4)!!) else 0

                val inputPatchedStream = assets.open(fileName!!)
                // When all margins are zero, the result is a plain bitmap drawable without
                // scaling.
                if (ninePatchLeft + ninePatchTop + ninePatchRight + ninePatchBottom > 0) {
                    // Build a 9 patch drawable
                    val patchedLeft: Int
                    val patchedTop: Int
                    val patchedRight: Int
                    val patchedBottom: Int

                    // The stretch span runs from the left margin to the width minus the right
                    // margin when both margins fit with one pixel between them, or when either
                    // margin is 0. With width 10 and margins 4 and 4, 9 <= 10, so the span is 4 to
                    // 6. With width 8, 9 > 8, so the span is the middle pixel, 3 to 4.
                    if (ninePatchRight == 0 || ninePatchLeft == 0 || ninePatchLeft + ninePatchRight + 1 <= ninePatchWidth) {
                        patchedLeft = ninePatchLeft
                        patchedRight = ninePatchWidth - ninePatchRight
                    } else {
                        // Not enough pixels for both margins; stretch the middle pixel
                        patchedLeft = (ninePatchWidth - 1) / 2
                        patchedRight = patchedLeft + 1
                    }

                    // The same rule applies vertically, using the top and bottom margins.
                    if (ninePatchBottom == 0 || ninePatchTop == 0 || ninePatchTop + ninePatchBottom + 1 <= ninePatchHeight) {
                        patchedTop = ninePatchTop
                        patchedBottom = ninePatchHeight - ninePatchBottom
                    } else {
                        // Not enough pixels for both margins; stretch the middle pixel
                        patchedTop = (ninePatchHeight - 1) / 2
                        patchedBottom = patchedTop + 1
                    }

                    mOptions.inJustDecodeBounds = false
                    // decodeStream takes this Rect as its outPadding argument and writes into it.
                    // The stretch bounds reach the drawable only through the chunk below.
                    val decodeR = Rect(patchedLeft, patchedTop, patchedRight, patchedBottom)
                    val bitmap = BitmapFactory.decodeStream(inputPatchedStream, decodeR, mOptions)

                    synchronized(themeLock) {
                        val r = ctx.getResources()

                        // Serialized nine-patch chunk with one stretchable area in each direction
                        val chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder())
                        chunk.put(1.toByte())
                        chunk.put(2.toByte())
                        chunk.put(2.toByte())
                        chunk.put(9.toByte())
                        chunk.putInt(0)
                        chunk.putInt(0)
                        chunk.putInt(0)
                        chunk.putInt(0)
                        chunk.putInt(0)
                        chunk.putInt(0)
                        chunk.putInt(0)

                        chunk.putInt(patchedLeft)     // left
                        chunk.putInt(patchedRight)    // right
                        chunk.putInt(patchedTop)      // top
                        chunk.putInt(patchedBottom)   // bottom

                        chunk.putInt(1)
                        chunk.putInt(1)
                        chunk.putInt(1)
                        chunk.putInt(1)
                        chunk.putInt(1)
                        chunk.putInt(1)
                        chunk.putInt(1)
                        chunk.putInt(1)
                        chunk.putInt(1)

                        val rect = Rect()
                        // The padding rect passed here is empty, and fileName serves as the
                        // drawable's source name.
                        drawable = NinePatchDrawable(r, bitmap, chunk.array(), rect, fileName)
                    }
                } else {
                    drawable = BitmapDrawable(ctx.getResources(), BitmapFactory.decodeStream(inputPatchedStream))
                }

                inputPatchedStream.close()
            } else {
                val r = Rect()
                val bitmap = BitmapFactory.decodeStream(inputFinalStream, r, mOptions)
                // Scaled to the task's width and height, which must both be non-null here.
                val scaledBitmap = scaleBitmap(bitmap, imageWidth!!, imageHeight!!)
                drawable = BitmapDrawable(ctx.getResources(), scaledBitmap)
            }

            inputFinalStream.close()

            // Dithering is turned on for every drawable returned.
            drawable.setDither(true)
            return drawable
        }
    }

    /**
     * Task to load images to views:
     * Uses the view width and height to resize the bitmap; falls back to the display size when the view has no width yet
     * @param view         content view for image
     * @param eventTheme
     */
    inner class ViewImageTask(view: View, eventTheme: EventTheme?, callback: Runnable?) : BaseImageTask(view.width, view.height, eventTheme) {

        /**
         * The view that receives the drawable in onSuccess.
         */
        private var target: View? = null
        private var callback: Runnable? = null

        init {
            // Account for width 0; use display width
            if (view.width == 0) {
                // Height is replaced as well, even when it was non-zero, so the image is scaled to
                // the whole display size.
                val mWindowManager = view.context.getSystemService(Context.WINDOW_SERVICE)
                val display = (mWindowManager as WindowManager).defaultDisplay
                val size = Point()
                display.getSize(size)
                width = size.x
                height = size.y
            }

            target = view
            this.callback = callback
        }

        override fun onSuccess(result: Any?) {
            // Receives doInBackground's result. Nothing is done when the result is null.
            val item = result as Drawable?

            if (item == null || target == null) {
                return
            }

            try {
                // Saved first because giving a view a background drawable can change its padding,
                // for example to a nine-patch's own padding. The saved values are put back after
                // the drawable is applied.
                val paddingRect = Rect(target!!.paddingLeft, target!!.paddingTop, target!!.paddingRight, target!!.paddingBottom)

                // Only a plain bitmap whose path ends in "tiled", with no extension (such as
                // "bg_tiled"), repeats in both directions; nine-patches never tile.
                if (item is BitmapDrawable && path!!.endsWith("tiled")) {
                    item.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                }

                // Plain ImageViews get the drawable as their image. ImageButtons and all other
                // views get it as their background.
                if (target is ImageView && target !is ImageButton) {
                    val animationObject = target!!.getTag(R.id.animate_image)
                    val duration = CouchTyper.asLong(animationObject)
                    // With a duration from the animate_image tag, the image fades in from
                    // transparent over that many milliseconds.
                    if (duration != null) {
                        val transition = arrayOfNulls<Drawable>(2)
                        transition[0] = ColorDrawable(Color.TRANSPARENT)
                        transition[1] = item
                        val drawable = TransitionDrawable(transition)
                        (target as ImageView).setImageDrawable(drawable)
                        drawable.startTransition(duration.toInt())
                    } else {
                        // no animation => set drawable directly
                        (target as ImageView).setImageDrawable(item)
                    }
                } else {
                    applyBackground(item, target!!)
                }

                target!!.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom)

                // Runs only after the drawable and padding are applied, so an exception above
                // skips it.
                callback?.run()

            } catch (ex: Exception) {
                logError(ex, "At setting image for view: " + target)
            }

        }
    }

    /**
     * Lock object used while building nine-patch drawables
     */
    inner class ThemeLock

    /**
     * Holds the shared instance and the texture size, which all instances use.
     */
    companion object {
        private const val ALPHA_MAX_255 = 255

        /**
         * Created lazily by instance while holding the companion's monitor.
         */
        private var sharedInstance: ThemeHelper? = null
        /**
         * Set by loadImage before the first task runs, and read by scaleBitmap.
         */
        private var maxTextureSize: Int? = null
        private val BUNDLE_THEME_FILE = "theme.json"
        private val CONTAINER_THEME_FILE = "container_theme.json"

        @JvmStatic val instance: ThemeHelper
            get() {
                synchronized(this) {
                    if (sharedInstance == null) {
                        sharedInstance = ThemeHelper()
                    }

                    return sharedInstance!!
                }
            }

        // Kotlin callers' name for [instance]; Java callers reach the property's static getter.
        @JvmName("instanceOf")
        fun getInstance(): ThemeHelper = instance

        fun instance(): ThemeHelper = instance

        @JvmStatic
        fun fetchInstance(): ThemeHelper {
            // Locks the class object, after which instance locks the companion, so two monitors
            // are taken in this order.
            synchronized(ThemeHelper::class.java) {
                return instance
            }
        }

        @JvmStatic
        fun applyBackground(drawable: Drawable?, view: View) {
            // A null drawable clears the background.
            view.background = drawable
        }

        @JvmStatic
        fun applyTextSize(fontSize: Float?, view: TextView) {
            // Null or negative sizes are ignored, and 0 is applied. Sizes are in dp.
            fontSize?.takeIf { it >= 0 }?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
        }

        @Throws(IOException::class)
        private fun loadTheme(fileName: String): EventTheme {
            // Parses the whole asset as a JSON tree, and closes the stream after the tree is read.
            val mapper = ObjectMapperFactory.getObjectMapper()
            val ctx = App.instance
            val stream = ctx.getResources().getAssets().open(fileName)

            val theme = EventTheme(mapper.readTree(stream), true)
            stream.close()

            return theme
        }

        /**
         * Resolves the asset path of an image; the file name at the end of the path
         * and its extension are kept as they are.
         *
         * @param path
         */
        @JvmStatic
        fun resolvePath(path: String?): String {
            val displayDensity = App.instance.getResources().getDisplayMetrics().densityDpi

            // This is the index just after the last '/', or 0 when there is none. The extension
            // starts at the first '.' of the file name, so "a.b.png" has the extension "b.png".
            // "icons/home.png" gives the file name "home.png" and the extension "png", and the
            // replacements return "icons/home.png". path must not be null.
            val positionOfLastDot = path!!.lastIndexOf('/') + 1
            val fileName = path.substring(positionOfLastDot, path.length)
            val posOfExtDot = fileName.indexOf('.')
            val extension = if (posOfExtDot > 0) fileName.substring(posOfExtDot + 1, fileName.length) else null  // actually just need to know where the ext suffix starts

            var prefix = fileName
            if (extension != null) {
                prefix = prefix.replace(".$extension", ".$extension", false)
            }

            return path.replace(fileName, prefix, false)
        }

        /**
         * Searches the max texture size to apply for all the theme's images.
         *
         * @return the maximum texture size that this device supports, or 0 when it can't be queried.
         */
        private fun queryMaxTextureSize(): Int {
            // Any exception leaves the result at 0.
            var result = 0

            try {
                // GL_MAX_TEXTURE_SIZE can be read only with a current context. A throwaway 64x64
                // pbuffer surface and an OpenGL ES 1 context are therefore created and made
                // current first.
                val egl = EGLContext.getEGL() as EGL10
                val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)

                val versions = IntArray(2)
                egl.eglInitialize(display, versions)

                val configAttr = intArrayOf(
                        EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                        EGL10.EGL_LEVEL, 0,
                        EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                        EGL10.EGL_NONE
                )

                val configs = arrayOfNulls<EGLConfig>(1)
                val numConfig = IntArray(1)
                egl.eglChooseConfig(display, configAttr, configs, configs.size, numConfig)
                val config = configs[0]

                val surfAttr = intArrayOf(
                        EGL10.EGL_WIDTH, 64,
                        EGL10.EGL_HEIGHT, 64,
                        EGL10.EGL_NONE
                )

                val surface = egl.eglCreatePbufferSurface(display, config, surfAttr)

                val ctxAttrib = intArrayOf(
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                        EGL10.EGL_NONE
                )

                val mContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, ctxAttrib)

                egl.eglMakeCurrent(display, surface, surface, mContext)

                val maxTextureSize = IntArray(1)
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0)

                // Release unused resources
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                // The surface and context are unbound before they are destroyed, and eglTerminate
                // then releases the display.
                egl.eglDestroySurface(display, surface)
                egl.eglDestroyContext(display, mContext)
                egl.eglTerminate(display)
                result = maxTextureSize[0]
            } catch (e: Exception) {
            }

            return result
        }

        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap?, width: Int, height: Int): Bitmap {
            // bitmap must be non-null. divisionFactor only grows by doubling, so the output is the
            // original size divided by a power of two, using integer division.
            val largeIcon = bitmap!!

            val bounds = IntArray(2)

            // Get the original dimensions
            bounds[0] = largeIcon.width
            bounds[1] = largeIcon.height

            var divisionFactor = 1
            // shrink in size half at a time until it fits in the bounds
            while (bounds[1] / (divisionFactor shl 1) > height && bounds[0] / (divisionFactor shl 1) > width) {
                // Halving continues only while both halved dimensions still exceed the target.
                // Scaling 4000x3000 to 900x700, factor 2 gives 2000x1500 and factor 4 gives
                // 1000x750. Factor 8 would make the height 375, which is below 700, so the factor
                // stays at 4.
                divisionFactor = divisionFactor shl 1
            }

            // fit to the maximum sized texture the device can handle
            while (maxTextureSize!! > 0 && bounds[0] / divisionFactor > maxTextureSize!! || maxTextureSize!! > 0 && bounds[1] / divisionFactor > maxTextureSize!!) {
                // Doubles while either dimension is over maxTextureSize. && binds tighter than ||,
                // so each side also requires a limit above 0. With a limit of 2048 and width 5000,
                // 5000 and 2500 are over and 1250 fits, so the factor is 4.
                divisionFactor = divisionFactor shl 1
            }

            val matrix = Matrix()
            val factor = 1.0f / divisionFactor

            // resize the bit map
            matrix.postScale(factor, factor)

            // Copies the whole bitmap through the scale matrix, with filtering off.
            return Bitmap.createBitmap(largeIcon, 0, 0, bounds[0], bounds[1], matrix, false)
        }
    }
}
