/*
 * Shows one conversation as a list of message rows with a reply box and toolbar actions. Message
 * maps arrive as a flow from the nav document's source loader; the latest call start is tagged,
 * each map is turned into a row info on an IO thread, and the rows are pushed into the adapter. A
 * message being sent is added at once as a sending row. Reloads come from the view model's sent
 * event, app reload callbacks for changed documents and conversation updates, and call
 * notifications. onCreateView builds the nav view first, then sets the adapter, reply listener and
 * observers through navView.
 */
package com.prirero.android.fragments.conversation

import android.app.NotificationManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import common.ErrorLogger as LogHelper
import common.RowInfoCalculator
import common.ServiceLocator
import o.ChatViewModel
import o.ConversationNavView
import o.DeviceUtils
import o.ReloadNotificationReceiver
import o.ReplyView
import o.VideoCallActivity
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConversationNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationNavView>() {
    /**
     * Created only once per fragment instance, so rows already loaded survive when the view is
     * destroyed and rebuilt.
     */
    lateinit var adapter: ConversationAdapter

    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()

    /**
     * Throws if navDoc or its calculator is null; preCalculateRow reads it inside its try block,
     * so a missing calculator yields a blank row instead of a crash.
     */
    private val rowInfoCalculator: RowInfoCalculator<ConversationRowInfo>
        get() = navDoc!!.getRowInfoCalculator<ConversationRowInfo>()!!

    /**
     * Created lazily on first access, which happens in onCreateView, using the nav document and
     * conversation id at that moment.
     */
    private val viewModel: ChatViewModel by viewModels {
        ChatViewModel.Factory(navDoc, conversationId)
    }

    /**
     * A null or empty chat name falls back to the base title.
     */
    override fun setTitle() {
        val title: String?
        title = navDoc!!.chatName
        if (!TextUtils.isEmpty(title)) {
            val chatName: String? = navDoc!!.chatName
            supportActionBar?.title = chatName
        } else {
            super.setTitle()
        }
    }

    override fun onStop() {
        // Hides the keyboard while the view still exists, before the base class stops the
        // fragment.
        DeviceUtils.hideKeyboard(getActivity() as Context?, getView())
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflateFragmentView(inflater, container, R.layout.fragment_conversation)
        // The adapter shares the view model, so row actions and sending use the same session
        // state.
        if (!::adapter.isInitialized) adapter = ConversationAdapter(
            navDoc,
            viewModel,
            allParticipants
        )
        viewModel.loadSession()
        val helper: NotificationHelper = NotificationHelper.getInstance()
        // Cancels the notification for this conversation when it is opened; with no hash
        // available, id 0 is cancelled.
        val notificationId = NotificationHelper.hashOrNull(conversationId) ?: 0
        val nm = helper.context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(notificationId)
        // the nav view is created for its side effects, the instance is not kept here
        ConversationNavView(this, navDoc, v)
        navView.setAdapter(adapter)
        val conversationId: String = this.conversationId
        // Without a conversation id no reply listener is set, so sending is not wired and the
        // failure is logged and reported.
        if (conversationId.isNotEmpty()) {
            navView.setReplyListener(object : ReplyView.Listener {
                override fun onSendClicked() {
                    // send new message
                    viewModel.sendMessage(
                        navView.takeReplyText(),
                        allParticipants, previousMessageId
                    )
                }
            })
        } else {
            LogHelper.log("No conversation_id found: " + navDoc!!.dsContext)
            LogHelper.reportFailure(
                1283.toString(),
                "conversation_nav.send_message_failed"
            )
        }
        // Only an empty adapter shows the loading state; a view rebuilt with rows already in the
        // adapter keeps showing them while the list is observed again for the new view.
        if (adapter.itemCount == 0) {
            navView.showLoadingState() //start loading only when a new list is created
        }
        // If navDoc has no source loader, the block returns early, nothing is observed and the
        // loading state set above stays visible.
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val sourceLoader = navDoc.sourceLoader ?: return@launchWhenCreated
            // Each emitted list is tagged before it reaches the observer, so the latest call
            // start is marked on every reload. Errors in the flow are logged and hide the
            // loading indicator before the stream ends.
            sourceLoader.load<List<MutableMap<String, Any>>>(isHome)
                ?.onEach { posts -> tagLatestCallStartForUI(posts) }
                ?.catch { e ->
                    logError(e)
                    navView.hideLoadingState()
                }
                ?.asLiveData()
                ?.observe(viewLifecycleOwner) { posts ->
                    displayPosts(posts)
                    navView.hideLoadingState()
                }
        }
        subscribe()
        return navView.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navView.setupReplyInput()

        val bar: Toolbar? = toolbar
        if (bar != null) {
            Themer.themeToolbar(bar)
        }
    }

    /**
     * Marks the latest `callstart` message with `last`.
     */
    internal fun tagLatestCallStartForUI(messages: List<Map<String, Any?>>) {

        // For messages typed [text, callstart, text, callstart], only the fourth map gets "last" =
        // true; a map that is not mutable is left unchanged.
        val last = messages.lastOrNull { "callstart" == it["type"] }

        (last as? MutableMap<String, Any?>)?.put("last", true)
    }

    private fun subscribe() {
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            navView.onSendFailed(error)
        }

        // a prepared message is shown as sending right away
        viewModel.pendingMessage.observe(viewLifecycleOwner) { messageData ->
            onMessageDispatching(messageData)
        }

        // reload the messages once a message was sent
        viewModel.sentMessage.observe(viewLifecycleOwner) {
            displayIncomingMessageDoc()
        }

        viewModel.videoCallRequested.observe(viewLifecycleOwner) {
            openOnBoardingDialog()
        }
    }

    /**
     * Add to the list and scroll at the same time
     */
    private fun onMessageDispatching(messageData: Map<String, Any?>) {
        val navView = navView
        // The prepared message is turned into a row and marked as sending before the adapter shows
        // it.
        val info = markAsSending(preCalculateRow(messageData))
        navView.adapter!!.addMessage(info)

        // scroll to last
        navView.scrollTo(navView.adapter!!.itemCount)
    }

    private fun markAsSending(rowInfo: ConversationRowInfo): ConversationRowInfo {
        rowInfo.sending = true
        // The sending row takes the current event's pid and the local clock as its timestamp until
        // the reloaded list replaces it.
        rowInfo.pid = ServiceLocator.eventStore().event.pid
        rowInfo.timestamp = System.currentTimeMillis()
        return rowInfo
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Each call returns a new receiver that forwards all three callbacks to this fragment.
        return object : ReloadNotificationReceiver() {
            override fun onNotify() {
                this@ConversationNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                this@ConversationNavFragment.onDocumentChanged(changedDoc)
            }

            override fun onNotificationData(
                notificationType: String,
                notificationData: HashMap<String, Any>
            ) {
                this@ConversationNavFragment.onNotificationData(notificationType, notificationData)
            }
        }
    }

    fun onDocumentChanged(changedDoc: HashMap<String, Any>?) {
        if (changedDoc != null) {
            // Only changes to documents whose fp_type is "mail" reload the messages; other changes
            // are ignored.
            if ("mail" == changedDoc["fp_type"]) {
                displayIncomingMessageDoc()
            }
        }
    }

    private fun onNotificationData(
        notificationType: String,
        notificationData: HashMap<String, Any>?
    ) {

        // Only "conversation_update" notifications that carry data trigger a reload.
        if ("conversation_update" == notificationType && notificationData != null) {
            displayIncomingMessageDoc()
        }
    }

    /**
     * Update the current conversation
     */
    fun updateConversation(data: DisplayMessageContent.MessageData) {
        // The run block executes only when the info, its params or the notificationData map is
        // missing. When notificationData exists but its event_type is neither "callstart" nor
        // "callstop", nothing reloads.
        data.notificationJsInfo
            ?.let {
                it.params?.get("notificationData") as? Map<*, *>
            }
            ?.let {
                val eventType = it["event_type"] as? String

                if ("callstart" == eventType || "callstop" == eventType) {
                    // Call start and stop events reload the session first, then the messages, so
                    // call rows reflect the updated session.
                    viewModel.loadSession {
                        displayIncomingMessageDoc()
                    }
                }
            } ?: run {

            // without notification data, reload the messages
            displayIncomingMessageDoc()
        }
    }

    fun displayIncomingMessageDoc() {
        var sourceLoader = navDoc.sourceLoader
        sourceLoader?.reload()
    }

    private val previousMessageId: String
        get() {
            // grab the message id of last message
            val lastItem: ConversationRowInfo? = adapter.lastItem
            // An empty adapter yields an empty id, which is then passed along with the new
            // message.
            return lastItem?.id ?: ""
        }

    fun preCalculateRow(doc: Map<String, Any?>): ConversationRowInfo {
        // Any exception, including a row of another type failing the cast, is logged and replaced
        // by an empty ConversationRowInfo, so one bad message never drops the whole list.
        return try {
            val rowInfo: RowInfo = rowInfoCalculator.preCalculateRow(
                RenderValues(
                    doc
                )
            )

            rowInfo as ConversationRowInfo
        } catch (e: Exception) {
            LogHelper.logException(e)
            ConversationRowInfo()
        }
    }

    protected fun onNotify() = reloadPostsList()

    /**
     * Pre-calculates the rows of the given posts and shows them.
     */
    protected fun displayPosts(postSources: List<Map<String, Any>>) {
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            logError(e)
        }

        val postDetails = ArrayList<ConversationRowInfo>()

        // Rows are computed on the IO dispatcher into a local list, then handed to the adapter
        // back on the lifecycle scope's main thread after withContext returns.
        lifecycleScope.launch {
            withContext(Dispatchers.IO + exceptionHandler) {
                val iterator = postSources.listIterator()

                // Stops early if the scope is cancelled, for example when the fragment is
                // destroyed during a long list.
                while (isActive && iterator.hasNext()) {
                    val doc = iterator.next()

                    val rowInfo = preCalculateRow(doc)
                    postDetails.add(rowInfo)
                }
            }

            // An empty result leaves the rows already shown; an exception caught by the handler is
            // logged and no refresh happens.
            if (postDetails.isNotEmpty()) {
                navView.adapter!!.refresh(postDetails)
            }
        }
    }

    private fun logError(e: Throwable) {
        LogHelper.logError(e, "Unable to display message")
    }

    override fun setNavMenu() {
        val menu: Menu = toolbar!!.getMenu()
        // In a non-default contrast mode the primary contrast color tints the icons; otherwise the
        // theme's navigation_bar title font color is used, with white as the default.
        val textColor: ColorStateList = ColorStateList.valueOf(
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
                contrastModeHelper.colorFor(ContrastModeColor.Primary)
            else
                ThemeHelper.instance.parseColorOrDefault(
                    navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(),
                    Color.WHITE
                )
        )

        if (hasDetailsScreen()) {
            // Order 1 places Details after the video call item, which uses order 0.
            val add: MenuItem = menu.add(Menu.NONE, Menu.NONE, 1, "Details")
            add.setIconTintList(textColor)
            add.setIcon(R.drawable.ic_info)
            add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

            add.setOnMenuItemClickListener {
                this.openConversationDetails()
                true
            }
        }
        // The video call item appears only when the document explicitly enables video calls; null
        // counts as disabled.
        if (navDoc?.enableVideoCalls == true) {

            val videoCall: MenuItem = menu.add(Menu.NONE, Menu.NONE, 0, "Video call")
            videoCall.setIconTintList(textColor)
            videoCall.setIcon(R.drawable.ic_webcam_white)
            videoCall.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

            videoCall.setOnMenuItemClickListener {
                this.openOnBoardingDialog()
                true
            }
        }
    }

    private fun openConversationDetails() {
        NavHostFragment.findNavController(this).navigate(
            R.id.to_fragment_conversation_detail,
            navDoc!!.toBundle(false, true, false),
            null,
            null
        )
    }

    /**
     * Details is offered only when both the participant interactions and rename actions are
     * present.
     */
    private fun hasDetailsScreen(): Boolean {
        return (
                navDoc!!.actions.participantInteractions != null &&
                        navDoc!!.actions.renameChatRoom != null
                )
    }

    fun reloadPostsList() {
        var sourceLoader = navDoc!!.sourceLoader
        sourceLoader?.reload()
    }

    private fun openOnBoardingDialog() {
        // The picture-in-picture bus is told about the video call before the call activity starts;
        // the activity gets the view model's session id and the conversation id.
        ServiceLocator.pictureInPictureEventBus().emit(PictureInPictureActivities.VideoCall)
        val videoCallCapability = VideoCallActivity.start(
            requireContext(), viewModel.sessionId,
            conversationId
        )

        startActivity(videoCallCapability)
    }

    /**
     * Does nothing here; messages reload through the source loader from onNotify, the document and
     * notification callbacks, and updateConversation.
     */
    override fun onReloadTriggered() {}

    override fun providesOptionsMenu() = true

}
