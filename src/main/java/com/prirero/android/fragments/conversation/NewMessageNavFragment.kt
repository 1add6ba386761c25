/*
 * Drives the new-message screen: a recipients autocomplete fed by a server participant search, and
 * a message field whose send button hands the text and a participant map to ChatViewModel.
 * onCreateView must run first, since it builds navView, the adapter and the observers that later
 * callbacks use. Typed recipient text is debounced, stripped of empty values and passed to
 * performSearchOnServer, which runs an app script and loads results not yet chosen into the
 * adapter. The view model's pending and sent events then drive onMessageDispatching, which locks
 * the recipients field, and onMessageDispatched, which resets the form and either runs the
 * onMessageSent script or pops the back stack.
 */
package com.prirero.android.fragments.conversation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.snackbar.Snackbar
import com.honda.travelhq.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull
import com.prirero.android.utils.ObjectMapperFactory
import common.ErrorLogger as ErrorReporter
import common.ServiceLocator
import common.textChanges
import o.App
import o.ChatViewModel
import o.ClearOnFocusLostListener
import o.DeviceUtils
import o.NewMessageFragmentView
import o.RecipientItemClickListener
import o.ReplyView

open class NewMessageNavFragment : NavFragment<MessageNavDoc, NewMessageFragmentView>() {

    /**
     * Uses NoOpFilter in place of ArrayAdapter's own filter, so typing never narrows the list and
     * it shows exactly the results loaded by performSearchOnServer. R.id.text names the TextView
     * inside each row layout.
     */
    private class RecipientAdapter(context: Context, textViewResourceId: Int) :
        ArrayAdapter<Recipient>(context, textViewResourceId, R.id.text) {
        private val noOpFilter = NoOpFilter()

        override fun getFilter(): Filter {
            return noOpFilter
        }
    }

    /**
     * Created lazily on first access, so navDoc must already be set when subscribe first reads
     * this.
     */
    private val viewModel: ChatViewModel by viewModels { ChatViewModel.Factory(navDoc) }

    private val contrastModeHelper = ServiceLocator.contrastModeHelper()

