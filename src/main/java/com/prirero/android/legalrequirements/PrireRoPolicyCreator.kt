/*
 * Turns a list of LegalRequirement objects into Android views built in code, with no layout file.
 * createPrireRoPolicyView stacks one row per item, and each row holds the text, a checkbox bound
 * to isAccepted, and an underlined link label that calls openPolicyLink, which navigates through
 * the activity's navController. Building the view also writes isAccepted, so from then on the list
 * and the screen share state, and the listener hears of every change the user makes.
 */
package com.prirero.android.legalrequirements

import android.content.res.Resources
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.data.LegalRequirement
import common.CustomTabArgs

/**
 * Builds the legal requirements block of the activation screens and the event policy dialog: one
 * row per requirement, with a checkbox when the requirement asks for acceptance and the link label
 * that opens the requirement's document.
 */
class PrireRoPolicyCreator(
    private val activity: PrireRoActivity,
    private val listener: PrireRoPolicyCheckBoxListener
) {

    interface PrireRoPolicyCheckBoxListener {
        fun onPolicyCheckBoxClicked()
    }

    /**
     * A vertical LinearLayout with the rows in the order of the list. Ticking a checkbox sets the
     * requirement's isAccepted and tells the listener; a requirement without a checkbox label needs
     * no acceptance and counts as accepted.
     */
    fun createPrireRoPolicyView(legalRequirements: List<LegalRequirement>): View {
        val container = LinearLayout(activity)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        for (legalRequirement in legalRequirements) {
            container.addView(createRow(legalRequirement))
        }
        return container
    }

    private fun createRow(legalRequirement: LegalRequirement): View {
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.VERTICAL
        val padding = dp(8)
        row.setPadding(padding, padding, padding, padding)
        // Tags the row with the requirement id so a holder of the container can find it with
        // findViewWithTag.
        row.tag = legalRequirement.id

        if (!legalRequirement.text.isNullOrEmpty()) {
            val text = TextView(activity)
            text.text = legalRequirement.text
            row.addView(text)
        }

        if (!legalRequirement.label.isNullOrEmpty()) {
            val checkBox = CheckBox(activity)
            checkBox.text = legalRequirement.label
            // The box starts from the current isAccepted, and the listener is attached only
            // afterwards, so this initial setting does not call onPolicyCheckBoxClicked.
            checkBox.isChecked = legalRequirement.isAccepted
            checkBox.gravity = Gravity.CENTER_VERTICAL
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                legalRequirement.isAccepted = isChecked
                listener.onPolicyCheckBoxClicked()
            }
            row.addView(checkBox)
        } else {
            // Changes the model while building the view: a row without a label marks its
            // requirement accepted, so any later read of isAccepted sees true.
            legalRequirement.isAccepted = true
        }

        val linkLabel = legalRequirement.linkLabel
        // The link row is added only when both the label and the link are non-empty.
        if (!linkLabel.isNullOrEmpty() && !legalRequirement.link.isNullOrEmpty()) {
            val link = TextView(activity)
            val underlined = SpannableString(linkLabel)
            underlined.setSpan(UnderlineSpan(), 0, underlined.length, 0)
            link.text = underlined
            link.setTextColor(activity.resources.getColor(R.color.colorAccent, activity.theme))
            link.setPadding(0, dp(4), 0, dp(4))
            link.setOnClickListener { openPolicyLink(legalRequirement) }
            row.addView(link)
        }
        return row
    }

    /**
     * Opens the requirement's document in a custom tab; an empty link opens nothing.
     */
    fun openPolicyLink(legalRequirement: LegalRequirement) {
        val link = legalRequirement.link
        if (link.isNullOrEmpty()) {
            return
        }
        activity.navController.navigate(R.id.to_custom_tab, CustomTabArgs.toBundle(link), null, null)
    }

    /**
     * Converts dp to pixels with the system display density and truncates the result, e.g. a
     * density of 2.625 gives dp(8) = 21 and dp(4) = 10 (10.5 cut down).
     */
    private fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()
}
