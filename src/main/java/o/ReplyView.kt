/*
 * A compound view that inflates its binding into itself and exposes the field, the button and a
 * few setters. Clicks on the send button go through one optional listener that is set later, so a
 * click before setListener does nothing. Enabling and contrast mode both reach into the binding
 * directly.
 */
package o

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirero.android.databinding.ActionEditTextBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

/**
 * The message input of the conversation and new-message screens (layout action_edit_text): a
 * text field and a send button. A click on the button is passed to the listener.
 */
class ReplyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    interface Listener {
        fun onSendClicked()
    }

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    private val binding: ActionEditTextBinding = ActionEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    val editText: EditText
        get() = binding.editText

    val button: ImageView
        get() = binding.button

    /**
     * Stays null until setListener is called. The click handler reads it on each click, so it can
     * be swapped or cleared at any time.
     */
    private var listener: Listener? = null

    var hint: CharSequence?
        get() = binding.editText.hint
        set(value) {
            binding.editText.hint = value
        }

    init {
        binding.button.setOnClickListener { listener?.onSendClicked() }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Goes through the hint property, so a null String clears the hint just as a null CharSequence
     * does.
     */
    fun setHint(hint: String?) {
        this.hint = hint
    }

    fun setText(text: CharSequence?) {
        binding.editText.setText(text)
    }

    fun setEditTextContentDescription(description: CharSequence?) {
        binding.editText.contentDescription = description
    }

    fun setButtonContentDescription(description: CharSequence?) {
        binding.button.contentDescription = description
    }

    /** The send button follows the enabled state, so an empty reply cannot be sent. */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.button.isEnabled = enabled
        // Half alpha gives the disabled button a dimmed look, and re-enabling restores full
        // opacity.
        binding.button.alpha = if (enabled) 1f else 0.5f
    }

    /** Recolours the field, its hint and the send button in a non-default contrast mode. */
    fun applyContrastMode(contrastModeHelper: ContrastModeHelper) {
        // Without a custom appearance, the layout's own colours are left as they are.
        if (!contrastModeHelper.hasAppearance()) return
        binding.rootCL.setBackgroundColor(contrastModeHelper.colorFor(ContrastModeColor.Background3))
        binding.editText.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1))
        binding.editText.setHintTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground2))
        binding.button.imageTintList = ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Primary))
    }
}
