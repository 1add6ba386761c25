/*
 * Builds a horizontal row of themed filter buttons, one per FilterType, and reports selection
 * changes to a listener. Each button carries its FilterType as its view tag. One shared click
 * listener reads that tag, stores it as the selected filter, refreshes every button's selected
 * state and then notifies the listener. Text and background switch on the selected state through a
 * ColorStateList and a StateListDrawable whose colors come from the current theme. The testing
 * button is created like the others but hidden.
 */
package com.prirero.android.eventlist.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.profileinstaller.ProfileInstaller
import com.honda.travelhq.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.EventTheme
import o.ColorResourceKt
import common.ServiceLocator
import common.ViewAnimations

class EventListFilterLayout : LinearLayout {

    enum class FilterType {
        ALL,
        TESTING,
        ONGOING,
        FUTURE,
        PAST
    }

    interface FilterListener {
        fun onFilterSelected(filterType: FilterType)
    }

    /**
     * Buttons are kept in the order they were added; updateSelection walks this list to set each
     * one's selected state.
     */
    private var filterViews = ArrayList<TextView>()
    private var selectedFilter: FilterType? = null

    private var listener: FilterListener? = null
    private var clickListener = FilterClickListener()

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setup()
    }

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    private fun setup() {
        this.clickListener = FilterClickListener()

        val theme = ThemeHelper.instance.getTheme()
        addFilterButtons(theme)

        // findViewWithTag matches on tag equality, so the enum value finds the testing button; it
        // stays in filterViews but takes no space.
        findViewWithTag<View>(FilterType.TESTING)?.visibility = View.GONE

        updateSelection()

        gravity = Gravity.CENTER_VERTICAL
        // Converts 16dp to pixels with the system density, for example 32px at density 2.0. Only
        // the left edge is padded.
        val sixteenDp = (16 * Resources.getSystem().displayMetrics.density).toInt()
        setPadding(sixteenDp, 0, 0, 0)

        selectedFilter = FilterType.ALL
    }

    private fun addFilterButtons(theme: EventTheme) {
        filterViews = ArrayList()
        addFilterButton(FilterType.ALL, "eventslist.filters.all", theme)
        addFilterButton(FilterType.TESTING, "eventslist.filters.testing", theme)
        addFilterButton(FilterType.ONGOING, "eventslist.filters.ongoing", theme)
        addFilterButton(FilterType.FUTURE, "eventslist.filters.future", theme)
        addFilterButton(FilterType.PAST, "eventslist.filters.past", theme)
    }

    private fun addFilterButton(filterType: FilterType, key: String, theme: EventTheme) {
        val filterButton = TextView(getContext())

        filterButton.isAllCaps = false
        // The localized text also serves as the content description for accessibility.
        val text = ServiceLocator.localizer().translate(key) as CharSequence
        filterButton.text = text
        filterButton.contentDescription = text
        filterButton.tag = filterType
        filterButton.setOnClickListener(clickListener)
        // The theme node is walked with path, and Color.WHITE is passed to parseColor as the
        // default.
        val fontColorString = theme.activationScreens.path("button").path("title")
            .path("font_color").asText()
        val fontColor =
            ThemeHelper.instance.parseColor(fontColorString, Color.WHITE)
        // The first matching state set wins: selected buttons use the theme font color, and the
        // empty set matches every other state, giving the dark text color.
        val sl = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(fontColor, ColorResourceKt.getColorCompat(context, R.color.colorDarkText))
        )
        filterButton.setTextColor(sl)
        val drawable = StateListDrawable()
        // The platform's selectableItemBackground becomes the unselected background; the
        // TypedArray is recycled right after reading it.
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        val ta = getContext().obtainStyledAttributes(attrs)
        val unselectedDrawable = ta.getDrawable(0)
        ta.recycle()
        val backgroundColorString = theme.activationScreens.path("button").path("background_color")
            .asText()
        val backgroundColor = ThemeHelper.instance
            .parseColor(backgroundColorString, ColorResourceKt.getColorCompat(context, R.color.colorAccent))
        val selectedDrawable = context.resources
            .getDrawable(R.drawable.background_event_list_filter_button_selected)
        // SRC_ATOP tints only the drawable's opaque pixels, so the selected shape keeps its
        // outline while taking the theme background color.
        selectedDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
        // Order matters: StateListDrawable uses the first matching entry, so the wildcard must
        // come after the selected state or it would always win.
        drawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        drawable.addState(StateSet.WILD_CARD, unselectedDrawable)
        // Leaving a state fades the old drawable out over 200 ms.
        drawable.setExitFadeDuration(200)
        filterButton.background = drawable
        filterButton.elevation = 0f
        ViewAnimations.setTranslationZ(filterButton, 0f)
        filterButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // A 10dp right margin spaces the buttons apart, converted the same way as the padding.
        val tenDp = (10 * Resources.getSystem().displayMetrics.density).toInt()
        lp.rightMargin = tenDp
        filterButton.layoutParams = lp
        addView(filterButton)
        filterViews.add(filterButton)
    }

    private inner class FilterClickListener : OnClickListener {
        override fun onClick(view: View) {
            val newFilterType = view.tag as FilterType
            // Re-clicking the active filter returns early, so the listener only hears real
            // changes.
            if (selectedFilter == newFilterType) {
                // don't fire if the same filter is selected
                return
            }
            selectedFilter = newFilterType
            updateSelection()
            listener?.onFilterSelected(newFilterType)
        }
    }

    private fun updateSelection() {
        for (tv in filterViews) {
            // A button is selected only when its tag equals selectedFilter; while selectedFilter
            // is null, no button is selected.
            tv.isSelected = tv.tag == selectedFilter
        }
    }

    /**
     * Holds a Context and, when run, has ProfileInstaller write the app's profile for that
     * context.
     */
    class InstallRunnable(@JvmField var context: Context) : Runnable {
        override fun run() {
            ProfileInstaller.writeProfile(context)
        }
    }
}
