/*
 * Applies a JSON theme to Android views: each method takes a theme node, picks the child named by
 * the key (or the whole node when that key is absent), resolves platform, orientation and device
 * selector keys, then sets backgrounds, text, tints or layout from the resolved fields. Resolution
 * goes through resolveSelectors, which merges every active "_…" override object into its parent
 * with mergeJson and caches each result by node content in a shared map until clearCache or
 * refresh runs. When the contrast appearance is not Default, a given ContrastModeColor usually
 * replaces the theme color. The toolbar color is remembered between calls so
 * toolbarBackgroundColor can report it later. The @JvmStatic wrappers near the end forward to the
 * core methods under other names.
 */
package com.prirero.android.helpers

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.Pair
import android.util.StateSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.button.MaterialButton
import com.honda.travelhq.R
import com.prirero.android.models.enums.TextGravity
import com.prirero.android.models.enums.VerticalGravity
import com.prirero.android.utils.image.ScaleMode
import com.viewpagerindicator.CirclePageIndicator

import o.RateBasedSampler
import androidx.cardview.widget.CardView
import common.CheckmarkDrawable
import common.CheckmarkStateDrawable
import o.ColorResourceKt
import app.Injection
import common.DensityUtils
import common.DisclosureDrawable
import common.ExpanderDrawable
import common.ImageTinter
import common.PaddingScaler
import common.ProgressColorTarget
import com.makeramen.roundedimageview.RoundedImageView
import common.ThemeLogger

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * A single process-wide object, so the selector cache and the remembered toolbar color are shared
 * by every caller and thread; each method reads the contrast appearance at call time rather than
 * storing it.
 */
object Themer {

    /**
     * Suffixes of sub-objects inside a section, such as a "_selected" object holding the pressed
     * or selected variant of its parent's fields. ThemeSelector.parse does not recognise these
     * names, so they survive resolveSelectors and are read afterwards with path().
     */
    enum class SpecificThemeSelector(var suffix: String) {
        Disabled("_disabled"),
        Highlighted("_highlighted"),
        Selected("_selected"),
        Secondary("_secondary"),
        Placeholder("_placeholder")
    }

    /**
     * Shared helper that parses color strings and builds ripple, state-list and image backgrounds
     * for the methods below.
     */
    private val themeHelper: ThemeHelper = ThemeHelper.instance
    /**
     * Looked up once when the object is first used; its appearance is checked on every call, so
     * switching contrast mode takes effect on the next theming call.
     */
    private val contrastModeHelper: ContrastModeHelper = Injection.getContrastModeHelper()
    /**
     * Supplies the resources configuration and the isTablet() check that the ThemeSelector
     * conditions use.
     */
    val context = RateBasedSampler.instance
    private val TAG = Themer::class.java.simpleName
    /**
     * Set by applyToolbarBackground and rememberToolbarBackground; it starts at 0 and becomes null
     * when a background_color string does not parse.
     */
    private var lastToolbarColor: Int? = 0

