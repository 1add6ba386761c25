package common

import common.ErrorLogger as ErrorReporter
import android.view.View
import app.Injection
import com.prirero.android.databinding.FragmentConversationDetailsNavBinding
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import o.LocalizedTranslator
import o.NavView

/**
 * The view of a conversation's details screen: the chat name field, whose edits turn the
 * fragment's Save item on and off, and the app script updates sent for the conversation.
 */
class ConversationNavView(
    fragment: ConversationDetailsNavFragment,
    doc: MessageNavDoc,
    view: View
) : NavView<MessageNavDoc, ConversationDetailsNavFragment>(fragment, doc, view) {

    /** Told whether the name field holds a change that can be saved. */
    interface ButtonStateListener {
        fun onSaveStateChanged(saveEnabled: Boolean)
    }

    val binding: FragmentConversationDetailsNavBinding = FragmentConversationDetailsNavBinding.bind(view)
    private val holder = Holder(view)
    var stateListener: ButtonStateListener? = null

    init {
        binding.rename.setHint(LocalizedTranslator.getInstance().translate("conversation_nav.details.rename_hint"))
        binding.rename.setTextStateListener(object : PrireRoEditText.TextStateListener {
            override fun onModified() {
                stateListener?.onSaveStateChanged(true)
            }

            override fun onRestored() {
                stateListener?.onSaveStateChanged(false)
            }
        })
    }

    override fun getHolder(): Holder = holder

    /** Shows the conversation's current name in the field, which counts as unchanged. */
    override fun refresh() {
        super.refresh()
        binding.rename.setText(navDoc?.chatName)
    }

    /**
     * Runs the action's app script with its own params, the conversation id and [key] = [value];
     * the keys given here override the script's params of the same name.
     */
    fun sendUpdate(action: AppScriptInfo, key: String, value: Any?) {
        val params = HashMap<String, Any?>()
        action.params?.let { params.putAll(it) }
        params["conversation_id"] = fragment.conversationId
        params[key] = value
        Injection.getAppScriptsExecutor().executeAppScript(action.path, params, null) { error ->
            ErrorReporter.log(error)
        }
    }
}
