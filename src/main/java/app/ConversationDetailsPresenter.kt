package app

import android.graphics.Bitmap
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.honda.travelhq.R
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

public class ConversationDetailsPresenter(
        frg: ConversationDetailsNavFragment,
        doc: MessageNavDoc,
        view: View
) : BasePresenter<MessageNavDoc, ConversationDetailsNavFragment>(frg, doc, view) {
    private val contrastHelper = AppComponents.contrastModeHelper()
    val views = DetailsViews(view)
    private var participants = mutableMapOf<String, MessageNavDoc.ParticipantDetails>()
    private val currentPid: String = AppComponents.eventRepository().event.getPid()

    private lateinit var nameWatcher: TextWatcher
    private var recipientAdapter: ArrayAdapter<Recipient>? = null
    var lastQuery: String? = null
    var job: Job? = null

    interface Listener {
        fun onEditingChanged(editing: Boolean)
    }

    var listener: Listener? = null

    inner class DetailsViews(view: View) : BasePresenter.BaseViews(view) {
        val renameField: PrireRoEditText = view.findViewById(R.id.rename)
        val addParticipant: PrireRoEditText = view.findViewById(R.id.addParticipant)
        val leaveButton: ActionButton = view.findViewById(R.id.leave)
        val membersLabel: TextView = view.findViewById(R.id.membersLabel)
        val membersCount: TextView = view.findViewById(R.id.membersCount)
        val participantsContainer: LinearLayout = view.findViewById(R.id.participantsContainer)
    }

    init {
        bindViews()
    }

    override fun viewHolder(): BasePresenter.BaseViews = views

    fun bindViews() {
        views.renameField.setHint(trHelper.translate("conversation_nav.details.rename_hint"))
        views.renameField.setContentDescription(hostFragment().getString(R.string.conversation_details_rename_group))
        views.renameField.setText(doc!!.chatName)

        views.renameField.setTextStateListener(object : PrireRoEditText.TextStateListener {
            override fun onEditingStarted() {
                AppComponents.trace()
                listener?.onEditingChanged(true)
                AppComponents.trace()
            }

            override fun onEditingFinished() {
                listener?.onEditingChanged(false)
            }
        })

        val c = requireFragment().requireContext()
        val layoutId = when (contrastHelper.appearance) {
            ContrastModeHelper.Appearance.Dark -> R.layout.dropdown_menu_item_inverted
            else -> R.layout.dropdown_menu_item
        }
        recipientAdapter = ArrayAdapter(c, layoutId, R.id.text)
        // With no limit set on the document, the group is capped at 20 participants.
        val maxParticipants = doc.getMaxUsers() ?: 20

        // Visibility is decided from the map as it stands when bindViews runs; loadSources clears
        // the map, so this must be called again after reloading to stay correct.
        views.addParticipant.setVisible(participants.size < maxParticipants)
        // A threshold of 1 lets the dropdown open after a single typed character.
        views.addParticipant.setThreshold(1)
        views.addParticipant.setAdapter(recipientAdapter)
        views.addParticipant.setHint(trHelper.translate("conversation_nav.details.add_participants"))
        views.addParticipant.setDropDownAnchor(views.addParticipant.id)
        views.addParticipant.setOnItemClickListener { parent, _, position, _ ->
            val id = (parent.getItemAtPosition(position)!! as Recipient).getId()
            sendAction("add_participant", ArrayList(setOf(id)))
            // Clearing the field after adding lets the next participant be searched from empty
            // text.
            views.addParticipant.setText("")
        }
        // Debounced search: a new lookup starts only when the text no longer contains the last query
        nameWatcher = (views.addParticipant.editText as EditText).onTextChanged(1000L) { query ->
            if (TextUtils.isEmpty(query)) return@onTextChanged
            // Cancels any search still running, even when no new one is started below, so at most
            // one search job is alive at a time.
            job?.cancel()
            // A new search starts only when the text does not contain the last query; null
            // lastQuery always starts one. For example, with lastQuery "an", typing "ann" starts
            // nothing, while "bo" clears lastQuery and searches.
            if (lastQuery?.let { query.contains(it) } != true) {
                lastQuery = null
                job = requireFragment().viewLifecycleOwner.lifecycleScope.launch(
                        block = ParticipantSearchJob(query, this, null) as suspend CoroutineScope.() -> Unit)
            }
        }

        views.leaveButton.setText(trHelper.translate("conversation_nav.details.leave_group"))
        views.leaveButton.setOnClickListener {
            AppComponents.trace()
            DialogBuilder(hostFragment().requireContext())
                    .title(trHelper.translate("conversation_nav.leaving_alert.title"))
                    .message(trHelper.translate("conversation_nav.leaving_alert.message"))
                    .negativeButton(trHelper.translate("general.dismiss"), null)
                    .positiveButton(trHelper.translate("conversation_nav.details.leave")) { _, _ ->
                        sendAction("leave_conversation", currentPid)
                    }.create().show()
            AppComponents.trace()
        }
        views.membersLabel.setText(trHelper.translate("conversation_nav.details.members"))
        // Rows are rebuilt from scratch on each bind, so existing ones are dropped first to avoid
        // duplicates.
        views.participantsContainer.removeAllViews()

        views.membersCount.text = participants.size.toString()
        for ((key, value) in participants) {
            val name = value.getFullName()
            ParticipantRow(views.root.context).apply {
                if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    nameView.setTextColor(contrastHelper.getColor(ContrastModeColor.Foreground1))
                    descriptionView.setTextColor(contrastHelper.getColor(ContrastModeColor.Foreground2))
                }
                setName(name)
                if (!TextUtils.isEmpty(value.getDescription())) setDescription(value.getDescription())
                setOnClickListener { sendAction("view_profile", key) }
                val color = AvatarColorPicker.INSTANCE.colorFor(key)
                avatar.setImageDrawable(participants[key]?.let {
                    // The placeholder takes the first letter of the full name; an empty name would
                    // make substring throw.
                    AvatarPlaceholderFactory.Builder().build(it.getFullName().substring(0, 1), color)
                })
                // The placeholder is set first so the avatar shows something until the image
                // loads.
                loadImage(participants[key]!!.getImageUrl(), avatar)
                setDividerVisibility(true)
                // Admins get a menu to remove other participants
                if (doc.getAdminPidList().contains(currentPid) && !key.equals(currentPid, true)) {
                    val popup = PopupMenu(views.root.context, overflowAnchor)
                    // Item id 1 must match the branch in the click listener below.
                    popup.menu.add(Menu.NONE, 1, Menu.NONE, trHelper.translate("conversation_nav.details.kick_participant"))
                    popup.setOnMenuItemClickListener {
                        when (it.itemId) {
                            1 -> {
                                // "{0}" in the translated text is replaced with the participant's
                                // name.
                                val body = trHelper.translate("conversation_nav.kick_participant_alert.message").replace("{0}", name)
                                DialogBuilder(hostFragment().requireContext())
                                        .message(body)
                                        .negativeButton(trHelper.translate("general.dismiss"), null)
                                        .positiveButton(trHelper.translate("conversation_nav.details.remove")) { _, _ ->
                                            sendAction("kick_participant", ArrayList(setOf(key)))
                                        }.create().show()
                                true
                            }
                            else -> false
                        }
                    }
                    setOverflowMenu(popup)
                }

                views.participantsContainer.addView(this)
            }
        }

        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            views.renameField.setTextColor(contrastHelper.getColor(ContrastModeColor.Foreground1))
            views.renameField.setHintColor(contrastHelper.getColor(ContrastModeColor.Foreground2))
            views.membersLabel.setTextColor(contrastHelper.getColor(ContrastModeColor.Foreground2))
            views.membersCount.setTextColor(contrastHelper.getColor(ContrastModeColor.Foreground2))
            views.addParticipant.setTextColor(contrastHelper.getColor(ContrastModeColor.Foreground2))
        }
    }

    fun loadSources() {
        // The map is emptied before the loader runs, so the previous list never mixes with the new
        // one.
        participants.clear()
        // Tied to the view lifecycle, so loading stops when the view is destroyed.
        requireFragment().viewLifecycleOwner.lifecycleScope.launch {
            doc?.getDetails()?.getSourceLoader()
                    ?.load<MessageNavDoc.ConversationDetails>()
                    ?.catch(ConversationErrorHandler(null) as suspend FlowCollector<MessageNavDoc.ConversationDetails>.(Throwable) -> Unit)
                    ?.collect(ConversationDetailsCollector(this@ConversationDetailsPresenter))
        }
    }

    private fun sendAction(action: String, value: Any) {
        // Every participant action goes through the same script, with the action name as the
        // argument key.
        executeAction(doc!!.getActions().getParticipantInteractions(), action, value)
    }

    fun executeAction(actions: AppScriptInfo, key: String, value: Any?) {
        AppComponents.trace()
        val args = HashMap<String, Any?>()
        // The conversation id is always sent, and the action key is added alongside it.
        args.put("conversation_id", (requireFragment()!! as ConversationDetailsNavFragment).getConversationId())
        args[key] = value

        try {
            val params = HashMap<String, Any?>().apply {
                // The script's own params go in first, so a key in args with the same name
                // overrides them.
                if (actions.getParams() != null) putAll(actions.getParams() ?: emptyMap())
                putAll(args)
            }
            AppComponents.appScriptsExecutor().executeAppScript(actions.getPath(), params)
        } catch (e: IOException) {
            AppLog.error(e)
        } finally {
            AppComponents.trace()
        }
    }

    /**
     * Bridges the frame decoder to the pools. Bitmaps need a bitmap pool, while arrays fall back
     * to plain allocation when no array pool is given.
     */
    class BitmapPoolWrapper private constructor() : FrameDecoder.BitmapProvider {
        private var bitmapPool: BitmapPoolDelegate? = null
        private var arrayPool: ArrayPoolDelegate? = null

        constructor(bitmapPool: BitmapPoolDelegate?, arrayPool: ArrayPoolDelegate?) : this() {
            this.bitmapPool = bitmapPool
            this.arrayPool = arrayPool
        }

        /**
         * Throws when constructed without a bitmap pool.
         */
        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap = bitmapPool!!.get(width, height, config)

        override fun obtainByteArray(size: Int): ByteArray {
            // Without an array pool a fresh array is allocated, and release below then just drops
            // it.
            val pool = arrayPool ?: return ByteArray(size)
            return pool.get(size, ByteArray::class.java)
        }

        override fun obtainIntArray(size: Int): IntArray {
            val pool = arrayPool ?: return IntArray(size)
            return pool.get(size, IntArray::class.java)
        }

        override fun release(bitmap: Bitmap) {
            bitmapPool!!.put(bitmap)
        }

        override fun release(bytes: ByteArray) {
            arrayPool?.put(bytes)
        }

        override fun release(array: IntArray) {
            arrayPool?.put(array)
        }
    }

    /**
     * Listeners are detached before the base teardown so callbacks cannot reach views that are
     * being destroyed.
     */
    public override fun onDestroyView() {
        views.leaveButton.setOnClickListener(null)
        views.addParticipant.setOnClickListener(null)
        val editor = views.addParticipant.editText
        editor.removeTextChangedListener(nameWatcher)
        super.onDestroyView()
    }
}