    /**
     * Returns the remembered toolbar color, or in contrast mode the palette's Primary color with
     * that value as the fallback. A null remembered value gives null in both modes; before
     * anything is remembered the result is 0 in Default mode.
     */
    fun toolbarBackgroundColor(): Int? {
        return if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.colorFor(ContrastModeColor.Primary, lastToolbarColor ?: return null)
        } else {
            lastToolbarColor
        }
    }

    // Deep merge two nodes
    fun mergeJson(dest: JsonNode?, source: JsonNode?): JsonNode? {
        // Deep merge in which source wins. An absent, missing or JSON-null source returns dest
        // unchanged, and a missing dest returns source itself without copying it. Example: dest
        // {"a":1,"b":{"x":1},"c":[1]} merged with source {"a":2,"b":{"y":2},"c":[2],"d":3} gives
        // {"a":2,"b":{"x":1,"y":2},"c":[1,2],"d":3}. Neither input is modified, because both the
        // array case and the object case work on deep copies.
        if (source == null || source.isMissingNode || source.isNull) {
            return dest
        }

        if (dest == null || dest.isMissingNode) {
            return source
        }

        // Two arrays concatenate rather than replace each other: [1,2] merged with [3] gives
        // [1,2,3].
        if (dest.isArray && source.isArray) {
            return dest.deepCopy<ArrayNode>().addAll(source as ArrayNode)
        }

        // Copies dest and then overlays each field of source in source's field order; fields found
        // only in dest are kept.
        if (dest.isObject && source.isObject) {
            val result: ObjectNode = (dest as ObjectNode).deepCopy()
            val fieldNamesIterator = source.fieldNames()

            while (fieldNamesIterator.hasNext()) {
                val fieldName = fieldNamesIterator.next()

                // path() returns a MissingNode rather than null for an absent field, so a field
                // found only in source is neither an object nor an array here and falls through to
                // the plain copy below.
                val dv = result.path(fieldName)
                val sv = source.path(fieldName)

                if (dv.isObject && sv.isObject) {
                    try {
                        // Nested objects merge recursively. If that throws, a warning is logged
                        // and the copy keeps dest's value for this field.
                        result.put(fieldName, mergeJson(dv.deepCopy(), sv))
                    } catch (e: Exception) {
                        ThemeLogger.warn(TAG, "Unable to merge json map")
                    }
                } else if (dv.isArray && sv.isArray) {
                    // Nested arrays concatenate in the same way as top-level arrays.
                    result.put(fieldName, (dv as ArrayNode).deepCopy().addAll(sv as ArrayNode))
                } else if (!(dv.isArray && !sv.isArray) && !(dv.isObject && !sv.isObject)) {
                    result.put(fieldName, sv)
                }
            }

            return result
        }

        // Different node types cannot be merged
        return dest
    }

    // Deep merge all nodes one by one
    fun mergeAll(nodes: List<JsonNode?>): JsonNode? {
        // Folds the list from left to right, so later nodes override earlier ones. Null entries
        // are skipped, an empty list gives a MissingNode, and the first usable node is returned as
        // the same instance, not a copy.
        var merged: JsonNode? = MissingNode.getInstance()

        for (overrides in nodes) {
            merged = mergeJson(merged, overrides)
        }

        return merged
    }

    // Cached results are shared, do not change the contents of the resulting node.
    private val resolveCache: MutableMap<JsonNode, Pair<JsonNode, Boolean>> = ConcurrentHashMap()
    /**
     * Repeats single passes until one pass reports no change. Each pass drops every top-level key
     * that parses to at least one ThemeSelector and merges that key's object into the node when
     * all of its selectors are active. Example on a tablet:
     * {"background_color":"#fff","_tablet":{"background_color":"#000"}} becomes
     * {"background_color":"#000"} after one changing pass, and a second pass confirms that nothing
     * is left to resolve. Only top-level keys are resolved; nested objects such as "title" keep
     * their own selector keys until they are resolved themselves.
     */
    private fun resolveSelectors(node: JsonNode): JsonNode {

        var changed: Boolean
        var current = node

        // The cache is keyed by Jackson node equality, which compares content, so equal nodes from
        // different places share one entry. A cached pair keeps the selector outcomes from when it
        // was computed, and only clearCache makes orientation or device conditions count again.
        do {
            val p =
                    if (resolveCache.containsKey(current)) {
                        resolveCache[current]!!
                    } else {
                        // Non-object nodes (text, arrays, MissingNode) have no selector keys and
                        // resolve to themselves, marked unchanged.
                        val created: Pair<JsonNode, Boolean> = if (!current.isObject) {
                            Pair.create(current, false)
                        } else {
                            // Works on a copy so that the cache key, the caller's node, keeps its
                            // content and its hash.
                            val newNode = (current as ObjectNode).deepCopy()
                            var result: JsonNode = newNode
                            var newChanged = false
                            val fieldsIterator = newNode.fields()

                            // The label lets an inactive selector skip straight to the next field
                            // once that field's key has already been removed.
                            l1@ while (fieldsIterator.hasNext()) {
                                val field: MutableMap.MutableEntry<String, JsonNode> = fieldsIterator.next()
                                // Returns an empty list for ordinary fields and for keys whose
                                // chunks match no selector, such as "_selected", so those fields
                                // stay in the node.
                                val selectors: List<ThemeSelector> = ThemeSelector.parse(field.key)

                                if (selectors.isNotEmpty()) {
                                    // Every selector key leaves the output, whether it applies or
                                    // not. On a phone the "_tablet" example above yields
                                    // {"background_color":"#fff"} with no change flagged.
                                    fieldsIterator.remove()
                                    // After the first merge, result is a new object built from
                                    // newNode, which may still hold selector keys that had not
                                    // been visited yet. Removing the key here too keeps them out
                                    // of the output.
                                    if (result !== newNode) (result as ObjectNode).remove(field.key)
                                    val snode = field.value
                                    // A selector key whose value is not an object is dropped
                                    // without merging anything.
                                    if (snode != null && snode.isObject) {
                                        for (ss in selectors) {
                                            // All of a key's selectors must be active:
                                            // "_tablet_landscape" merges only on a tablet held in
                                            // landscape.
                                            if (!ss.isActive) continue@l1
                                        }
                                        // Merges into the running result, which already lacks
                                        // every selector key removed so far. A later matching key
                                        // in the same pass merges over this result, so merges from
                                        // this pass are stacked; the next loop pass picks up
                                        // anything still unresolved.
                                        result = mergeJson(result, snode)!!
                                        newChanged = true
                                    }
                                }
                            }

                            Pair.create(result, newChanged)
                        }
                        // Each pass is cached under its own input node, so the intermediate nodes
                        // of a multi-pass resolution are cached as well.
                        resolveCache[current] = created
                        created
                    }

            // The next pass resolves the merged node, which picks up selector keys that arrived
            // inside the override objects.
            current = p.first
            changed = p.second
        } while (changed)

        return current
    }

    /**
     * In contrast mode the background comes from the palette, or is white when no contrast color
     * is given, and the theme is not read. Otherwise the section's background_color is parsed,
     * with dark gray when it is missing or does not parse.
     */
    fun backgroundColor(key: String, colors: JsonNode, contrastModeColor: ContrastModeColor?) : Int? {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            return contrastModeColor?.let { contrastModeHelper.colorFor(it, Color.WHITE) } ?: Color.WHITE
        }

        // Falls back to the whole node when the key is absent. An empty key, as
        // applyBackground(view, …) passes, therefore themes from the top-level node.
        val color = if (colors.has(key)) colors.path(key) else colors
        val resolved = resolveSelectors(color)

        return themeHelper.parseColorOrDefault(resolved.path("background_color").asText(), Color.DKGRAY)
    }

    /**
     * Sets the toolbar background only when the resolved section has background_color. The parsed
     * value is remembered for toolbarBackgroundColor even when it is null, and in that case the
     * view is left unchanged.
     */
    fun applyToolbarBackground(key: String, view: Toolbar, colors: JsonNode) {
        val color = if (colors.has(key)) colors.path(key) else colors
        val resolved = resolveSelectors(color)

        if (resolved.has("background_color")) {
            lastToolbarColor= themeHelper.parseColorOrNull(resolved.path("background_color").asText())
            lastToolbarColor?.let { view.setBackgroundColor(it) }
        }
    }

    /**
     * Remembers the color without touching a view. The whole node is resolved (there is no key
     * lookup), and a value that does not parse is stored as dark gray rather than null.
     */
    fun rememberToolbarBackground(colors: JsonNode) {
        val resolved = resolveSelectors(colors)

        if (resolved.has("background_color")) {
            lastToolbarColor= themeHelper.parseColorOrDefault(resolved.path("background_color").asText(), Color.DKGRAY)
        }
    }

    @JvmStatic
    fun applyBackground(key: String, view: View, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        applyViewBackground(key, view, colors, contrastModeColor)
    }

    @JvmStatic
    fun applyBackground(view: View, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        // The empty key makes applyViewBackground theme from the whole node unless that node has a
        // field named "".
        applyViewBackground("", view, colors, contrastModeColor)
    }

    /**
     * Resolves the section before it checks contrast mode. Contrast mode needs a non-null
     * contrastModeColor here, and otherwise the theme color with a white default is returned.
     */
    fun tintedBackgroundColor(key: String, colors: JsonNode, contrastModeColor: ContrastModeColor?): Int? {
        val color = if (colors.has(key)) colors.path(key) else colors
        val resolved = resolveSelectors(color)

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            return contrastModeHelper.colorFor(contrastModeColor, Color.WHITE)
        }

        return themeHelper.parseColorOrDefault(resolved.path("background_color").asText(), Color.WHITE)
    }

    /**
     * Order of work: the background image if one is set, then a color background (palette color in
     * contrast mode, a ripple for a plain color, or a rounded bordered shape when border_color
     * exists), then the "hidden" flag. For a CardView the image and color go to its first child,
     * while the transparent fallback and the hidden flag go to the card itself.
     */
    fun applyViewBackground(key: String, view: View?, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        val color = if (colors.has(key)) colors.path(key) else colors
        val resolved = resolveSelectors(color)
        val highlightedColor = resolved.path(SpecificThemeSelector.Selected.suffix)
        // A CardView with no child throws here rather than silently theming the wrong view.
        val target =
                if (view is CardView) {
                    // Card containers are themed through their first child
                    try {
                        (view as ViewGroup).getChildAt(0)
                    } catch (e: Exception) {
                        // Rethrown as a RuntimeException with this message in place of the caught
                        // exception.
                        throw  RuntimeException("CardView must have at least on child view")
                    }
                } else {
                    view
                }

        // Background image
        if (resolved.has("background_image")) {
            // Passes the "_selected" variant's image name as the second image, which is an empty
            // string when there is none.
            themeHelper.loadImage(
                    resolved.path("background_image").asText(),
                    highlightedColor.path("background_image").asText(),
                    target,
                    themeHelper.loadedTheme,
                    null
            )
        }

        // Background color
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            // The palette color replaces any theme background and skips the border and ripple
            // handling below.
            target!!.setBackgroundColor(contrastModeHelper.colorFor(contrastModeColor, Color.WHITE))
        } else if (resolved.has("background_color")
            && !TextUtils.isEmpty(resolved.path("background_color").asText())) {

            // Without a border_color the background is a ripple built from the normal and
            // "_selected" colors.
            if (!resolved.has("border_color")) {
                val tc = themeHelper.parseColorOrNull(resolved.path("background_color").asText())
                val hc = themeHelper.parseColorOrNull(highlightedColor.path("background_color").asText())

                // Only the base color has to parse. The selected color is passed on as a string
                // and left to setRippleBackground.
                if (tc != null) {
                    themeHelper.setRippleBackground(
                            resolved.path("background_color").asText(),
                            highlightedColor.path("background_color").asText(),
                            target!!
                    )
                } else {
                    // An unparseable background_color returns here, before applyHidden, so
                    // "hidden" is not applied to the view in this case.
                    return
                }
            } else {
                // With a border: one shape drawable that carries the state colors, a corner radius
                // and a 1dp stroke.
                val drawable =
                        GradientDrawable().mutate() as GradientDrawable

                // The border_width value sets the corner radius in raw pixels, with negatives
                // clamped to 0: "8" gives 8f and "-3" gives 0f. It must be an integer string,
                // because toInt throws otherwise.
                val borderSize = resolved.path("border_width").asText()
                if (!TextUtils.isEmpty(borderSize)) {
                    val cornerRadius = borderSize.toInt()
                    drawable.cornerRadius = (if (cornerRadius > 0) cornerRadius else 0).toFloat()
                }

                if (resolved.has("background_color")) {
                    // The normal and "_selected" background colors go into this one drawable's
                    // state colors.
                    themeHelper.setStateColors(
                            drawable,
                            resolved.path("background_color").asText(),
                            highlightedColor.path("background_color").asText()
                    )
                }

                val clrStr = resolved.path("border_color").asText()
                val clr: Int? = themeHelper.parseColorOrNull(clrStr)
                if (clr != null) {
                    // The stroke is 1dp whatever border_width says; an unparseable border_color
                    // leaves the shape with no stroke.
                    drawable.setStroke(DensityUtils.dpToPx(1f).toInt(), clr)
                }

                ThemeHelper.applyBackground(drawable, target!!)
            }
        } else {
            // No usable background_color: parsing null uses the transparent default, and the color
            // goes on the view itself, not on a card's child.
            val bgColor = themeHelper.parseColorOrDefault(null, Color.TRANSPARENT)
            view?.setBackgroundColor(bgColor)
        }


        // Runs last so that "hidden" can override visibility after the background work.
        applyHidden(view, resolved)
    }

    /**
     * Gives the view a 10dp-rounded shape in the main color. Nothing changes without
     * background_color, and contrast mode and "hidden" are not consulted.
     */
    fun applyRoundedBackground(key: String, view: View, colors: JsonNode) {
        val color = if (colors.has(key)) colors.path(key) else colors
        val resolved = resolveSelectors(color)

        if (resolved.has("background_color")) {
            val drawable = GradientDrawable().mutate() as GradientDrawable
            drawable.cornerRadius = DensityUtils.dpToPx(10f).toFloat()
            themeHelper.setMainColor(drawable, resolved.path("background_color").asText())

            view.background = drawable
        }
    }

    /**
     * Changes visibility only when "hidden" is present and returns true only when the view was
     * hidden. A non-null view is required once the key exists.
     */
    private fun applyHidden(view: View?, colors: JsonNode): Boolean {
        if (colors.has("hidden")) {
            // asText gives "true" for a JSON boolean as well as for a string. toBoolean then
            // accepts "true" in any letter case, and every other value makes the view VISIBLE.
            val hidden = colors.path("hidden").asText().toBoolean()
            if (hidden) {
                view!!.visibility = View.GONE
                return true
            } else {
                view!!.visibility = View.VISIBLE
            }
        }

        return false
    }

    /**
     * Resolves the node directly, with no key lookup, and uses a ripple background in place of a
     * real bottom-edge border.
     */
    fun applyBottomBorder(view: View, colors: JsonNode) {
        val resolved = resolveSelectors(colors)
        val highlightedColor = resolved.path(SpecificThemeSelector.Selected.suffix)

        // bottom_border_color is used for both the normal and the selected states.
        if (resolved.has("bottom_border_color")) {
            themeHelper.setRippleBackground(
                    resolved.path("bottom_border_color").asText(),
                    highlightedColor.path("bottom_border_color").asText(),
                    view)
        } else if (resolved.has("list") && resolved.path("list").has("separator_color")) {
            themeHelper.setRippleBackground(
                    resolved.path("list").path("separator_color").asText(),
                    resolved.path("list").path("separator_color").asText(),
                    view)
        }

        applyHidden(view, resolved)
    }

    /**
     * Text styling uses the unresolved "title" child, which applyTextStyle resolves itself.
     * Background styling uses the resolved section: with a border_color it builds a shape or state
     * list, otherwise with a background_color a rounded ripple. A background_image is loaded after
     * either branch.
     */
    fun applyButtonStyle(key: String, view: Button, style: JsonNode) {
        val styleNode = if (style.has(key)) style.path(key) else style
        val resolved = resolveSelectors(styleNode)
        val highlightedColor = resolved.path(SpecificThemeSelector.Selected.suffix)
        var drawable: Drawable? = null

        // The same key is passed on, so applyTextStyle looks for it inside "title" first and
        // otherwise uses "title" as a whole.
        if (styleNode.has("title")) {
            applyTextStyle(key, view, styleNode.path("title"), null)
        }

        // In this branch border_width acts as the corner radius (through cornerRadiusToPx). When
        // no background_color is present it acts as the stroke width in dp instead; it must be an
        // integer string or empty.
        if (resolved.has("border_color")) {
            val borderSizeStr = resolved.path("border_width").asText()
            val borderSize = if (!TextUtils.isEmpty(borderSizeStr)) borderSizeStr.toInt() else 0

            if (resolved.has("background_color")) {
                val bgStr = resolved.path("background_color").asText()
                val highlightedStr = highlightedColor.path("background_color").asText()
                val clrStr = resolved.path("border_color").asText()

                val cornerRadiusPixels = DensityUtils.cornerRadiusToPx(borderSize.toFloat()).toInt()
                val bg = if (TextUtils.isEmpty(bgStr)) null else themeHelper.parseColorOrNull(bgStr)
                val hl = if (TextUtils.isEmpty(highlightedStr)) null else themeHelper.parseColorOrNull(highlightedStr)
                val clr = if (TextUtils.isEmpty(clrStr)) null else themeHelper.parseColorOrNull(clrStr)

                val strokeWidth = DensityUtils.dpToPx(1f).toInt()

                // Both colors parse: a state list whose pressed and selected states use the
                // highlighted shape. The border stroke is applied only here and in the border-only
                // branch.
                if (bg != null && hl != null) {
                    val gd = GradientDrawable().mutate() as GradientDrawable
                    gd.setColor(bg)

                    if (clr != null) {
                        gd.setStroke(strokeWidth, clr)
                    }

                    gd.cornerRadius = cornerRadiusPixels.toFloat()

                    // The pressed and selected shape, created from gd's constant state and then
                    // given the highlighted color, the same stroke and the same corner radius.
                    val gdSl = gd.constantState!!.newDrawable() as GradientDrawable
                    gdSl.setColor(hl)
                    if (clr != null) {
                        gdSl.setStroke(strokeWidth, clr)
                    }
                    gdSl.cornerRadius = cornerRadiusPixels.toFloat()

                    // StateListDrawable picks the first matching entry, so the WILD_CARD fallback
                    // has to be added last or it would hide the pressed and selected entries.
                    val sld = StateListDrawable()
                    sld.addState(intArrayOf(android.R.attr.state_pressed), gdSl)
                    sld.addState(intArrayOf(android.R.attr.state_selected), gdSl)
                    sld.addState(StateSet.WILD_CARD, gd)

                    drawable = sld
                } else if (bg != null) {
                    val gd = GradientDrawable().mutate() as GradientDrawable
                    gd.setColor(bg)
                    gd.cornerRadius = cornerRadiusPixels.toFloat()
                    drawable = gd
                } else {
                    drawable = null
                }

            } else {
                // Only use border color
                val clrStr = resolved.path("border_color").asText()
                // Border only: a transparent shape whose stroke width in dp is border_width, so
                // "2" gives a 2dp outline.
                drawable = GradientDrawable().mutate() as GradientDrawable
                val clr = themeHelper.parseColorOrNull(clrStr)
                if (clr != null) {
                    drawable.setStroke(DensityUtils.dpToPx(borderSize.toFloat()).toInt(), clr)
                }
            }

            ThemeHelper.applyBackground(drawable, view)
        } else if (resolved.has("background_color")) {
            val cornerRadiusStr = resolved.path("corner_radius").asText()
            val cornerRadius = if (!TextUtils.isEmpty(cornerRadiusStr)) cornerRadiusStr.toInt() else 0

            // Here background_color must parse, because !! throws on null.
            val bgColor = themeHelper.parseColorOrNull(resolved.path("background_color").asText())!!

            // path() never returns null, so the "_selected" color is parsed with the base color as
            // its default; without a "_selected" object the ripple uses the button's own color.
            val pressedHighlightedColor = if (highlightedColor != null) themeHelper.parseColorOrDefault(highlightedColor.path("background_color").asText(), bgColor) else bgColor

            // A single empty state set matches every state, so the ripple always uses this one
            // color.
            val colorStates = arrayOf(intArrayOf())
            val colors = intArrayOf(pressedHighlightedColor)

            val rippleColor = ColorStateList(colorStates, colors)
            val gd = GradientDrawable().mutate() as GradientDrawable
            gd.setColor(bgColor)
            gd.cornerRadius = DensityUtils.cornerRadiusToPx(cornerRadius.toFloat()).toInt().toFloat()
            // No mask layer is given; the rounded shape is the content beneath the ripple.
            val rd = RippleDrawable(rippleColor, gd, null)
            view.background = rd
        }

        if (resolved.has("background_image")) {
            themeHelper.loadImage(
                    resolved.path("background_image").asText(),
                    highlightedColor.path("background_image").asText(),
                    view,
                    themeHelper.loadedTheme,
                    null
            )
        }
    }

    /**
     * Themes the title text, then sets backgroundTintList from background_color (falling back to
     * the app's primary color resource) and iconTint from tint_color. The "_selected" color is
     * used while pressed.
     */
    fun applyMaterialButtonStyle(key: String, view: MaterialButton, style: JsonNode) {
        val styleNode = if (style.has(key)) style.path(key) else style
        val resolved = resolveSelectors(styleNode)
        val highlightedColor = resolved.path(SpecificThemeSelector.Selected.suffix)

        if (styleNode.has("title")) {
            applyTextStyle(key, view, styleNode.path("title"), null)
        }

        if (resolved.has("background_color")) {
            val bgColor = themeHelper.parseColorOrDefault(resolved.path("background_color").asText(), ColorResourceKt.getColor(view.context, R.color.primaryColorDefault))

            val pressedHighlightedColor = if (highlightedColor != null) themeHelper.parseColorOrDefault(highlightedColor.path("background_color").asText(), bgColor) else bgColor

            // ColorStateList uses the first set that matches, so the pressed entry comes before
            // the empty set, which matches any state.
            val colorStates = arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
            )

            val colors = intArrayOf(
                    pressedHighlightedColor,
                    bgColor
            )


            val rc = ColorStateList(colorStates, colors)
            view.backgroundTintList = rc
        }

        if (resolved.has("tint_color")) {
            val tintColor = themeHelper.parseColorOrNull(resolved.path("tint_color").asText())

            // tint_color must parse, because !! throws on null.
            val rc = ColorStateList.valueOf(tintColor!!)
            view.iconTint = rc
        }
    }

    /**
     * The list background is a ripple of the normal and "_selected" colors, and separator_color
     * gives a 1dp divider.
     */
    fun applyListStyle(key: String, view: ListView, colors: JsonNode) {
        val color = if (colors.has(key)) colors.path(key) else colors
        val resolved = resolveSelectors(color)
        val highlightedColor = resolved.path(SpecificThemeSelector.Selected.suffix)

        if (resolved.has("background_color")) {
            themeHelper.setRippleBackground(
                    resolved.path("background_color").asText(),
                    highlightedColor.path("background_color").asText(),
                    view
        )
        }

        if (resolved.has("separator_color")) {
            // The divider height is set before the divider drawable, and the drawable's own size
            // is also 1dp by 1dp.
            view.dividerHeight = DensityUtils.dpToPx(1f).toInt()

            val drawable =
                    GradientDrawable().mutate() as GradientDrawable
            drawable.setSize(
                    DensityUtils.dpToPx(1f).toInt(),
                    DensityUtils.dpToPx(1f).toInt())
            themeHelper.setMainColor(drawable, resolved.path("separator_color").asText())
            view.divider = drawable
        }
    }

    fun applyRecyclerBackground(
        key: String,
        view: RecyclerView,
        colors: JsonNode,
        contrastModeColor: ContrastModeColor?
    ) {
        val colorNode = if (colors.has(key)) colors.path(key) else colors
        val resolved = resolveSelectors(colorNode)
        val highlightedColor = resolved.path(SpecificThemeSelector.Selected.suffix)

        // The palette color is applied as a solid background, and the theme's ripple is not
        // applied.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            view.setBackgroundColor(contrastModeHelper.colorFor(contrastModeColor, Color.WHITE))
            return
        }

        if (resolved.has("background_color")) {
            themeHelper.setRippleBackground(
                    resolved.path("background_color").asText(),
                    highlightedColor.path("background_color").asText(),
                    view)
        }
    }

    /**
     * Applies scale_mode, proportional padding, the icon tint, corner rounding for
     * RoundedImageView, and finally "hidden".
     */
    fun applyImageStyle(key: String, view: ImageView, style: JsonNode) {
        val styleNode = if (style.has(key)) style.path(key) else style
        val resolved = resolveSelectors(styleNode)

        if (resolved.has("scale_mode")) {
            view.scaleType = ScaleMode.fromString(resolved.path("scale_mode").asText()).scaleType
        }

        if (resolved.has("padding")) {

            // padding is a fraction, and an unparseable value skips it. The listener computes the
            // padding once the multiplier is known: a fraction of 0.1 with a multiplier of 200
            // gives 20 pixels on every side.
            CouchTyper.asFloat(resolved.path("padding").asText())?.let { percent ->
                PaddingScaler.observeSize(view, object: PaddingScaler.Listener {
                    override fun onSize(multiplier: Int) {
                        val padding = (multiplier * percent).toInt()
                        view.setPadding(padding, padding, padding, padding)
                    }
                })
            }
        }

        if (resolved.has("icons_color")) {
            val icn = resolved.path("icons_color")

            // The tint is applied only when icons_color.enabled is true and a color exists; the
            // color must parse, because !! throws otherwise.
            if (icn.path("enabled").asBoolean(false) && icn.has("color")) {
                val iconColorStr = icn.path("color").asText("#000000")

                ImageTinter.setTint(view, ColorStateList.valueOf(themeHelper.parseColorOrNull(iconColorStr)!!))
            }
        }

        // corner_radius is read as dp. is_rounded true makes the image oval, while false leaves
        // its current shape.
        if (view is RoundedImageView) {
            if (resolved.has("corner_radius")) {
                view.setCornerRadius(DensityUtils.dpToPx(resolved.get("corner_radius").asInt().toFloat()))
            }
            if (resolved.has("is_rounded")) {
                if (resolved.get("is_rounded").asBoolean()) {
                    view.setOval(true)
                }
            }
        }

        applyHidden(view, resolved)
    }

    /**
     * Same conditions as the icon tint in applyImageStyle, but a color that does not parse gives
     * white. A section without an enabled color gives null.
     */
    fun iconColor(key: String, style: JsonNode): Int? {
        val styleNode = if (style.has(key)) style.path(key) else style
        val resolved = resolveSelectors(styleNode)

        if (resolved.has("icons_color")) {
            val icn = resolved.path("icons_color")

            if (icn.path("enabled").asBoolean(false) && icn.has("color")) {
                val iconColorStr = icn.path("color").asText("#000000")
                return themeHelper.parseColorOrDefault(iconColorStr, Color.WHITE)
            }
        }

        return null
    }

    /**
     * Icon color: the palette color in contrast mode with a contrast color given; otherwise the
     * bundled default theme's navigation_bar.title.font_color, with white when it is missing.
     */
    fun applyMenuIconColors(
        menu: Menu,
        contrastModeColor: ContrastModeColor?
    ) {
        val iconColor: Int = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            contrastModeHelper.colorFor(contrastModeColor, Color.WHITE)
        } else {
            themeHelper.parseColorOrDefault(themeHelper.bundledTheme.default
                    .path("navigation_bar")
                    .path("title")
                    .path("font_color")
                    .asText(), Color.WHITE)
        }

        // Items without an icon are skipped.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val drawable = menuItem.icon

            if (drawable != null) {
                // mutate() gives this icon its own state, so the color filter does not recolor
                // other users of the same drawable resource.
                drawable.mutate()
                drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    fun applyMenuItemIconColor(
        item: MenuItem,
        contrastModeColor: ContrastModeColor?
    ) {
        // Returns early when the item has no icon; the color is picked as in applyMenuIconColors.
        val drawable = item.icon ?: return

        val iconColor: Int = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            contrastModeHelper.colorFor(contrastModeColor, Color.WHITE)
        } else {
            themeHelper.parseColorOrDefault(themeHelper.bundledTheme.default
                    .path("navigation_bar")
                    .path("title")
                    .path("font_color")
                    .asText(), Color.WHITE)
        }

        drawable.mutate()
        drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * A null SearchView is ignored. In contrast mode a missing contrast color gives white, unlike
     * the menu methods, which need one.
     */
    fun applySearchViewColors(
        searchView: SearchView?,
        contrastModeColor: ContrastModeColor?
    )  {
        if (searchView == null) {
            return
        }

        val iconColor: Int = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeColor?.let { contrastModeHelper.colorFor(it, Color.WHITE) } ?: Color.WHITE
        } else {
            themeHelper.parseColorOrDefault(themeHelper.bundledTheme.default
                    .path("navigation_bar")
                    .path("title")
                    .path("font_color")
                    .asText(), Color.WHITE)
        }

        // Uses AppCompat's SearchView child ids; the search and close icons, the query text and
        // its hint all get one color.
        val searchIconView = searchView.findViewById<ImageView>(R.id.search_button)
        searchIconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        val closeIconView = searchView.findViewById<ImageView>(R.id.search_close_btn)
        closeIconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        val editText = searchView.findViewById<EditText>(R.id.search_src_text)
        editText.setTextColor(iconColor)
        editText.setHintTextColor(iconColor)
    }

    /**
     * With tint_color: a white 4dp-rounded shape, color-filtered by the tint and outlined with a
     * 1dp stroke in the same color. Without it the background becomes transparent.
     */
    fun applyTintBackground(key: String, view: View, style: JsonNode) {
        val styleNode = if (style.has(key)) style.path(key) else style
        val resolved = resolveSelectors(styleNode)

        if (resolved.has("tint_color")) {
            val gd = GradientDrawable().mutate() as GradientDrawable
            gd.cornerRadius = DensityUtils.dpToPx(4f).toFloat()
            gd.setColor(Color.WHITE)

            val tintStr = resolved.path("tint_color").asText()
            themeHelper.applyColorFilter(gd, tintStr)

            val clrStr = resolved.path("tint_color").asText()

            val clr =themeHelper.parseColorOrNull(clrStr)
            if (clr != null) {
                gd.setStroke(DensityUtils.dpToPx(1f).toInt(), clr)
            }

            ThemeHelper.applyBackground(gd, view)
        } else {
            view.setBackgroundColor(Color.TRANSPARENT)
        }

        // The title is styled only when the view is a TextView, with the same key passed on.
        if (styleNode.has("title") && view is TextView) {
            applyTextStyle(key, view, styleNode.get("title"), null)
        }
    }

    /**
     * Applies the text style first; the background then comes from the explicit string arguments,
     * not from the theme colors.
     */
    fun applyTextViewBackground(
        key: String,
        view: TextView,
        style: JsonNode,
        plainBackground: String?,
        border: String?,
        tintColor: String?
    ) {
        applyTextStyle(key, view, style, null)
        val styleNode = if (style.has(key)) style.path(key) else style
        val resolved = resolveSelectors(styleNode)

        if (resolved.has("corner_radius")) {
            val drawable = GradientDrawable().mutate() as GradientDrawable

            val cornerRadiusStr = resolved.path("corner_radius").asText()
            val cornerRadius = if (!TextUtils.isEmpty(cornerRadiusStr)) cornerRadiusStr.toInt() else 0

            drawable.cornerRadius = DensityUtils.cornerRadiusToPx(cornerRadius.toFloat()).toInt().toFloat()

            if (!TextUtils.isEmpty(plainBackground)) {
                themeHelper.setMainColor(drawable, plainBackground)
            }

            if (!TextUtils.isEmpty(border)) {
                val clr = themeHelper.parseColorOrNull(border)
                if (clr != null) drawable.setStroke(DensityUtils.dpToPx(1f).toInt(), clr)
            }

            if (!TextUtils.isEmpty(tintColor)) {
                // Runs after applyTextStyle, so this color (or white when tintColor is empty)
                // replaces any theme font_color.
                themeHelper.setTextColors(tintColor!!, "", view)
            } else {
                view.setTextColor(Color.WHITE)
            }

            ThemeHelper.applyBackground(drawable, view)
        } else {
            // Without corner_radius, border and tintColor are not used; only plainBackground is
            // parsed, with transparent as the default.
            if (!TextUtils.isEmpty(plainBackground)) {
                // Expecting color value
                val bg = themeHelper.parseColorOrDefault(plainBackground, Color.TRANSPARENT)
                view.setBackgroundColor(bg)
            } else {
                view.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * The arrow shows only when disclosure_color parses; otherwise the view is set to GONE.
     */
    fun applyDisclosure(key: String, view: ImageView, style: JsonNode) {
        val styleNode = if (style.has(key)) style.path(key) else style
        val resolved = resolveSelectors(styleNode)

        val clrStr = resolved.path("disclosure_color").asText()
        val clr =themeHelper.parseColorOrNull(clrStr)

        if (clr != null) {
            view.visibility = View.VISIBLE
            view.setImageDrawable(DisclosureDrawable(clr))
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Returns the cached resolved node, which callers must not change.
     */
    fun sectionFor(key: String, colors: JsonNode): JsonNode {
        val textNode = if (colors.has(key)) colors.path(key) else colors
        return resolveSelectors(textNode)
    }

    /**
     * Reads the node as given, without resolving selectors; a missing or unparseable size gives
     * null.
     */
    fun fontSize(colors: JsonNode): Float? {
        if (colors.has("font_size")) {
            return CouchTyper.asFloat(colors.path("font_size").asText())
        }
        return null
    }

    /**
     * Also reads the node unresolved; black is used when font_color is missing or does not parse.
     */
    fun fontColor(colors: JsonNode, contrastModeColor: ContrastModeColor?): Int? {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            return contrastModeHelper.colorFor(contrastModeColor, Color.BLACK)
        }

        return themeHelper.parseColorOrDefault(colors.path("font_color").asText(), Color.BLACK)
    }

    /**
     * Transparent when the section has no inset_color; white when it has one that does not parse.
     */
    fun insetColor(key: String, colors: JsonNode): Int? {
        val styleNode = if (colors.has(key)) colors.path(key) else colors
        val resolved = resolveSelectors(styleNode)

        if (resolved.has("inset_color")) {
            return themeHelper.parseColorOrDefault(resolved.path("inset_color").asText(), Color.WHITE)
        }
        return Color.TRANSPARENT
    }

    /**
     * Order: size, typeface reset, text color, shadow, horizontal then vertical alignment, a
     * background chosen from corner_radius, background_color or inset_color, and finally "hidden".
     */
    fun applyTextStyle(key: String, view: TextView, style: JsonNode, contrastModeColor: ContrastModeColor?) {
        val styleNode = if (style.has(key)) style.path(key) else style
        val resolved = resolveSelectors(styleNode)
        val highlightedColor = resolved.path(SpecificThemeSelector.Selected.suffix)

        if (resolved.has("font_size")) {
            ThemeHelper.applyTextSize(CouchTyper.asFloat(resolved.path("font_size").asText()), view)
        }

        // Always resets the typeface, so a bold or custom face set before this call is lost.
        view.typeface = Typeface.DEFAULT

        // The contrast color takes precedence over font_color and is used in every state.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            view.setTextColor(contrastModeHelper.colorFor(contrastModeColor, Color.BLACK))
        } else if (resolved.has("font_color")) {
            themeHelper.setTextColors(
                    resolved.path("font_color").asText(),
                    highlightedColor.path("font_color").asText(),
                    view)
        }

        if (resolved.has("font_shadow_color")) {
            themeHelper.setTextShadow(
                    resolved.path("font_shadow_color").asText(),
                    resolved.path("font_shadow_offset").asText(),
                    view)
        }

        if (resolved.has("alignment")) {
            val align = TextGravity.fromDbStrig(resolved.path("alignment").asText())
            if (align != TextGravity.UNDEFINED) {
                view.gravity = align.gravity
            }
        }

        if (resolved.has("alignment_vertical")) {
            // Only RelativeLayout parameters are changed. Every VerticalGravity rule is removed
            // before one is added, so rules from an earlier call cannot combine with the new one.
            val params = view.layoutParams
            if (params is RelativeLayout.LayoutParams) {
                for (gravity in VerticalGravity.values()) {
                    params.removeRule(gravity.alignmentRule)
                }
                val align = VerticalGravity.fromDbStrig(resolved.path("alignment_vertical").asText())
                (params).addRule(align.alignmentRule)
                view.setLayoutParams(params)
            }
        }

        // corner_radius takes priority and gives a rounded shape, filled only when
        // background_color exists.
        if (resolved.has("corner_radius")) {
            val drawable = GradientDrawable().mutate() as GradientDrawable

            val cornerRadiusStr = resolved.path("corner_radius").asText()
            val cornerRadius = if (!TextUtils.isEmpty(cornerRadiusStr)) cornerRadiusStr.toInt() else 0
            drawable.cornerRadius = DensityUtils.cornerRadiusToPx(cornerRadius.toFloat()).toInt().toFloat()

            if (resolved.has("background_color")) {
                themeHelper.setMainColor(drawable, resolved.path("background_color").asText())
            }

            ThemeHelper.applyBackground(drawable, view)
        } else if (resolved.has("background_color")) {
            themeHelper.setRippleBackground(
                    resolved.path("background_color").asText(),
                    highlightedColor.path("background_color").asText(),
                    view)
        } else if (resolved.has("inset_color")) {
            val drawable = GradientDrawable().mutate() as GradientDrawable
            drawable.cornerRadius = DensityUtils.cornerRadiusToPx(10f).toInt().toFloat()

            if (resolved.has("inset_color")) {
                themeHelper.setMainColor(drawable, resolved.path("inset_color").asText())
            }

            ThemeHelper.applyBackground(drawable, view)
        }

        applyHidden(view, resolved)
    }

    /**
     * Like applyTextStyle without contrast mode, the "hidden" flag or a new background shape; it
     * recolors the view's existing background.
     */
    fun applyTextAppearance(key: String, view: TextView, style: JsonNode) {
        val styleNode = if (style.has(key)) style.path(key) else style
        val resolved = resolveSelectors(styleNode)
        val highlightedColor = resolved.path(SpecificThemeSelector.Selected.suffix)

        // Background color
        if (view.background != null) {
            // The current background must be a GradientDrawable, because the cast throws
            // otherwise. mutate() keeps the recolor from reaching other views that share the
            // drawable.
            val drawable = view.background.mutate() as GradientDrawable
            themeHelper.setMainColor(drawable, resolved.path("background_color").asText())
            ThemeHelper.applyBackground(drawable, view)
        }

        if (resolved.has("font_size")) {
            ThemeHelper.applyTextSize(CouchTyper.asFloat(resolved.path("font_size").asText()), view)
        }

        view.typeface = Typeface.DEFAULT
        if (resolved.has("font_color")) {
            themeHelper.setTextColors(
                    resolved.path("font_color").asText(),
                    highlightedColor.path("font_color").asText(),
                    view)
        }

        if (resolved.has("font_shadow_color")) {
            themeHelper.setTextShadow(
                    resolved.path("font_shadow_color").asText(),
                    resolved.path("font_shadow_offset").asText(),
                    view)
        }

        if (resolved.has("alignment")) {
            val align = TextGravity.fromDbStrig(resolved.path("alignment").asText())
            if (align != TextGravity.UNDEFINED) {
                view.gravity = align.gravity
            }
        }

        if (resolved.has("alignment_vertical")) {
            val params = view.layoutParams
            if (params is RelativeLayout.LayoutParams) {
                for (gravity in VerticalGravity.values()) {
                    params.removeRule(gravity.alignmentRule)
                }
                val align = VerticalGravity.fromDbStrig(resolved.path("alignment_vertical").asText())
                (params).addRule(align.alignmentRule)
                view.setLayoutParams(params)
            }
        }
    }

    /**
     * Recolors the navigation icon only in contrast mode; Default mode leaves it as it is.
     */
    fun applyToolbarNavigationIcon(
        toolbar: Toolbar) {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            val drawable = toolbar.navigationIcon
            drawable?.setColorFilter(
                contrastModeHelper.colorFor(
                    ContrastModeColor.Primary,
                    Color.WHITE
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * The view's layout params must be margin params, because the cast throws otherwise.
     */
    fun applyTopMargin(key: String, view: View, colors: JsonNode, containerHeight: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        val color = if (colors.has(key)) colors.path(key) else colors
        val resolved = resolveSelectors(color)

        if (resolved.has("margin_top")) {
            val topMarginPercent = CouchTyper.asFloat(resolved.path("margin_top").asText())!!
            // margin_top is a fraction of the container height and must parse (!!). Values from 0
            // to 0.99 inclusive are applied; others are logged and the margin is left unchanged.
            if (!(topMarginPercent < 0f) && !(topMarginPercent > 0.99f)) {
                // Example: 0.25 with a container height of 800 gives a 200-pixel top margin.
                params.topMargin = (topMarginPercent * containerHeight).toInt()
                view.layoutParams = params
            } else {
                val message = "Unexpected vertical position: $topMarginPercent : It takes target view $view away from visible screen area"
                ThemeLogger.error(TAG, message)
            }
        }
    }

    /**
     * Only the indeterminate drawable is tinted; tint_color wins over background_color.
     */
    fun applyProgressTint(key: String, view: ProgressBar, colors: JsonNode) {
        val color = if (colors.has(key)) {
            colors.path(key)
        } else {
            colors
        }

        val resolved = Themer.resolveSelectors(color)

        // Tint color
        if (resolved.has("tint_color")) {
            val bgStr = resolved.path("tint_color").asText()
            val fromHex = themeHelper.parseColorOrNull(bgStr)

            if (fromHex != null) {
                // A LightingColorFilter multiplies by black, which zeroes the RGB channels, then
                // adds the color, so every pixel takes the color's RGB while the drawable keeps
                // its shape.
                view.indeterminateDrawable.setColorFilter(LightingColorFilter(Color.BLACK, fromHex))
            }
        } else if (resolved.has("background_color")) {
            val bgStr = resolved.path("background_color").asText()
            val fromHex = themeHelper.parseColorOrNull(bgStr)

            if (fromHex != null) {
                view.indeterminateDrawable.setColorFilter(LightingColorFilter(Color.BLACK, fromHex))
            }
        }
    }

    /**
     * The background is a faint version of font_color; in contrast mode it is a solid palette
     * color instead.
     */
    fun applyAlphaBackground(key: String, view: View, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        val color = if (colors.has(key)) {
            colors.path(key)
        } else {
            colors
        }

        val resolved = Themer.resolveSelectors(color)

        // Background color
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            view.setBackgroundColor(contrastModeHelper.colorFor(contrastModeColor, Color.WHITE))
            return
        }

        if (resolved.has("font_color")) {
            // Inserting 1A after the hash turns a six-digit #RRGGBB into #1ARRGGBB, the same color
            // with alpha 0x1A (26 of 255, about 10% opacity); #FF0000 becomes #1AFF0000.
            val bgStr = resolved.path("font_color").asText().replace("#", "#1A")
            val fromHex = themeHelper.parseColorOrNull(bgStr)

            if (fromHex != null) {
                view.setBackgroundColor(fromHex)
            }
        }
    }

    /**
     * Resolves the whole node and then reads key.font_color from it without resolving that child.
     * Any exception, such as get returning null for an absent field, is logged, and the image is
     * left unchanged.
     */
    fun applyExpanderColor(key:String, view: ImageView, colors: JsonNode) {
        try {
            val color = Themer.resolveSelectors(colors)

            val colorStr = color.path(key).get("font_color").asText()
            val fromHex = themeHelper.parseColorOrNull(colorStr)

            view.setImageDrawable(ExpanderDrawable(fromHex))
        } catch (e: Exception) {
            ThemeLogger.error(TAG, "Unable to set the expander color: ${e.toString()}")
        }
    }

    /**
     * A null target is ignored. In contrast mode the palette's Background2 and Primary colors are
     * used, and the theme is not read.
     */
    fun applyProgressColors(key:String, view: ProgressColorTarget?, colors: JsonNode) {
        if (view == null) return

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            view.setBackgroundColor(contrastModeHelper.colorFor(ContrastModeColor.Background2, Color.BLACK))
            view.setProgressColor(contrastModeHelper.colorFor(ContrastModeColor.Primary, Color.WHITE))
            return
        }

        val color = if (colors.has(key)) {
            colors.path(key)
        } else {
            colors
        }

        val resolved = Themer.resolveSelectors(color)

        val fg =  resolved.path("progression_color").asText()
        val fg2 = resolved.path("progression_tint_color").asText()
        val bg =  resolved.path("background_color").asText()
        val bg2 = resolved.path("track_tint_color").asText()

        // Fallback keys: progression_color, else progression_tint_color, for the bar;
        // background_color, else track_tint_color, for the track. Missing fields read as empty
        // strings, so {"progression_tint_color":"#0f0"} colors the bar green.
        val foregroundStr = if (fg.isEmpty()) fg2 else fg
        val backgroundStr = if (bg.isEmpty()) bg2 else bg


        val backgroundHex: Int? = themeHelper.parseColorOrNull(backgroundStr)
        if (backgroundHex != null) {
            view.setBackgroundColor(backgroundHex)
        }

        val foregroundHex = themeHelper.parseColorOrNull(foregroundStr)
        if (foregroundHex != null) {
            view.setProgressColor(foregroundHex)
        }
    }

    fun applyImageWidth(key: String, view: View, colors: JsonNode, containerWidth: Int) {
        val color = if (colors.has(key)) {
            colors.path(key)
        } else {
            colors
        }

        val resolved = Themer.resolveSelectors(color)

        if (resolved.has("image_width")) {
            val imageWidth = CouchTyper.asFloat(resolved.path("image_width").asText())!!

            val lp = view.layoutParams
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            // image_width is a fraction of the container width and must parse: 0.5 with a width of
            // 600 gives 300 pixels, while the height fills the parent.
            lp.width = (imageWidth * containerWidth).toInt()
            view.layoutParams = lp
        }
    }

    /**
     * tint_color sets the filled circle and circle_color the outline; either one is skipped when
     * it does not parse.
     */
    fun applyIndicatorColors(key: String, view: CirclePageIndicator, colors: JsonNode) {
        val color = if (colors.has(key)) colors.path(key) else colors
        val resolved = resolveSelectors(color)

        if (resolved.has("tint_color")) {
            val clr = themeHelper.parseColorOrNull(resolved.path("tint_color").asText())

            if (clr != null) {
                view.setFillColor(clr)
            }
        }

        if (resolved.has("circle_color")) {
            val clr = themeHelper.parseColorOrNull(resolved.path("circle_color").asText())

            if (clr != null) {
                view.setStrokeColor(clr)
            }
        }

        applyHidden(view, resolved)
    }

    /**
     * Forces every later resolveSelectors call to re-evaluate selectors, for instance after a
     * rotation or a theme change.
     */
    fun clearCache() {
        resolveCache.clear()
    }

    /**
     * Either color may be null when it is missing or does not parse; the drawable receives them as
     * they are.
     */
    fun applyCheckmark(view: ImageView, node: JsonNode) {
        val resolved = resolveSelectors(node)

        val checkColorStr = resolved.path("checkmark_color").asText()
        val checkColor = themeHelper.parseColorOrNull(checkColorStr)
        val backgroundColor = themeHelper.parseColorOrNull(resolved.path("background_color").asText())

        val drawable = CheckmarkStateDrawable(checkColor, backgroundColor)
        view.setImageDrawable(drawable)
    }

    /**
     * Same inputs as applyCheckmark, but builds a CheckmarkDrawable.
     */
    fun applyCheckmarkState(view: ImageView, node: JsonNode) {
        val resolved = resolveSelectors(node)
        val checkColorStr = resolved.path("checkmark_color").asText()
        val checkColor = themeHelper.parseColorOrNull(checkColorStr)
        val backgroundColor = themeHelper.parseColorOrNull(resolved.path("background_color").asText())

        val drawable = CheckmarkDrawable(checkColor, backgroundColor)
        view.setImageDrawable(drawable)

    }
    // region Call-site names

    /**
     * The app's primary color: the default theme's navigation bar background, falling back to the
     * app's primary color resource. In contrast mode the palette's primary color wins.
     */
    @JvmStatic
    fun getPrimaryColor(): Int {
        // The contrast palette gets the theme color as its fallback.
        val themed = themeHelper.colorPrimary
        return if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.colorFor(ContrastModeColor.Primary, themed)
        } else {
            themed
        }
    }

    /**
     * Alias of getPrimaryColor.
     */
    @JvmStatic
    fun getColorPrimary(): Int = getPrimaryColor()

    /**
     * Themes one view from the key's section, by the kind of view: buttons get the button style,
     * text views the text style, progress bars the tint, images the image style, anything else the
     * background.
     */
    @JvmStatic
    fun themeView(key: String, view: View?, style: JsonNode) {
        // Order matters because the first matching branch wins: MaterialButton extends Button, and
        // Button extends TextView, so the more specific types are checked first; EditText falls
        // under TextView.
        when (view) {
            null -> return
            is MaterialButton -> applyMaterialButtonStyle(key, view, style)
            is Button -> applyButtonStyle(key, view, style)
            is TextView -> applyTextStyle(key, view, style, null)
            is ProgressBar -> applyProgressTint(key, view, style)
            is ImageView -> applyImageStyle(key, view, style)
            is RecyclerView -> applyRecyclerBackground(key, view, style, null)
            is ListView -> applyListStyle(key, view, style)
            else -> applyViewBackground(key, view, style, null)
        }
    }

    @JvmStatic
    fun themeView(view: View, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        // Uses the whole node (empty key) as the background section.
        applyBackground(view, colors, contrastModeColor)
    }

    @JvmStatic
    fun themeComponent(key: String, view: CirclePageIndicator, colors: JsonNode) {
        applyIndicatorColors(key, view, colors)
    }

    @JvmStatic
    fun applyTheme(key: String, view: View?, style: JsonNode) {
        // Same as themeView(key, view, style), with no contrast color.
        themeView(key, view, style)
    }

    /**
     * Like [themeView], with a contrast-mode color for text and backgrounds.
     */
    @JvmStatic
    fun applyTheme(key: String, view: View?, style: JsonNode, contrastModeColor: ContrastModeColor?) {
        // Only three branches, so buttons and other TextView subclasses get the plain text style
        // here, and progress bars, images and lists get the view background.
        when (view) {
            null -> return
            is TextView -> applyTextStyle(key, view, style, contrastModeColor)
            is RecyclerView -> applyRecyclerBackground(key, view, style, contrastModeColor)
            else -> applyViewBackground(key, view, style, contrastModeColor)
        }
    }

    /**
     * Tints a check mark image with the section's checkmark_color; nothing changes when the color
     * is missing or does not parse.
     */
    @JvmStatic
    fun applyTheme(view: ImageView?, style: JsonNode?) {
        if (view == null || style == null) return
        val resolved = resolveSelectors(style)
        val checkColor = themeHelper.parseColorOrNull(resolved.path("checkmark_color").asText()) ?: return
        ImageTinter.setTint(view, ColorStateList.valueOf(checkColor))
    }

    @JvmStatic
    fun applyProgressBarTheme(key: String, view: ProgressBar, colors: JsonNode) {
        applyProgressTint(key, view, colors)
    }

    @JvmStatic
    fun applyBackgroundStyle(view: View, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        applyBackground(view, colors, contrastModeColor)
    }

    @JvmStatic
    fun themeBackground(view: View, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        applyBackground(view, colors, contrastModeColor)
    }

    @JvmStatic
    fun themeBackground(key: String, view: View, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        applyViewBackground(key, view, colors, contrastModeColor)
    }

    /**
     * Sets only the text color, so a typeface or size set by the caller stays. Contrast mode wins
     * when a contrast color is given; otherwise font_color, with its "_selected" variant for the
     * pressed and selected states.
     */
    @JvmStatic
    fun themeTextColor(key: String?, view: TextView, style: JsonNode, contrastModeColor: ContrastModeColor?) {
        // A null key becomes "", which resolves the whole node.
        val resolved = sectionFor(key ?: "", style)
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastModeColor != null) {
            view.setTextColor(contrastModeHelper.colorFor(contrastModeColor, Color.BLACK))
        } else if (resolved.has("font_color")) {
            themeHelper.setTextColors(
                    resolved.path("font_color").asText(),
                    resolved.path(SpecificThemeSelector.Selected.suffix).path("font_color").asText(),
                    view)
        }
    }

    @JvmStatic
    fun applyTextTheme(key: String?, view: TextView, style: JsonNode, contrastModeColor: ContrastModeColor?) {
        themeTextColor(key, view, style, contrastModeColor)
    }

    @JvmStatic
    fun applyForegroundStyle(key: String?, view: TextView, style: JsonNode, contrastModeColor: ContrastModeColor?) {
        themeTextColor(key, view, style, contrastModeColor)
    }

    /**
     * Colors a toolbar's title and icons like the navigation bar title (the contrast palette's
     * primary color in contrast mode). Its background is set only when it has none yet, so a
     * nav's own tool_bar background applied before stays.
     */
    @JvmStatic
    fun themeToolbar(toolbar: Toolbar) {
        val contrast = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
        val foreground = if (contrast) {
            contrastModeHelper.colorFor(ContrastModeColor.Primary, themeHelper.navBarTitleColor)
        } else {
            themeHelper.navBarTitleColor
        }
        // Only a toolbar with no background gets one, in contrast mode the palette's Background3
        // color.
        if (toolbar.background == null) {
            toolbar.setBackgroundColor(if (contrast) {
                contrastModeHelper.colorFor(ContrastModeColor.Background3, themeHelper.navBarBackgroundColor)
            } else {
                themeHelper.navBarBackgroundColor
            })
        }
        toolbar.setTitleTextColor(foreground)
        toolbar.navigationIcon?.mutate()?.setColorFilter(foreground, PorterDuff.Mode.SRC_ATOP)
        toolbar.overflowIcon?.mutate()?.setColorFilter(foreground, PorterDuff.Mode.SRC_ATOP)
        // Menu icons follow applyMenuIconColors: the palette's Primary color in contrast mode,
        // otherwise the bundled navigation bar title font color, which is read separately from
        // navBarTitleColor.
        applyMenuIconColors(toolbar.menu, ContrastModeColor.Primary)
    }

    @JvmStatic
    fun themeColor(): Int = getPrimaryColor()

    @JvmStatic
    fun getThemeColor(): Int = getPrimaryColor()

    @JvmStatic
    fun getAccentColor(): Int = getPrimaryColor()

    /**
     * The default theme's list separator color, light gray when missing; the palette's
     * Background2 in contrast mode.
     */
    @JvmStatic
    fun dividerColor(): Int {
        // Read from the bundled default theme, not from a theme node passed in.
        val themed = themeHelper.parseColorOrDefault(themeHelper.bundledTheme.default
                .path("list")
                .path("separator_color")
                .asText(), Color.LTGRAY)
        return if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.colorFor(ContrastModeColor.Background2, themed)
        } else {
            themed
        }
    }

    /**
     * tintedBackgroundColor returns a value in both of its branches; the white fallback applies
     * only if it is null.
     */
    @JvmStatic
    fun resolveContrastColor(key: String, colors: JsonNode, contrastModeColor: ContrastModeColor?): Int =
            tintedBackgroundColor(key, colors, contrastModeColor) ?: Color.WHITE

    @JvmStatic
    fun tint(menu: Menu, contrastModeColor: ContrastModeColor?) {
        applyMenuIconColors(menu, contrastModeColor)
    }

    /** Drops the cached selector resolutions, e.g. after a new event theme was set. */
    @JvmStatic
    fun refresh() {
        clearCache()
    }

    @JvmStatic
    fun applyNavigationBar(navigationBar: JsonNode) {
        // Only records the toolbar color; no view is changed.
        rememberToolbarBackground(navigationBar)
    }

    @JvmStatic
    fun applyBackgroundColor(view: View, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        applyBackground(view, colors, contrastModeColor)
    }

    @JvmStatic
    fun applyDirectives(view: View, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        applyBackground(view, colors, contrastModeColor)
    }

    @JvmStatic
    fun applyTextColor(key: String?, view: TextView, style: JsonNode, contrastModeColor: ContrastModeColor?) {
        themeTextColor(key, view, style, contrastModeColor)
    }

    @JvmStatic
    fun applyColor(key: String?, view: TextView, style: JsonNode, contrastModeColor: ContrastModeColor?) {
        themeTextColor(key, view, style, contrastModeColor)
    }

    @JvmStatic
    fun themeButton(key: String, view: Button, style: JsonNode) {
        applyButtonStyle(key, view, style)
    }

    /** A missing style node (e.g. an absent section) leaves the view as it is. */
    @JvmStatic
    fun themeTextView(key: String, view: TextView, style: JsonNode?, contrastModeColor: ContrastModeColor?) {
        // A null node returns at once, so the view keeps its previous styling.
        if (style == null) return
        applyTextStyle(key, view, style, contrastModeColor)
    }

    @JvmStatic
    fun themeText(key: String, view: TextView, style: JsonNode, contrastModeColor: ContrastModeColor?) {
        applyTextStyle(key, view, style, contrastModeColor)
    }

    @JvmStatic
    fun themeProgress(key: String, view: ProgressColorTarget?, colors: JsonNode) {
        applyProgressColors(key, view, colors)
    }

    @JvmStatic
    fun themeContainer(key: String, view: View, colors: JsonNode) {
        applyViewBackground(key, view, colors, null)
    }

    @JvmStatic
    fun themeIndicator(key: String, view: ProgressBar, colors: JsonNode) {
        applyProgressTint(key, view, colors)
    }

    @JvmStatic
    fun themeHeight(key: String, view: View, colors: JsonNode, containerHeight: Int) {
        applyTopMargin(key, view, colors, containerHeight)
    }

    @JvmStatic
    fun themeScroller(key: String, view: View, colors: JsonNode, contrastModeColor: ContrastModeColor?) {
        applyViewBackground(key, view, colors, contrastModeColor)
    }

    @JvmStatic
    fun themeList(key: String, view: ListView, colors: JsonNode) {
        applyListStyle(key, view, colors)
    }

    @JvmStatic
    fun applyImage(key: String, view: View, colors: JsonNode, containerSize: Int) {
        applyImageWidth(key, view, colors, containerSize)
    }

    @JvmStatic
    fun applyControl(key: String, view: CirclePageIndicator, colors: JsonNode) {
        applyIndicatorColors(key, view, colors)
    }

    // Value readers under the names the compose color provider gives them.

    @JvmStatic
    fun resolveStyle(key: String, colors: JsonNode): JsonNode = sectionFor(key, colors)

    @JvmStatic
    fun getFontSize(colors: JsonNode): Float? = fontSize(colors)

    @JvmStatic
    fun getTextColor(colors: JsonNode, contrastModeColor: ContrastModeColor?): Int =
            fontColor(colors, contrastModeColor) ?: Color.BLACK

    @JvmStatic
    fun getContrastColor(key: String, colors: JsonNode, contrastModeColor: ContrastModeColor?): Int =
            backgroundColor(key, colors, contrastModeColor) ?: Color.DKGRAY

    /**
     * insetColor already returns transparent for a missing inset_color.
     */
    @JvmStatic
    fun getColor(key: String, colors: JsonNode): Int = insetColor(key, colors) ?: Color.TRANSPARENT

    @JvmStatic
    fun getOptionalColor(key: String, style: JsonNode): Int? = iconColor(key, style)

    // endregion

    // region Theme selectors

    fun interface Condition {
        // A parameterless test, evaluated through ThemeSelector.isActive each time a selector key
        // is resolved and no cached result exists.
        fun check(): Boolean
    }

    /**
     * Each suffix names one chunk of a theme key such as "_tablet_landscape", and a key applies
     * only when every selector parsed from it is active.
     */
    enum class ThemeSelector(private val suffix: String, private val condition: Condition) {
        /**
         * Always true, so "_android" overrides are always merged.
         */
        Android("_android", Condition { java.lang.Boolean.TRUE }),
        /**
         * Always false, so any key with an "_ios" chunk is always dropped.
         */
        iOS("_ios", Condition { java.lang.Boolean.FALSE }),
        /**
         * Both orientation selectors read the current configuration at check time; a cached
         * resolution does not change until the cache is cleared.
         */
        Landscape("_landscape", Condition { context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }),
        Phone("_phone", Condition { !context.isTablet() }),
        Portrait("_portrait", Condition { context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT }),
        Tablet("_tablet", Condition { context.isTablet() });

        companion object {
            val isTablet: Boolean
                get() = context.isTablet()

            /**
             * Splits a "_"-prefixed key into "_"-prefixed lowercase chunks and keeps the ones that
             * name a selector. "_Tablet_Landscape" gives [Tablet, Landscape], "_phone_selected"
             * gives [Phone], and "background_color" gives an empty list.
             */
            fun parse(key: String?): List<ThemeSelector> {
                val result: MutableList<ThemeSelector> = ArrayList()
                // Keys without the leading underscore are never selector keys.
                if (key != null && key.startsWith("_")) {
                    // The leading underscore makes the first chunk "_", which matches no selector;
                    // unknown chunks are ignored, not rejected.
                    val chunks = key.split("_".toRegex())
                        .mapTo(mutableListOf()) {
                            "_${it.lowercase(Locale.getDefault())}"
                        }

                    // Duplicates are kept: "_tablet_tablet" gives Tablet twice.
                    for (chunk in chunks) {
                        val selector = find(chunk)
                        if (selector != null) result.add(selector)
                    }
                }
                return result
            }

            /**
             * Linear search over all selectors, comparing suffixes exactly; the chunk has already
             * been lowercased.
             */
            private fun find(key: String): ThemeSelector? {
                for (selector in values()) {
                    if (selector.suffix == key) return selector
                }
                return null
            }
        }

        /**
         * Evaluated on every access. A condition that throws counts as inactive, so that override
         * is dropped rather than breaking the theming call.
         */
        val isActive: Boolean
            get() = try {
                condition.check()
            } catch (e: Exception) {
                false
            }
    }

    // endregion
}
