package o

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

/**
 * The remote filters list: one group per offered filter (its name, and the values chosen for it,
 * which clear the filter when tapped) and one checkable row per value. Taps go to [onGroupReset]
 * and [onItemToggled]; the owner rebuilds the entries and redraws.
 */
class FilterListAdapter(private val contrastModeHelper: ContrastModeHelper) : BaseExpandableListAdapter() {

    var selectedEntries: List<Map.Entry<String, List<String>>> = emptyList()
    var availableEntries: List<Map.Entry<String, List<String>>> = emptyList()

    var onGroupReset: ((String) -> Unit)? = null
    var onItemToggled: ((String, String) -> Unit)? = null

    override fun getGroupCount(): Int = availableEntries.size

    override fun getChildrenCount(groupPosition: Int): Int = availableEntries[groupPosition].value.size

    override fun getGroup(groupPosition: Int): Map.Entry<String, List<String>> = availableEntries[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): String =
        availableEntries[groupPosition].value[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    private fun selectedFor(key: String): List<String> =
        selectedEntries.firstOrNull { it.key == key }?.value.orEmpty()

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_expandable_list_item_2, parent, false)
        val key = getGroup(groupPosition).key
        val chosen = selectedFor(key)
        val title = view.findViewById<TextView>(android.R.id.text1)
        val values = view.findViewById<TextView>(android.R.id.text2)
        title.text = key
        values.text = chosen.joinToString(", ")
        values.setOnClickListener { onGroupReset?.invoke(key) }
        // Only a filter with chosen values can be cleared; otherwise the tap opens the group.
        values.isClickable = chosen.isNotEmpty()
        applyContrast(title, values)
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
        val key = getGroup(groupPosition).key
        val item = getChild(groupPosition, childPosition)
        val row = view.findViewById<CheckedTextView>(android.R.id.text1)
        row.text = item
        row.isChecked = selectedFor(key).contains(item)
        view.setOnClickListener(FilterItemClickListener(this, key, item))
        applyContrast(row)
        return view
    }

    private fun applyContrast(vararg views: TextView) {
        if (!contrastModeHelper.hasAppearance()) return
        val color = contrastModeHelper.colorFor(ContrastModeColor.Foreground1, Color.WHITE)
        views.forEach { it.setTextColor(color) }
    }

    companion object {
        /** A value row was tapped: toggles [item] of the filter [key]. */
        @JvmStatic
        fun dispatch(adapter: FilterListAdapter, key: String, item: String) {
            adapter.onItemToggled?.invoke(key, item)
        }
    }
}