    /**
     * Set in onCreateView and null before that, so the search code reaches it only through safe
     * calls.
     */
    var recipientAdapter: ArrayAdapter<Recipient>? = null
    private var lastServerSearch: String? = null
    /**
     * The running server search; a new search cancels it so a slower, older lookup can't overwrite
     * newer results.
     */
    private var currentTask: Job? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_new_message)

        navView = NewMessageFragmentView(this, navDoc, view)

        // Only the Dark appearance gets the dark row layout; every other appearance uses the
        // standard one.
        val itemLayout: Int = when (contrastModeHelper.appearance) {
            ContrastModeHelper.Appearance.Dark -> R.layout.autocomplete_row_dark
            else -> R.layout.autocomplete_row
        }

        val adapter = RecipientAdapter(requireActivity(), itemLayout)
        recipientAdapter = adapter

        navView.adapter = adapter
        navView.holder.autocompleteContainer.setAdapter(adapter)

        navView.holder.autocompleteContainer.contentDescription =
            navView.getFragment().getString(R.string.prirero_conversation_menu_options)
        navView.holder.autocompleteContainer.setHint(navView.getTranslation("to"))
        navView.holder.actionEditText.setHint(navView.getTranslation("message_body_placeholder"))
        navView.holder.actionEditText.setEditTextContentDescription(navView.getFragment().getString(R.string.message_composer_text_description))
        navView.holder.actionEditText.setButtonContentDescription(navView.getFragment().getString(R.string.message_composer_send_description))
        navView.holder.autocompleteContainer.setThreshold(1)
        navView.holder.autocompleteContainer.setOnItemClickListener(RecipientItemClickListener(navView))
        navView.holder.autocompleteContainer.setOnFocusChangeListener(ClearOnFocusLostListener(navView))

        // Prefills chosen recipients from the nav doc, each wrapped with the doc's mustache
        // templates; a null list adds none.
        navView.navDoc.recipients?.forEach { recipient ->
            navView.addRecipientView(Recipient(recipient, navView.navDoc.mustacheTemplates))
        }
        navView.navDoc.message?.let { navView.holder.actionEditText.setText(it) }

        // Contrast colors are applied for any appearance other than Default, Dark included.
        if (navView.contrastHelper.appearance !== ContrastModeHelper.Appearance.Default) {

            Themer.applyBackground(
                navView.holder.scrollView,
                NullNode.getInstance(),
                (ContrastModeColor.Background3)
            )

            navView.holder.autocompleteContainer.setIconColor(
                navView.contrastHelper.colorFor(
                    (ContrastModeColor.Foreground1),
                    Color.WHITE
                )
            )
            navView.holder.autocompleteContainer.setTextColor(
                navView.contrastHelper.colorFor(
                    (ContrastModeColor.Foreground1),
                    Color.WHITE
                )
            )
            navView.holder.actionEditText.applyContrastMode(navView.contrastHelper)
        }

        // Searches the server once typing in the recipients field pauses
        navView.holder.autocompleteContainer.editText.let {
            // Debounce comes before the blank check, so only the text left after
            // SEARCH_DELAY_MILLIS of quiet is searched and a cleared field starts no search;
            // typing "ann" quickly then pausing yields one search for "ann".
            NonBlankFlow(it.textChanges().debounce(SEARCH_DELAY_MILLIS)).onEach { s ->
                performSearchOnServer(s?.toString())
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        navView.holder.actionEditText.setListener(object : ReplyView.Listener {

            override fun onSendClicked() {

                if (navView.recipients.isEmpty()) {
                    val s = navView.translate("please_add_recipients")
                    Toast.makeText(App.application.applicationContext, s, Toast.LENGTH_LONG)
                        .show()
                    return
                }

                // TextUtils.isEmpty checks length only, so a message of just spaces passes and is
                // sent.
                if (TextUtils.isEmpty(getNavView()!!.holder.actionEditText.editText.text.toString()))
                {
                    val s = navView.translate("no_message_text")
                    Toast.makeText(App.application.applicationContext, s, Toast.LENGTH_LONG)
                        .show()
                    return
                }
                val mViewModel = viewModel
                // The outcome does not come back here; it arrives through the LiveData observed in
                // subscribe.
                mViewModel.sendMessage(
                    navView.holder.actionEditText.editText.text.toString(),
                    getAllParticipants()
                )
            }

        })

        subscribe()

        return navView.getView()
    }


    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; only the
     * error payload is used, the message payloads are ignored.
     */
    private fun subscribe() {
        viewModel.errorEvent.observe(
            viewLifecycleOwner,
            { error -> navView.onStartConversationFailed(error) })
        viewModel.pendingMessage.observe(viewLifecycleOwner, { localMessage -> onMessageDispatching() })
        viewModel.sentMessage.observe(
            viewLifecycleOwner,
            { localMessage -> onMessageDispatched() })
    }

    override fun onResume() {

        super.onResume()

        // Since && binds tighter than ||, the recipients field gets focus when no recipient is
        // chosen, the adapter has entries and the message is empty, or whenever recipient text is
        // typed; one chosen recipient plus "jo" typed still focuses recipients.
        val navView = navView
        // Recipients field while recipients are still being picked, otherwise the message field
        if (navView.recipients.isEmpty() && !navView.holder.autocompleteContainer.editText.adapter.isEmpty()
            && navView.holder.actionEditText.editText.text.toString().isEmpty() ||
            !navView.holder.autocompleteContainer.editText.text.toString().isEmpty()
        ) {

            DeviceUtils.showKeyboard(
                navView.getFragment().activity,
                navView.holder.autocompleteContainer
            )

        } else {
            DeviceUtils.showKeyboard(
                navView.getFragment().activity,
                navView.holder.actionEditText
            )
        }

    }

    override fun onReloadTriggered() {}

    /**
     * Returns the companion's value, "root" until setPreviousOf1stMessage changes it for every
     * instance at once.
     */
    fun getPreviousMessageId(): String {
        return PREVIOUS_OF_1ST_MESSAGE
    }

    /**
     * Builds an id-to-display-name map: the current user, converted from the event store through
     * Jackson and keyed by the event's pid, then each chosen recipient. Later entries overwrite
     * earlier ones, so a recipient whose id equals the pid replaces the user's name.
     */
    fun getAllParticipants(): Map<String, String> {
        val navView: NewMessageFragmentView = navView
        val allParticipants = mutableMapOf<String, String>()
        val me = Recipient(
            (ObjectMapperFactory.write().convertValue(ServiceLocator.eventStore().event.user, Map::class.java) as Map<String, Any>),
            navView.navDoc.mustacheTemplates
        )

        allParticipants[ServiceLocator.eventStore().event.pid] = if (!TextUtils.isEmpty(me.senderName)) me.senderName else me.name
        for (recipient in navView.recipients) {
            allParticipants[recipient.id] = recipient.name
        }
        return allParticipants
    }

    fun onMessageDispatching() {

        DeviceUtils.hideKeyboard(activity)

        val message = navView.translate("sending_message")
        // Disables the recipients field so the list can't change while the send is pending; the
        // snackbar is indefinite to match.
        navView.holder.autocompleteContainer.isEnabled = false
        navView.showSnackbar(message, Snackbar.LENGTH_INDEFINITE)

    }

    fun onMessageDispatched() {
        // Resets the form: message text, chosen recipients list, typed recipient text and the
        // recipient views, so the next message starts empty.
        getNavView()!!.holder.actionEditText.setText("")
        //Clear recipients
        navView.recipients.clear()
        navView.holder.autocompleteContainer.setText("")
        navView.holder.autocompleteContainer.isEnabled = true
        // Clearing the views as well as the list keeps what is shown in step with what
        // getAllParticipants and the send check read.
        navView.holder.autocompleteContainer.container.removeAllViews()

        DeviceUtils.showKeyboard(
            navView.getFragment().activity,
            navView.holder.autocompleteContainer
        )

        val message = navView.translate("message_sent")
        navView.showSnackbar(message, Snackbar.LENGTH_SHORT)

        // With an onMessageSent script the screen stays open; without one it is popped off the
        // back stack. A script IOException is only reported, leaving the screen open.
        val onMessageSent = navDoc!!.actions.onMessageSent

        if (onMessageSent != null) {
            try {
                ServiceLocator.appScriptsExecutor().executeAppScript(onMessageSent)
            } catch (e: IOException) {
                ErrorReporter.report(e)
            }

        } else {
            closeFragment()
        }
    }

    private fun closeFragment() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    /**
     * True only when both values are non-null and token contains the last search; last "an" with
     * token "ann" gives true, a null token gives false.
     */
    fun isOldSearch(token: String?): Boolean {
        return token?.let { lastServerSearch?.let { it1 -> it.contains(it1) } } ?: false

    }

    fun performSearchOnServer(token: String?) {

        // Null or empty tokens start no search and leave the field enabled state as it is.
        if (TextUtils.isEmpty(token)) {

            return
        } else {

            if (currentTask != null)
                currentTask!!.cancel()

            //disable editing while lookingup
            navView.holder.autocompleteContainer.isEnabled = false
            currentTask = viewLifecycleOwner.lifecycleScope.launchWhenStarted {

                // token is non-null here, but TextUtils.isEmpty gives the compiler no smart cast,
                // hence the fallback.
                val scriptInfo =
                    AppScriptInfo("chats/participants_search", (mapOf("searchTerm" to (token ?: "") )))
                // Each emission clears the adapter before results are added; a failing script
                // re-enables the field and ends the flow with no value.
                val isScriptInfo = ServiceLocator.appScriptsExecutor()
                    .executeAppScriptFlow<List<Map<String, Any>>>(scriptInfo)
                    .onEach { recipientAdapter?.clear() }
                    .catch { navView.holder.autocompleteContainer.isEnabled = true }
                    .singleOrNull()

                // With no result, or more than one emission, singleOrNull gives null and input
                // stays disabled; a failed search enables it again.
                if (isScriptInfo != null) {
                    isScriptInfo.forEach { recipient ->
                        val r = Recipient(recipient, (navDoc!!.mustacheTemplates))
                        // Participants already chosen, compared by id, are left out of the
                        // suggestions.
                        if (!navView.recipientIds().contains(r.id)) {
                            recipientAdapter?.add(r)
                        }
                    }

                    recipientAdapter?.notifyDataSetChanged()
                    // NoOpFilter leaves the list untouched; filtering runs only for its completion
                    // callback, which opens the drop-down.
                    recipientAdapter?.filter?.filter(null) {
                        showRecipientsDropDown()
                    }
                    navView.holder.autocompleteContainer.isEnabled = true
                }
            }
        }
    }

    /** Opens the recipients' drop-down, as the server search does once its filter completes ([o.SearchFilterListener]). */
    fun showRecipientsDropDown() {
        navView.holder.autocompleteContainer.editText.showDropDown()
    }

    override fun onDestroyView() {
        navView.holder.actionEditText.setListener(null)
        super.onDestroyView()
    }

    companion object {
        /**
         * Quiet period, in milliseconds, the recipients text must hold before a server search
         * runs.
         */
        protected const val SEARCH_DELAY_MILLIS: Long = 1000

        private var PREVIOUS_OF_1ST_MESSAGE : String = "root"

        fun setPreviousOf1stMessage(value: String) {
            Companion.PREVIOUS_OF_1ST_MESSAGE = value
        }

        private val mApp = App.instance()
    }
}
