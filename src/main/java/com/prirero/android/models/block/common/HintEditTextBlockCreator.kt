/*
 * Renders a text-entry block inside a Material TextInputLayout, styles it from block directives or
 * the contrast-mode helper, and turns typed '@' mentions and '#' hashtags into styled linked-text
 * spans. The text watcher looks at each single-character insert or delete, decides whether a
 * mention or hashtag is being typed, and runs the autocomplete app script with the typed fragment.
 * Results fill a popup list and are also stored in the shared SuggestionsCache under the block id,
 * so they can be shown again after the view is set up again. Picking a suggestion or finishing a
 * hashtag replaces the fragment through applySpan, which switches off trackTextChanges so its own
 * edits do not re-enter the watcher. The view holder reports plain text, or a map of the text and
 * its links when any linked spans exist.
 */
package com.prirero.android.models.block.common

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.honda.travelhq.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.LinkedText
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import kotlin.math.abs
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import shared.ServiceLocator
import shared.SuggestionsCache
import shared.execute
import shared.loadImageAync
import shared.logException
import shared.showSoftKeyboard

/**
 * Keeps the popup, the last suggestions, the active suggestion kind and the autocomplete script as
 * mutable state. The watcher callbacks, the fetching coroutine and the popup click handler all
 * read and write it.
 */
