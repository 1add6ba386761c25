/*
 * A composite input field that inflates its own layout and fills in its child views: an
 * auto-complete text box, an optional icon, a divider, a progress bar and a container. The
 * constructor sets default values, overrides them with any styled XML attributes, and then applies
 * them to the children. A text watcher compares the typed text with the last text set through code
 * or XML. It tells an optional listener when the text first differs from that baseline and when it
 * matches again. The public setters store each new value and push it straight to the matching
 * child view, so the fields and the views stay in step.
 */
package com.prirero.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.DrawableRes

import com.honda.travelhq.R

class PrireRoEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * The int values are matched against the integer attribute read in the constructor. A value
     * with no matching entry leaves the mode as EDIT_TEXT.
     */
    enum class Mode(val value: Int) {
        EDIT_TEXT(0), SUGGESTIONS(1), PICKER(2)
    }

    enum class TextState {
        MODIFIED, UNCHANGED
    }

    /**
     * Called only when the state changes, so a run of edits while already modified fires
     * onModified once.
     */
    interface TextStateListener {
        fun onModified()
        fun onRestored()
    }

    @JvmField
    val editText: AutoCompleteTextView
    private val icon: ImageView
    private val divider: View
    private val progressBar: ProgressBar

    @JvmField
    val container: LinearLayout

    /**
     * The baseline the text watcher compares against; null counts as an empty string.
     */
    private var text: String? = null

    private var hint: String? = null

    private var maxLines: Int = 0

    @DrawableRes
    private var iconRes: Int = 0

    private var textColor: Int = 0

    private var hintColor: Int = 0

    private var iconColor: Int = 0

    private var dividerColor: Int = 0

    private var progressBarColor: Int = 0

    private var editTextFocusable: Boolean = false

    private var imeOptions: Int = 0

    private var inputType: Int = 0

    private var listener: TextStateListener? = null

    private var mode = Mode.EDIT_TEXT

    private var textState = TextState.UNCHANGED

    init {
        // The defaults are set before the attributes are read because each typed-array getter
        // takes the current field as its fallback.
        textColor = 0xDE000000.toInt()
        hintColor = 0xFF9B9B9B.toInt()
        iconColor = 0xFF4A4A4A.toInt()
        dividerColor = 0xFFE6E6E6.toInt()
        progressBarColor = 0xFFFB4F15.toInt()
        maxLines = 1

        // focusable in touch mode by default
        editTextFocusable = true

        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        inputType = InputType.TYPE_CLASS_TEXT

        // The children must exist before findViewById below, so inflation comes first.
        FrameLayout.inflate(context, R.layout.prirero_edit_text, this)

        editText = findViewById(R.id.edit_text)
        icon = findViewById(R.id.icon)
        divider = findViewById(R.id.divider)
        container = findViewById(R.id.container)
        progressBar = findViewById(R.id.progressBar)

        val typedArray = context
                .theme
                .obtainStyledAttributes(attrs, R.styleable.editTextAttrs, 0, 0)

        // The finally block recycles the typed array even if a lookup throws.
        try {
            text = typedArray.getString(10)
            hint = typedArray.getString(3)
            iconRes = typedArray.getResourceId(5, 0)

            textColor = typedArray.getColor(11, textColor)
            hintColor = typedArray.getColor(4, hintColor)
            iconColor = typedArray.getColor(6, iconColor)
            dividerColor = typedArray.getColor(9, dividerColor)

            maxLines = typedArray.getInt(7, maxLines)
            editTextFocusable = typedArray.getBoolean(2, editTextFocusable)
            imeOptions = typedArray.getInt(1, imeOptions)
            inputType = typedArray.getInt(0, inputType)

            // The loop runs only when the attribute is present. For example, a value of 2 selects
            // PICKER, which later makes the container visible.
            if (typedArray.hasValue(8)) {
                val mode = typedArray.getInt(8, 0)

                for (it in Mode.values()) {
                    if (mode == it.value) {
                        this.mode = it
                        break
                    }
                }
            }

        } finally {
            typedArray.recycle()
        }

        editText.setText(text)
        editText.hint = hint
        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)
        editText.setMaxLines(maxLines)
        editText.setFocusableInTouchMode(editTextFocusable)
        editText.imeOptions = imeOptions
        editText.inputType = inputType

        // A resource id of 0 means no icon was given, so the icon view is removed from layout
        // rather than left empty.
        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            icon.visibility = View.GONE
        }

        divider.setBackgroundColor(dividerColor)

        // tracks whether the typed text differs from the text last set on this view
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only a state change notifies the listener. For example, with a baseline of
                // "abc", typing "abcd" switches the state to MODIFIED and calls onModified.
                // Deleting back to "abc" switches it to UNCHANGED and calls onRestored.
                when (textState) {
                    TextState.UNCHANGED -> {
                        if (s.toString() != (text ?: "")) {
                            textState = TextState.MODIFIED
                            listener?.onModified()
                        }
                    }
                    TextState.MODIFIED -> {
                        if (s.toString() == (text ?: "")) {
                            textState = TextState.UNCHANGED
                            listener?.onRestored()
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        progressBar.indeterminateTintList = ColorStateList.valueOf(progressBarColor)

        // The container keeps its layout visibility in other modes; setContainerVisibility can
        // still change it later.
        if (mode === Mode.PICKER) {
            container.visibility = View.VISIBLE
        }
    }

    /**
     * The field is assigned before editText.setText so the watcher compares against the new
     * baseline. Afterwards the state is forced to UNCHANGED and onRestored is called without any
     * condition.
     */
    fun setText(text: String?) {
        this.text = text
        editText.setText(text)
        textState = TextState.UNCHANGED
        listener?.onRestored()
    }

    fun setHint(hint: String?) {
        this.hint = hint
        editText.hint = hint
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        editText.setMaxLines(maxLines)
    }

    /**
     * Unlike the constructor, this setter does not reapply the icon tint; the tint from earlier
     * setIconColor or construction stays on the view.
     */
    fun setIconRes(@DrawableRes iconRes: Int) {
        this.iconRes = iconRes
        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
        } else {
            icon.visibility = View.GONE
        }
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        editText.setTextColor(textColor)
    }

    fun setHintColor(hintColor: Int) {
        this.hintColor = hintColor
        editText.setHintTextColor(hintColor)
    }

    fun setIconColor(iconColor: Int) {
        this.iconColor = iconColor
        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(dividerColor: Int) {
        this.dividerColor = dividerColor
        divider.setBackgroundColor(dividerColor)
    }

    fun setProgressBarColor(progressBarColor: Int) {
        this.progressBarColor = progressBarColor
        progressBar.indeterminateTintList = ColorStateList.valueOf(progressBarColor)
    }

    /**
     * Only one listener is held, and a new call replaces the previous one.
     */
    fun setTextStateListener(listener: TextStateListener) {
        this.listener = listener
    }

    fun setDropDownAnchor(anchor: Int) {
        editText.dropDownAnchor = anchor
    }

    fun setAdapter(adapter: ArrayAdapter<*>?) {
        editText.setAdapter(adapter)
    }

    /**
     * This is the number of typed characters the auto-complete view needs before it shows
     * suggestions from the adapter.
     */
    fun setThreshold(threshold: Int) {
        editText.threshold = threshold
    }

    fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
        editText.onItemClickListener = onItemClickListener
    }

    /**
     * The description goes on the inner text box, not on this layout.
     */
    fun setContentDescription(contentDescription: String) {
        editText.contentDescription = contentDescription
    }

    fun setContainerVisibility(visibility: Int) {
        container.visibility = visibility
    }
}
