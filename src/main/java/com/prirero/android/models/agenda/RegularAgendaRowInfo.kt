/*
 * Agenda row model for a regular session. Jackson fills the tag and inline-image lists, and
 * bindToViewHolder renders them, the inherited times, title, subtitle and registration state into
 * a regular view holder. Tags become colored text chips, and inline images become 42dp thumbnails
 * that fall back to an initials avatar or a tinted circle. Both flex containers are cleared on
 * each bind before being refilled. Bottom padding, the registration check mark and contrast-mode
 * colors are then applied on top. Tag and InlineImage are the serializable records the JSON lists
 * map to.
 */
package com.prirero.android.models.agenda

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.flexbox.FlexboxLayout
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import java.io.Serializable
import o.AvatarColorPicker
import o.AvatarPlaceholderFactory
import util.CheckMarkDrawable
import util.ImageLoader
import util.ImagePlaceholder
import util.SettingsManager
import util.ViewUtils
import util.ViewUtils as ViewVisibility

class RegularAgendaRowInfo : BaseAgendaRowInfo() {

    /**
     * A null or empty list hides the images container during bind, and each entry becomes one
     * thumbnail in list order.
     */
    @JsonProperty("inline_images")
    var inlineImages: List<InlineImage>? = null
        private set

    @JsonProperty("tags")
    var tags: List<Tag>? = null
        private set

    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int, simpleDayInfo: String) {
        // Other holder types are ignored, so nothing is bound unless the adapter supplies a
        // RegularAgendaViewHolder.
        if (holder is AgendaDayRecyclerAdapter.RegularAgendaViewHolder) {
            val binding = holder.binding
            binding.startTime.text = start
            binding.endTime.text = end
            binding.title.text = title
            // A null or empty subtitle hides its view. Otherwise the text is set before the view
            // is shown.
            if (TextUtils.isEmpty(subtitle)) {
                ViewVisibility.hide(binding.subtitle)
            } else {
                binding.subtitle.text = subtitle
                ViewVisibility.show(binding.subtitle)
            }

            // Holders are reused by the recycler adapter, so without clearing, chips and
            // thumbnails from a previously bound row would pile up in these containers.
            binding.tagsLayout.removeAllViews()
            binding.imagesLayout.removeAllViews()

            val context = binding.tagsLayout.context
            binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            if (tags != null && tags!!.isNotEmpty()) {
                // 4dp right and bottom margins separate chips, including chips that wrap onto a
                // new flex line.
                val spacing = ViewUtils.dpToPx(4)
                for (tag in tags!!) {
                    val tagView = TextView(context)
                    val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
                    params.setMargins(0, 0, spacing, spacing)
                    tagView.layoutParams = params

                    // Each chip gets its own drawable, tinted with SRC_ATOP so the tag shape is
                    // filled with the parsed color. A null background_color is passed to
                    // parseColor as an empty string, with the theme primary color as the second
                    // argument.
                    val background = context.resources.getDrawable(R.drawable.shape_tag)
                    background.setColorFilter(
                            ThemeHelper.instance.parseColor(
                                    tag.backgroundColor ?: "",
                                    Themer.getColorPrimary()
                            ),
                            PorterDuff.Mode.SRC_ATOP
                    )
                    tagView.background = background
                    tagView.text = tag.label
                    // A null font_color gives white directly. Otherwise the string is parsed with
                    // white as the second argument.
                    tagView.setTextColor(tag.fontColor?.let { ThemeHelper.instance.parseColor(it, Color.WHITE) } ?: Color.WHITE)
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    // Chips are excluded from accessibility and carry no content description, so
                    // screen readers skip them.
                    tagView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

                    tagView.contentDescription = null

                    binding.tagsLayout.addView(tagView)
                }
                ViewVisibility.show(binding.tagsLayout)
            } else {
                ViewVisibility.hide(binding.tagsLayout)
            }

            if (inlineImages != null && inlineImages!!.isNotEmpty()) {
                // Thumbnails are 42dp squares with 6dp right and bottom gaps, converted to pixels
                // once for the whole loop.
                val imageSize = ViewUtils.dpToPx(42)
                val margin = ViewUtils.dpToPx(6)
                for (inlineImage in inlineImages!!) {
                    binding.imagesLayout.addView(
                            getInlineImage(
                                    context,
                                    inlineImage,
                                    imageSize,
                                    margin
                            )
                    )
                }
                ViewVisibility.show(binding.imagesLayout)
            } else {
                ViewVisibility.hide(binding.imagesLayout)
            }

            // This runs after both containers' visibility is settled. It gives 4dp when tags or
            // images are shown and 8dp when neither is.
            val bottomPadding = if (binding.tagsLayout.visibility == View.VISIBLE || binding.imagesLayout.visibility == View.VISIBLE) ViewUtils.dpToPx(4) else ViewUtils.dpToPx(8)
            showOrHideRegistrationCheckMark(binding, isRegistered, registeredImage)
            themeRegistrationCheckMarkIconEventually(binding, isRegistered)

            binding.root.setPadding(0, 0, 0, bottomPadding)

            binding.themeForContrastMode()
        }
    }

    /**
     * Contrast-mode colors: Background3 for the container, Foreground2 for the times and subtitle,
     * and Foreground1 for the title. NullNode.instance is passed as the theme node each time.
     */
    private fun RowAgendaRegularBinding.themeForContrastMode() {
        Themer.themeBackground(rowAgendaContainer, NullNode.instance, ContrastModeColor.Background3)
        Themer.themeTextColor(null, startTime, NullNode.instance, ContrastModeColor.Foreground2)
        Themer.themeTextColor(null, endTime, NullNode.instance, ContrastModeColor.Foreground2)
        Themer.themeTextColor(null, subtitle, NullNode.instance, ContrastModeColor.Foreground2)
        Themer.themeTextColor(null, title, NullNode.instance, ContrastModeColor.Foreground1)
    }

    /**
     * During bind this receives the companion's single CheckMarkDrawable. An unregistered row only
     * hides the view and does not clear its drawable.
     */
    fun showOrHideRegistrationCheckMark(binding: RowAgendaRegularBinding, isRegistered: Boolean, checkMarkDrawable: CheckMarkDrawable?) {
        if (isRegistered) {
            binding.registeredCheck.setImageDrawable(checkMarkDrawable)
            ViewVisibility.show(binding.registeredCheck)
        } else {
            ViewVisibility.hide(binding.registeredCheck)
        }
    }

    fun themeRegistrationCheckMarkIconEventually(binding: RowAgendaRegularBinding, isRegistered: Boolean) {
        if (isRegistered) {
            // Theming happens only for registered rows, and only when the event theme has a
            // "sessionslist_nav" entry containing "list_row". Otherwise the check mark keeps its
            // current look. getNav is called twice: once to check and once to fetch.
            val eventTheme = getEventTheme()
            val nav = eventTheme.getNav("sessionslist_nav")
            if (nav != null && nav.get("list_row") != null) {
                val agendaRowTheme = eventTheme.getNav("sessionslist_nav").get("list_row")
                themeCheckMarkRight(binding.registeredCheck, agendaRowTheme)
            }
        }
    }

    fun themeCheckMarkRight(registeredCheck: ImageView?, themeDirectives: JsonNode?) {
        Themer.applyTheme(registeredCheck, themeDirectives)
    }

    fun getEventTheme(): EventTheme {
        return ThemeHelper.instance.eventTheme()
    }

    /**
     * There are three paths. With no URL and initials enabled, the avatar drawable is set at once.
     * Otherwise ImageLoader loads the URL, or an empty string when it is null. The no-photo icon
     * is the placeholder only when initials are disabled.
     */
    private fun getInlineImage(context: Context, imageData: InlineImage, imageSize: Int, margin: Int): ImageView {
        val imageView = ImageView(context)
        val params = FlexboxLayout.LayoutParams(imageSize, imageSize)
        params.setMargins(0, 0, margin, margin)
        imageView.layoutParams = params

        val shouldShowUserInitials = SettingsManager.userSettings().shouldShowUserInitials()

        if (imageData.url == null && shouldShowUserInitials) {
            imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
        } else {
            ImageLoader.display(
                    imageData.url ?: "",
                    imageView,
                    if (shouldShowUserInitials) null else ImageLoader.resolve("icon.nophoto/file.png"),
                    true,
                    object : ImageLoader.Listener() {
                        override fun onLoadingFailed(e: Exception?) {
                            // With initials disabled, a failure does nothing more here.
                            if (!shouldShowUserInitials) return
                            // A no-argument Handler binds to the looper of the thread running this
                            // callback. The initials drawable is therefore posted there rather
                            // than set inline.
                            val handler = Handler()
                            handler.post { imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData)) }
                        }

                        override fun onLoadingComplete(resource: Drawable?) {
                            // A completed load with a null resource is treated like a failure. It
                            // gets the initials drawable when initials are enabled, and otherwise
                            // the no-photo icon is loaded explicitly.
                            if (resource != null) {
                                imageView.setImageDrawable(resource)
                            } else {
                                if (shouldShowUserInitials) {
                                    imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
                                } else {
                                    ImageLoader.display(
                                            ImageLoader.resolve("icon.nophoto/file.png"),
                                            imageView,
                                            null,
                                            true,
                                            object : ImageLoader.Listener() {})
                                }
                            }
                        }
                    },
                    ImagePlaceholder(2, context.resources.getColor(R.color.white))
            )
        }
        return imageView
    }

    /**
     * An entry with no URL and a non-empty title goes to the rounded text drawable built from
     * ViewUtils.initials(title). Any entry with a URL, or with an empty title, gets the plain
     * circle.
     */
    fun buildInlineRoundImageDrawable(imageData: InlineImage): Drawable {
        val url = imageData.url
        val name = imageData.title
        // A plain tinted circle is used when a URL exists (its load failed) or the title is empty;
        // a null title with no URL also gets the tinted circle.
        return if (!TextUtils.isEmpty(url) || name.isNullOrEmpty()) {
            // getOvalShapeDrawable returns a new ShapeDrawable on each call, so tinting this one
            // does not affect other thumbnails.
            getOvalShapeDrawable().apply {
                setColorFilter(
                        ThemeHelper.instance.colorPrimary,
                        PorterDuff.Mode.SRC_ATOP
                )
            }
        } else {
            getRoundTextDrawable(ViewUtils.initials(name))
        }
    }

    fun getMaterialColor(key: Any?): Int {
        return AvatarColorPicker.instance.pick(key)
    }

    /**
     * Builds a rounded avatar filled with the theme text color, passing the theme primary color to
     * initials along with the text.
     */
    fun getRoundTextDrawable(text: String?): Drawable {
        return AvatarPlaceholderFactory.builder()
                .rounded()
                .fillColor(ThemeHelper.instance.textColor())
                .build()
                .initials(text, ThemeHelper.instance.colorPrimary)
    }

    fun getOvalShapeDrawable() = ShapeDrawable(OvalShape())

    /**
     * JSON record for one chip. The color strings stay unparsed until bind time, and all three
     * fields are settable only inside the class.
     */
    class Tag : Serializable {

        @JsonProperty("label")
        var label: String? = null
            private set

        @JsonProperty("font_color")
        var fontColor: String? = null
            private set

        @JsonProperty("background_color")
        var backgroundColor: String? = null
            private set

        override fun toString(): String {
            return "Tag{" +
                    "label='" + label + '\''.toString() +
                    ", font_color='" + fontColor + '\''.toString() +
                    ", backgroundColor='" + backgroundColor + '\''.toString() +
                    '}'.toString()
        }

        companion object {

            private const val serialVersionUID = 962804084259878542L
        }
    }

    /**
     * JSON record for one thumbnail. The url drives ImageLoader, and the title feeds the initials
     * fallback when no URL is present. Either may be null.
     */
    class InlineImage : Serializable {

        @JsonProperty("title")
        var title: String? = null
            private set

        @JsonProperty("url")
        var url: String? = null
            private set

        override fun toString(): String {
            return "InlineImage{" +
                    "title='" + title + '\''.toString() +
                    ", url='" + url + '\''.toString() +
                    '}'.toString()
        }

        companion object {

            private const val serialVersionUID = 7130477987343384108L
        }
    }

    companion object {

        private const val serialVersionUID = -3845899632905316365L

        /**
         * One CheckMarkDrawable instance in the companion is shared by every registered row across
         * all bindings.
         */
        private val registeredImage = CheckMarkDrawable()
    }
}