class HintEditTextBlockCreator(
    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.getContrastModeHelper()
) :
    NewBlockCreator<HintEditTextContent, HintEditTextBlockCreator.HintEditTextViewHolder>() {

    /**
     * Null whenever no popup exists; the dismiss listener resets it, so showSuggestions builds a
     * fresh popup after any dismissal.
     */
    private var autocompletePopupWindow: SuggestionsPopup? = null
    /**
     * The last suggestions shown, with the text range that a chosen item replaces.
     */
    private var suggestionData: SuggestionData? = null
    /**
     * MENTION after '@' is typed, HASHTAG after '#', null when neither applies; a new popup copies
     * it, and an existing popup is refreshed only when its own type matches.
     */
    private var suggestionType: SuggestionType? = null
    private var autocompleteAction: AppScriptInfo? = null
    /**
     * False while this class changes the text itself (initial setText, applySpan), so textWatcher
     * ignores those edits.
     */
    private var trackTextChanges = true

    /**
     * Color directives are run through execute with renderValues before parsing. In contrast mode
     * the helper's colors replace them, except for color_error.
     */
    override fun themeBlockView(): HintEditTextBlockCreator {
        val directives = blockDirectives

        if (contrastModeHelper.hasAppearance()) {
            viewHolder.editText.setBackgroundColor(
                contrastModeHelper.colorFor(ContrastModeColor.Background3)
            )
        }

        // "number" and "password" pick those input types and any other value gives plain text;
        // without the key the inputType is left as it is.
        if (directives.has("mode")) {
            when (directives["mode"].asText()) {
                "number" -> {
                    viewHolder.editText.inputType = InputType.TYPE_CLASS_NUMBER
                }
                "password" -> {
                    viewHolder.editText.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                else -> {
                    viewHolder.editText.inputType = InputType.TYPE_CLASS_TEXT
                }
            }
        }

        val themeHelper = ThemeHelper.instance
        // renderValues must already be set when theming runs; the !! throws otherwise.
        val renderValues = renderValues!!

        // Defaulting the TextInputLayout colors to the "hint" color
        getContrastOrRegularThemingColor(ContrastModeColor.Foreground2, execute(directives.path("color_hint").asText(), renderValues))?.let {
            // When getContrastOrRegularThemingColor returns null, this block is skipped and the
            // layout keeps its default hint, stroke and helper colors.
            viewHolder.editTextInput.hintTextColor = ColorStateList.valueOf(it)
            viewHolder.editTextInput.setBoxStrokeColor(it)
            viewHolder.editTextInput.setHelperTextColor(ColorStateList.valueOf(it))
        }

        // Setup the EditText color
        val regularText: Int? = getContrastOrRegularThemingColor(ContrastModeColor.Foreground2, execute(directives.path("color_text").asText(), renderValues))
        if (regularText != null) {
            viewHolder.editText.setTextColor(regularText)
        }

        // Color text field when focused
        val regularTextColor: Int = viewHolder.editText.currentTextColor
        val focusedTextColor: Int? = getContrastOrRegularThemingColor(ContrastModeColor.Primary, execute(directives.path("color_focused").asText(), renderValues))
        if (focusedTextColor != null) {
            // ColorStateList uses the first entry that matches. The first entry needs both focused
            // and pressed, and the empty set matches everything, so it must stay last.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_focused, android.R.attr.state_pressed), // focused and pressed
                intArrayOf() // fallback
            )
            val colors = intArrayOf(
                focusedTextColor, // from theme
                regularTextColor // current text color
            )

            viewHolder.editText.setTextColor(ColorStateList(states, colors))
        }

        // Set error text color
        if (directives.has("color_error")) {
            // Contrast mode is not checked here, and the parsed value is forced with !!, so
            // color_error has to parse to a color.
            viewHolder.editTextInput.setErrorTextColor(
                ColorStateList.valueOf(themeHelper.parseColorOrNull(execute(directives.path("color_error").asText(), renderValues))!!)
            )
        }

        // A value above 1 allows wrapping up to that many lines, e.g. 3 gives up to three lines. A
        // value of 1, 0 or below, like a missing key, gives one line truncated at the start so the
        // end of the text stays visible.
        if (directives.has("max_lines")) {
            val lines = directives["max_lines"].asInt()
            if (lines > 1) {
                viewHolder.editText.isSingleLine = false
                viewHolder.editText.maxLines = lines
            } else {
                viewHolder.editText.isSingleLine = true
                viewHolder.editText.ellipsize = TextUtils.TruncateAt.START
            }
        } else {
            viewHolder.editText.isSingleLine = true
            viewHolder.editText.ellipsize = TextUtils.TruncateAt.START
        }

        // Max chars
        if (directives.has("max_chars")) {
            // The counter only shows the count against the limit; nothing here stops longer input.
            viewHolder.editTextInput.isCounterEnabled = true
            viewHolder.editTextInput.counterMaxLength = directives["max_chars"].asInt()
        }

        // Min characters rule
        if (directives.has("min_chars")) {
            val minTextSize = directives.path("min_chars").asInt()
            // Checked after every edit. With min_chars 5, "abc" shows "5 characters minimum." and
            // "abcde" clears it. Nothing is shown before the first edit.
            viewHolder.editText.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    if (s.length < minTextSize) {
                        viewHolder.editTextInput.error = "$minTextSize characters minimum."
                    } else {
                        viewHolder.editTextInput.error = null
                    }
                }
            })
        }

        if (directives.has("text_size")) {
            // The float setter of TextView reads the value as scaled pixels.
            viewHolder.editText.textSize = directives["text_size"].asInt().toFloat()
        }

        return this
    }

    /**
     * The initial text is set only while the field is empty, so typed or restored text survives a
     * repeat setup. trackTextChanges is off so the watcher does not parse that text.
     */
    override fun setupBlockView(): HintEditTextBlockCreator {
        super.setupBlockView()

        if (TextUtils.isEmpty(viewHolder.editText.text.toString())) {
            trackTextChanges = false
            viewHolder.editText.setText(
                optionalRender(blockContent!!.text)
            )
            trackTextChanges = true
        }

        viewHolder.editTextInput.hint = optionalRender(blockContent!!.hint)

        // Assigns the no-suggestions flag alone with no class bits, replacing any earlier
        // inputType value on this view.
        viewHolder.editText.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        val autocompleteAction = actions?.autocomplete
        if (autocompleteAction != null) {
            // On detach the popup is dismissed but the cached suggestions are kept (false), so
            // showOldSuggestions can show them again on a later setup.
            viewHolder.editText.addOnAttachStateChangeListener(object :
                View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    hideAutocompletePopup(false)
                }
            })

            this.autocompleteAction = autocompleteAction
            // Removing before adding keeps exactly one registration of the same watcher when setup
            // runs more than once.
            viewHolder.editText.removeTextChangedListener(textWatcher)
            viewHolder.editText.addTextChangedListener(textWatcher)
            showOldSuggestions()
        }

        return this
    }

    /**
     * Stores only the plain text; spans and link data are not kept.
     */
    override fun getBundleToRestore(): Bundle {
        val bundle = Bundle()
        bundle.putString(
            "text",
            viewHolder.editText.text.toString()
        )
        return bundle
    }

    /**
     * Reads a nested bundle under "blocks_nav_" + blockInputKey, so the caller must store the
     * result of getBundleToRestore under that key. A missing key leaves the field untouched.
     */
    override fun restoreFromBundle(bundle: Bundle) {
        bundle.getBundle("blocks_nav_" + blockInputKey)?.let {
            val text = it.getString("text", "")
            viewHolder.editText.setText(text)
        }
    }

    /**
     * Walks back from caretIndex until a space, a '#' or the start of the text. It returns the '#'
     * index only when the '#' is not at caretIndex itself, and -1 otherwise. In "hi #ab" with
     * caretIndex 5 it visits 'b', 'a', then '#' at 3 and returns 3.
     */
    private fun isHashtag(caretIndex: Int): Int {
        val text = viewHolder.editText.text
        var hashIndex = -1
        var spaces = 0
        var i = caretIndex
        while (i > -1) {
            spaces++
            if (text!![i] == ' ') {
                break
            }
            if (text[i] == '#') {
                hashIndex = if (spaces > 1) {
                    i
                } else {
                    -1
                }
                break
            }
            i--
        }
        return hashIndex
    }

    /**
     * Strips style and link spans from the pasted range, then restyles each '#' word in it.
     * Pasting "a #x #yz" at 0 styles 5..8 as "#yz", moves the end to the space at 4, then styles
     * 2..4 as "#x". applySpan puts back the '#' it replaces, so the lengths do not change.
     */
    private fun handlePastedText(startIndex: Int, length: Int) {
        val text = viewHolder.editText.text
        var endIndex = startIndex + length
        var i = endIndex
        for (span in viewHolder.editText.text!!.getSpans(
            startIndex,
            endIndex,
            StyleSpan::class.java
        )) {
            viewHolder.editText.text!!.removeSpan(span)
        }
        for (span in viewHolder.editText.text!!.getSpans(
            startIndex,
            endIndex,
            LinkedText.LinkedTextSpan::class.java
        )) {
            viewHolder.editText.text!!.removeSpan(span)
        }
        // Walk the pasted range backwards; each '#' word up to the current end becomes a hashtag
        while (startIndex <= i) {
            if (i < endIndex) {
                if (text!![i] == '#') {
                    applySpan(
                        LinkedText(
                            text.subSequence(i + 1, endIndex).toString(),
                            null,
                            i
                        ), i, endIndex, false
                    )
                    endIndex = i
                } else if (text[i] == ' ') {
                    endIndex = i
                }
            }
            // Stops before decrementing past startIndex, so characters before the paste are never
            // read.
            if (i == startIndex) {
                break
            }
            i--
        }
    }

    /**
     * beforeTextChanged handles single-character deletions and onTextChanged handles
     * single-character inserts and multi-character pastes. Both do nothing while trackTextChanges
     * is false.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (!trackTextChanges) {
                return
            }
            val text = s
            // For a deletion this is the removed character's index. Deleting 'c' from "ab c" gives
            // start 3, count 1, after 0, so the index is 3.
            val caretIndex = if (count > after) start else start + after - 1
            // Continues only when exactly one character is removed and none is added.
            if (count == after || abs(count - after) != 1 || count < after || caretIndex < 0 || caretIndex > text.length) {
                return
            }
            hideAutocompletePopup(true)
            // Deleting inside a linked span drops its styling, so the edited word becomes plain
            // text.
            if (isLinkedText(caretIndex)) {
                removeCustomSpans(caretIndex)
            }
            // Scans back from just before the deletion. A second space ends suggestion mode. The
            // nearest '@' or '#' sends the fragment up to the deleted character, e.g. deleting the
            // last 'b' of "hi @bob" fetches "@bo".
            var spaces = 0
            var i = start - 1
            while (-1 < i) {
                if (text[i] == ' ') {
                    spaces++
                    if (spaces > 1) {
                        suggestionType = null
                        hideAutocompletePopup(true)
                        break
                    }
                }
                if (text[i] != '@' && text[i] != '#') {
                    i--
                    continue
                }
                val inputText = text.subSequence(i, start + after)
                if (inputText.isNotEmpty()) {
                    fetchAutocomplete(autocompleteAction, inputText, i, start + after)
                }
                break
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!trackTextChanges) {
                return
            }
            val text = s
            // For an insert this is the index of the new character.
            val caretIndex = if (before > count) start else start + count - 1
            // Single-character deletions return below because beforeTextChanged already handled
            // them. Equal-length replacements are ignored.
            if (before != count) {
                if (abs(before - count) == 1) {
                    if (before >= count) {
                        return
                    }
                    if (isLinkedText(caretIndex)) {
                        removeCustomSpans(caretIndex)
                    }
                    val caretChar = text[caretIndex]
                    // A sign starts a new suggestion mode, and old suggestions are hidden and
                    // uncached until the next fetch.
                    if (caretChar == '@') {
                        suggestionType = SuggestionType.MENTION
                        hideAutocompletePopup(true)
                    } else if (caretChar == '#') {
                        suggestionType = SuggestionType.HASHTAG
                        hideAutocompletePopup(true)
                    } else if (caretChar == ' ') {
                        // For a space that does not end a hashtag, mention mode fetches again with
                        // the space included. The scan allows one earlier space and stops the mode
                        // at a second. Otherwise the '#' word before the space is styled and
                        // hashtag mode ends.
                        if (suggestionType != SuggestionType.HASHTAG && isHashtag(caretIndex - 1) == -1) {
                            if (suggestionType == SuggestionType.MENTION) {
                                var spaces = 0
                                for (i in start - 1 downTo 0) {
                                    if (text[i] == ' ') {
                                        spaces++
                                        if (spaces > 1) {
                                            suggestionType = null
                                            hideAutocompletePopup(true)
                                            break
                                        }
                                    }
                                    if (text[i] == '@') {
                                        val inputText = text.subSequence(i, start + count)
                                        if (inputText.isNotEmpty()) {
                                            fetchAutocomplete(
                                                autocompleteAction,
                                                inputText,
                                                i,
                                                start + count
                                            )
                                        }
                                        break
                                    }
                                }
                            }
                        } else {
                            applyHashtag(caretIndex)
                            suggestionType = null
                        }
                    } else {
                        // Typing right after a hashtag word restyles it with the new character
                        // included.
                        if (isHashtag(caretIndex - 1) != -1) {
                            trailingHashtag(caretIndex + 1)
                        }
                        // In suggestion mode the fragment from the nearest '@' or '#' is fetched
                        // again; with no sign before the caret, the popup is hidden.
                        if (suggestionType != null) {
                            for (i in start - 1 downTo 0) {
                                if (text[i] == '@' || text[i] == '#') {
                                    val inputText = text.subSequence(i, start + count)
                                    if (inputText.isNotEmpty()) {
                                        fetchAutocomplete(
                                            autocompleteAction,
                                            inputText,
                                            i,
                                            start + count
                                        )
                                    }
                                    return
                                }
                            }
                            hideAutocompletePopup(true)
                        }
                    }
                } else if (count > 1) {
                    // Any insert of two or more characters, such as a paste, is handled here.
                    handlePastedText(start, count)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * Dismissing fires the dismiss listener, which clears autocompletePopupWindow. Passing true
     * also drops this block's cached suggestions.
     */
    internal fun hideAutocompletePopup(clearSavedSuggestions: Boolean) {
        if (autocompletePopupWindow != null && autocompletePopupWindow!!.isShowing) {
            autocompletePopupWindow!!.dismiss()
        }
        if (clearSavedSuggestions) {
            SuggestionsCache.getInstance().getSuggestions().remove(
                id
            )
        }
    }

    /**
     * Does nothing without a script. The start and end indices describe the text as it was when
     * the fetch began, and showSuggestions later uses them unchanged.
     */
    private fun fetchAutocomplete(
        autosuggestionScript: AppScriptInfo?,
        input: CharSequence?,
        inputStartIndex: Int,
        inputEndIndex: Int
    ) {
        if (autosuggestionScript == null) {
            return
        }

        ServiceLocator.appScope.launch {
            // Writes the fragment into the shared script object's params under "text", replacing
            // the one from the previous call.
            val mutableMapOf = autosuggestionScript.params.orEmpty().toMutableMap()
            mutableMapOf["text"] = input.toString()
            autosuggestionScript.params = mutableMapOf

            // Any script error is logged and swallowed by catch. firstOrNull() then gives null when
            // the flow completes without emitting.
            val linkedTexts = ServiceLocator.getAppScriptExecutor()
                .executeAppScriptFlow<List<LinkedText>>(autosuggestionScript)
                .catch { logException(it) }
                .firstOrNull()

            // A null or empty result hides the popup and clears the cache; otherwise the results
            // are shown.
            if (!linkedTexts.isNullOrEmpty()) {
                showSuggestions(linkedTexts.toMutableList(), inputStartIndex, inputEndIndex)
            } else {
                hideAutocompletePopup(true)
            }
        }
    }

    /**
     * Uses only suggestions cached under this block id and shows them 500 ms later on the main
     * thread.
     */
    private fun showOldSuggestions() {
        val suggestion =
            SuggestionsCache.getInstance().getSuggestions()[id] ?: return
        suggestionData = suggestion

        Handler(Looper.getMainLooper()).postDelayed({ showSuggestions(suggestionData!!) }, 500)
    }

    private fun showSuggestions(suggestionData: SuggestionData) {
        showSuggestions(
            suggestionData.linkedTexts,
            suggestionData.startIndex,
            suggestionData.endIndex
        )
    }

    /**
     * Caches the suggestions under the block id, then creates a popup anchored to the field if
     * none exists. An existing popup is refreshed only when its type equals the current
     * suggestionType; otherwise it keeps its old list.
     */
    internal fun showSuggestions(
        linkedTexts: MutableList<LinkedText>?,
        inputStartIndex: Int,
        inputEndIndex: Int
    ) {
        val context = viewHolder.blockView.context

        if (linkedTexts == null) {
            return
        }

        suggestionData = SuggestionData(
            inputStartIndex,
            inputEndIndex,
            linkedTexts
        )

        SuggestionsCache.getInstance().getSuggestions().let {
            it[id] = suggestionData!!
        }

        if (autocompletePopupWindow == null) {
            autocompletePopupWindow = SuggestionsPopup(
                context,
                suggestionType,
                linkedTexts
            )
            autocompletePopupWindow!!.setAnchorView(viewHolder.editText)
            autocompletePopupWindow!!.setOnDismissListener { this.autocompletePopupWindow = null }
            autocompletePopupWindow!!.show()
        } else if (autocompletePopupWindow!!.suggestionType == suggestionType) {
            autocompletePopupWindow!!.updateSuggestions(linkedTexts)
        }
        // The click listener is set again on each call, so a click uses the range from the latest
        // call.
        val listView = autocompletePopupWindow!!.listView!!
        listView.setOnItemClickListener { parent, _, position, _ ->
            val linkedText = parent.getItemAtPosition(position) as LinkedText
            // Made to match where applySpan places the label.
            linkedText.startIndex = inputStartIndex
            applySpan(
                linkedText,
                inputStartIndex,
                inputEndIndex,
                false
            )
            hideAutocompletePopup(true)
        }
    }

    /**
     * Styles the range from the nearest '#' before indexAtCaret up to it, leaving the cursor at
     * the end of the label. Typing 'c' after "#ab" gives indexAtCaret 4 and styles 0..4 as "#abc".
     * An empty label is left alone.
     */
    private fun trailingHashtag(indexAtCaret: Int) {
        val text = viewHolder.editText.text
        var hashIndex: Int
        for (i in indexAtCaret - 1 downTo 0) {
            if (text!![i] == '#') {
                hashIndex = i
                val linkedText = LinkedText(
                    text.subSequence(i + 1, indexAtCaret).toString(),
                    null,
                    hashIndex
                )
                if (!TextUtils.isEmpty(linkedText.label)) {
                    applySpan(
                        linkedText,
                        hashIndex,
                        indexAtCaret,
                        false
                    )
                }
                return
            }
        }
    }

    /**
     * Called with the index of a just-typed space. For "x #tag " the space is at 6 and '#' at 2,
     * so "#tag" replaces 2..6 and the cursor moves to 7, past the space. "# " gives an empty label
     * and no span.
     */
    private fun applyHashtag(indexBeforeCaret: Int) {
        val text = viewHolder.editText.text
        var hashIndex: Int
        for (i in indexBeforeCaret downTo 0) {
            if (text!![i] == '#') {
                hashIndex = i
                val linkedText = LinkedText(
                    text.subSequence(i + 1, indexBeforeCaret).toString(),
                    null,
                    hashIndex
                )
                if (!TextUtils.isEmpty(linkedText.label)) {
                    applySpan(
                        linkedText,
                        hashIndex,
                        indexBeforeCaret,
                        true
                    )
                }
                return
            }
        }
    }

    private fun applySpan(
        linkedText: LinkedText,
        inputStartIndex: Int,
        inputEndIndex: Int,
        shiftSelection: Boolean
    ) {
        trackTextChanges = false
        val editText = viewHolder.editText
        val editable = editText.text
        linkedText.label = editable!![inputStartIndex].toString() + linkedText.label
        editable.replace(inputStartIndex, inputEndIndex, linkedText.label)
        linkedText.applyStyle(
            editable,
            inputStartIndex,
            null
        )
        editText.text = editable
        editText.setSelection(inputStartIndex + linkedText.label?.length!! + if (shiftSelection) 1 else 0)
        trackTextChanges = true
    }

    /**
     * A link span that ends exactly at position does not count, so typing right after a finished
     * link leaves it intact.
     */
    private fun isLinkedText(position: Int): Boolean {
        val psb = viewHolder.editText.text!!
        for (span in psb.getSpans(position, position, LinkedText.LinkedTextSpan::class.java)) {
            if (psb.getSpanEnd(span) != position) {
                return true
            }
        }
        return false
    }

    /**
     * Drops every style and link span found at position, so the whole word loses its styling.
     */
    private fun removeCustomSpans(position: Int) {
        val psb = viewHolder.editText.text!!
        for (span in psb.getSpans(
            position,
            position,
            StyleSpan::class.java
        )) {
            viewHolder.editText.text!!.removeSpan(span)
        }
        for (span in psb.getSpans(
            position,
            position,
            LinkedText.LinkedTextSpan::class.java
        )) {
            viewHolder.editText.text!!.removeSpan(span)
        }
    }

    /**
     * In contrast mode themingColor is ignored and the helper's color is used.
     */
    private fun getContrastOrRegularThemingColor(contrastModeColor: ContrastModeColor, themingColor: String): Int? {
        return if (contrastModeHelper.hasAppearance()) {
            contrastModeHelper.colorFor(contrastModeColor)
        } else {
            ThemeHelper.instance.parseColorOrNull(themingColor)
        }
    }

    class HintEditTextViewHolder(blockView: ViewGroup) : BlockViewHolder(blockView) {

        override fun getBlockTitleId() = 0
        val editText: TextInputEditText
        val editTextInput: TextInputLayout

        /**
         * Returns the plain string when there are no link spans. Otherwise it returns a map with
         * "text" and "links", where "links" holds the span objects' LinkedText values.
         */
        override fun getInputValue(): Any {
                val linkedTexts = ArrayList<LinkedText>()
                for (linkedTextSpan in editText.text!!.getSpans(
                    0,
                    editText.text!!.length,
                    LinkedText.LinkedTextSpan::class.java
                )) {
                    linkedTexts.add(linkedTextSpan.linkedText)
                }
                return if (linkedTexts.isEmpty()) {
                    editText.text.toString()
                } else {
                    val link = HashMap<String, Any>()
                    link["text"] = editText.text.toString()
                    link["links"] = linkedTexts
                    link
                }
            }

        init {
            editText = blockView.findViewById(R.id.editText)
            editTextInput = blockView.findViewById(R.id.editTextInput)
        }
    }

    enum class SuggestionType {
        MENTION, HASHTAG
    }

    /**
     * INPUT_METHOD_NEEDED keeps the soft keyboard in use while the list shows. The suggestion type
     * is fixed when the popup is built.
     */
    inner class SuggestionsPopup(
        val context: Context,
        val suggestionType: SuggestionType?,
        linkedTexts: MutableList<LinkedText>
    ) : ListPopupWindow(context) {

        private var adapter: ArrayAdapter<*>? = null
        private val suggestionsList = ArrayList<LinkedText>()

        init {
            inputMethodMode = INPUT_METHOD_NEEDED
            updateSuggestions(linkedTexts)
        }

        /**
         * Copies items into its own list. The adapter is created once on that list, and later
         * calls only notify it.
         */
        fun updateSuggestions(linkedTexts: MutableList<LinkedText>) {
            suggestionsList.clear()
            suggestionsList.addAll(linkedTexts)
            if (adapter == null) {
                adapter = MentionsAdapter(
                    context,
                    R.layout.row_autocomplete_mention,
                    suggestionsList
                )
                setAdapter(adapter)
            } else {
                adapter!!.notifyDataSetChanged()
            }
        }

        inner class MentionsAdapter(context: Context, resource: Int, items: MutableList<LinkedText>) : ArrayAdapter<LinkedText>(
            context, resource, items
        ) {
            /**
             * Rows are reused through the holder kept in the view tag. The avatar is cleared when
             * there is no icon, so a reused row does not show an old image.
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var rowView = convertView
                val holder: ViewHolderMentions
                if (rowView == null) {
                    val inflater = parent.context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater
                    rowView = inflater.inflate(R.layout.row_autocomplete_mention, null)
                    val avatar = rowView.findViewById<ImageView>(R.id.ivAvatar)
                    val label = rowView.findViewById<TextView>(R.id.tvName)
                    holder = ViewHolderMentions(avatar, label)
                    rowView.tag = holder
                } else {
                    holder = rowView.tag as ViewHolderMentions
                }
                val linkedText = getItem(position)!!

                if (!TextUtils.isEmpty(linkedText.iconUrl)) {
                    loadImageAync(linkedText.iconUrl, holder.avatar)
                } else {
                    holder.avatar!!.setImageDrawable(null)
                }
                holder.label!!.text = linkedText.label
                holder.label.contentDescription = linkedText.label
                return rowView!!
            }

            internal inner class ViewHolderMentions(
                val avatar: ImageView? = null,
                val label: TextView? = null
            )
        }
    }

    /**
     * The range of text a chosen suggestion replaces, kept with the list that was shown.
     */
    inner class SuggestionData(
        val startIndex: Int,
        val endIndex: Int,
        val linkedTexts: MutableList<LinkedText>
    )

    /**
     * Focuses the field first so the soft keyboard opens for it.
     */
    fun focusEditTextAndShowSoftKeyboard() {
        viewHolder.editText.requestFocus()
        showSoftKeyboard(viewHolder.blockView.context, viewHolder.editText)
    }
}
