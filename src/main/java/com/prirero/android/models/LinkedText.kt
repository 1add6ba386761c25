/*
 * Jackson reads a linked text from "label", "metadata", "start_index" and "icon_url". applyStyle
 * lays a bold span and a LinkedTextSpan over the label's range of a Spannable. A tap on that span
 * hands the app script given to applyStyle to the app scripts executor.
 */
package com.prirero.android.models

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import common.AppScriptsProvider
import java.io.Serializable

/**
 * A mention or hashtag inside a text: its label as shown ("@Ada Lovelace", "#tag"), where it
 * starts in the text, its avatar and the metadata its app script gets when it is tapped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LinkedText @JvmOverloads constructor(
    @JsonProperty("label") var label: String? = null,
    @JsonProperty("metadata") var metadata: Map<String, Any?>? = null,
    @JsonProperty("start_index") var startIndex: Int = 0,
) : Serializable {

    @JsonProperty("icon_url")
    var iconUrl: String? = null

    /**
     * Makes the label bold where it stands in the text (from start), and, with an app script,
     * runs that script when the label is tapped.
     */
    fun applyStyle(text: Spannable, start: Int, appScriptInfo: AppScriptInfo?) {
        // A null label leaves the text unstyled; the start argument, not startIndex, places the
        // label.
        val length = label?.length ?: return
        // The end is clipped to the text. In a 10-character text, start 7 with the 5-character
        // label "#tag!" gives end 10, so only three characters are styled. Start 10 gives end 10,
        // and nothing is styled.
        val end = minOf(text.length, start + length)
        if (start < 0 || start >= end) {
            return
        }
        text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(LinkedTextSpan(this, appScriptInfo), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun toString(): String = label ?: ""

    /** Marks a linked text in an editable text; a tap runs its app script, if it has one. */
    class LinkedTextSpan(
        @JvmField val linkedText: LinkedText,
        private val appScriptInfo: AppScriptInfo?,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            appScriptInfo?.let { AppScriptsProvider.getAppScriptsExecutor().executeAppScript(it) }
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
