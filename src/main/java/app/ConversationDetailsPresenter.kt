/*
 * Drives a conversation details screen: a rename field, a participant search with suggestions, a
 * leave button and one row per participant, with a remove menu for admins. bindViews builds all of
 * this from navDoc and the participants map. It runs once in init, while the map is still empty,
 * and again through refreshParticipants, after loadSources has cleared the map and started
 * collecting details into it. Every action goes through sendAction to executeAction, which merges
 * the script's params with the conversation id and the action value, then runs the participant
 * interactions script. BitmapPoolWrapper hands Glide's frame decoder bitmaps and arrays from the
 * given pools.
 */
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
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.gifdecoder.GifDecoder as FrameDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as ArrayPoolDelegate
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapPoolDelegate
import com.honda.travelhq.R
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import common.DialogBuilder
import o.AvatarColorPicker
import o.AvatarPlaceholderFactory
import o.BasePresenter
import o.ConversationErrorHandler
import o.ParticipantSearchJob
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
    internal val views = DetailsViews(view)
    /**
     * Participants keyed by pid. bindViews draws one row per entry, loadSources empties the map,
     * and the companion exposes it to outside code.
     */
    internal var participants = mutableMapOf<String, MessageNavDoc.ParticipantDetails>()
    /**
     * Read once at construction. It is the value sent with leave_conversation, and it decides
     * whether the admin menu is shown and on which rows.
     */
    private val currentPid: String = AppComponents.eventRepository().event.getPid()

    private lateinit var nameWatcher: TextWatcher
    internal var recipientAdapter: ArrayAdapter<Recipient>? = null
    /**
     * Set only by onSearchResult and reset just before a new search starts. The text watcher skips
     * starting a new search while the typed text contains this value.
     */
    var lastQuery: String? = null
    /**
     * The running participant search. It is cancelled on every non-empty text change, even when no
     * new search is launched.
     */
    var job: Job? = null

    interface Listener {
        fun onEditingChanged(editing: Boolean)
    }

    var listener: Listener? = null

    inner class DetailsViews(view: View) : BasePresenter.BaseViewHolder(view) {
        val renameField: PrireRoEditText = view.findViewById(R.id.rename)
        val addParticipant: PrireRoEditText = view.findViewById(R.id.addParticipant)
        val leaveButton: ActionButton = view.findViewById(R.id.leave)
        val membersLabel: TextView = view.findViewById(R.id.membersLabel)
        val membersCount: TextView = view.findViewById(R.id.membersCount)
        val participantsContainer: LinearLayout = view.findViewById(R.id.participantsContainer)
    }

    init {
        // At this point participants is empty, so the first pass shows a count of 0 and no rows.
        bindViews()
    }

    override fun getViewHolder(): BasePresenter.BaseViewHolder = views

    fun bindViews() {
        views.renameField.setHint(trHelper.translate("conversation_nav.details.rename_hint"))
        views.renameField.setContentDescription(hostFragment().getString(R.string.conversation_details_rename_group))
        // Throws if navDoc is null. Later steps also rely on navDoc being set.
        views.renameField.setText(navDoc!!.chatName)

        views.renameField.setTextStateListener(object : PrireRoEditText.TextStateListener {
            override fun onModified() {
                AppComponents.trace()
                listener?.onEditingChanged(true)
                AppComponents.trace()
            }

            override fun onRestored() {
                listener?.onEditingChanged(false)
            }
        })

        val c = requireFragment().requireContext()
        // Only the Dark appearance picks the inverted dropdown item layout; every other appearance
        // uses the plain one.
        val layoutId = when (contrastHelper.appearance) {
            ContrastModeHelper.Appearance.Dark -> R.layout.dropdown_menu_item_inverted
            else -> R.layout.dropdown_menu_item
        }
        recipientAdapter = ArrayAdapter(c, layoutId, R.id.text)
        // Falls back to 20 when the doc gives no limit. For example, with 20 participants and no
        // limit, 20 < 20 is false and the add field is hidden.
        val maxParticipants = navDoc.getMaxUsers() ?: 20

        views.addParticipant.isVisible = participants.size < maxParticipants
        // Suggestions appear from the first typed character.
        views.addParticipant.setThreshold(1)
        views.addParticipant.setAdapter(recipientAdapter)
        views.addParticipant.setHint(trHelper.translate("conversation_nav.details.add_participants"))
        views.addParticipant.setDropDownAnchor(views.addParticipant.id)
        // Picking a suggestion sends its id as a one-element list, then empties the field.
        views.addParticipant.setOnItemClickListener { parent, _, position, _ ->
            val id = (parent.getItemAtPosition(position)!! as Recipient).getId()
            sendAction("add_participant", ArrayList(setOf(id)))
            views.addParticipant.setText("")
        }
        // Debounced search: a new lookup starts only when the text no longer contains the last query
        nameWatcher = (views.addParticipant.editText as EditText).onTextChanged(1000L) { query ->
            if (TextUtils.isEmpty(query)) return@onTextChanged
            job?.cancel()
            // With no answered query yet, let yields null, the check is true and a search starts.
            // If "ann" was answered and the user types "anna", the text contains "ann", so no
            // search starts; the job cancelled just above is simply not replaced.
            if (lastQuery?.let { query.contains(it) } != true) {
                lastQuery = null
                // Launched in the view lifecycle scope, so the search is cancelled when the
                // fragment's view is destroyed.
                job = requireFragment().viewLifecycleOwner.lifecycleScope.launch(
                        block = { ParticipantSearchJob(query, this@ConversationDetailsPresenter).execute() })
            }
        }

        views.leaveButton.setText(trHelper.translate("conversation_nav.details.leave_group"))
        // Opens a confirmation dialog. Dismiss does nothing, and only the positive button sends
        // leave_conversation.
        views.leaveButton.setOnClickListener {
            AppComponents.trace()
            DialogBuilder(hostFragment().requireContext())
                    .setTitle(trHelper.translate("conversation_nav.leaving_alert.title"))
                    .setMessage(trHelper.translate("conversation_nav.leaving_alert.message"))
                    .setNegativeButton(trHelper.translate("general.dismiss"), null)
                    .setPositiveButton(trHelper.translate("conversation_nav.details.leave")) { _, _ ->
                        sendAction("leave_conversation", currentPid)
                    }.create().show()
            AppComponents.trace()
        }
        views.membersLabel.setText(trHelper.translate("conversation_nav.details.members"))
        // Clearing the container first keeps a rerun of bindViews from adding a second copy of
        // every row.
        views.participantsContainer.removeAllViews()

        views.membersCount.text = participants.size.toString()
        for ((key, value) in participants) {
            val name = value.getFullName()
            ProfileHeaderView(views.rootView.context).apply {
                // The row's name and description get contrast colours only when the appearance is
                // not Default.
                if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    nameView.setTextColor(contrastHelper.colorFor(ContrastModeColor.Foreground1))
                    descriptionView.setTextColor(contrastHelper.colorFor(ContrastModeColor.Foreground2))
                }
                setName(name)
                // The description line is set only when it is non-empty.
                if (!TextUtils.isEmpty(value.getDescription())) setDescription(value.getDescription())
                setOnClickListener { sendAction("view_profile", key) }
                // The avatar colour is chosen from the participant's pid key.
                val color = AvatarColorPicker.INSTANCE.colorFor(key)
                avatarView.setImageDrawable(participants[key]?.let {
                    // The placeholder takes the first letter of the full name; an empty name gives
                    // an empty string.
                    AvatarPlaceholderFactory.Builder().build(it.getFullName().take(1), color)
                })
                // The key comes from iterating the map, so this lookup finds an entry. The loaded
                // image is drawn over the placeholder set just above.
                ImageLoader.loadImage(participants[key]!!.getImageUrl(), avatarView)
                setDividerVisibility(true)
                // Admins get a menu to remove other participants
                if (navDoc.getAdminPidList().contains(currentPid) && !key.equals(currentPid, true)) {
                    // The menu holds a single item, with id 1, which the click handler below
                    // matches. Because the pid comparison ignores case, the user's own row never
                    // gets the menu.
                    val popup = PopupMenu(views.rootView.context, overflowView)
                    popup.menu.add(Menu.NONE, 1, Menu.NONE, trHelper.translate("conversation_nav.details.kick_participant"))
                    popup.setOnMenuItemClickListener {
                        when (it.itemId) {
                            1 -> {
                                // The participant's name fills the {0} slot. A message "Remove
                                // {0}?" with the name "Ann" becomes "Remove Ann?".
                                val body = trHelper.translate("conversation_nav.kick_participant_alert.message").replace("{0}", name)
                                DialogBuilder(hostFragment().requireContext())
                                        .setMessage(body)
                                        .setNegativeButton(trHelper.translate("general.dismiss"), null)
                                        .setPositiveButton(trHelper.translate("conversation_nav.details.remove")) { _, _ ->
                                            sendAction("kick_participant", ArrayList(setOf(key)))
                                        }.create().show()
                                // Returning true marks the click as handled; any other item id
                                // returns false.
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

        // Screen-level contrast colours, applied after the rows under the same non-Default
        // condition.
        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            views.renameField.setTextColor(contrastHelper.colorFor(ContrastModeColor.Foreground1))
            views.renameField.setHintColor(contrastHelper.colorFor(ContrastModeColor.Foreground2))
            views.membersLabel.setTextColor(contrastHelper.colorFor(ContrastModeColor.Foreground2))
            views.membersCount.setTextColor(contrastHelper.colorFor(ContrastModeColor.Foreground2))
            views.addParticipant.setTextColor(contrastHelper.colorFor(ContrastModeColor.Foreground2))
        }
    }

    fun loadSources() {
        // The map is emptied before the load starts, so the rows already drawn stay on screen
        // until bindViews runs again.
        participants.clear()
        requireFragment().viewLifecycleOwner.lifecycleScope.launch {
            // If there are no details or no loader, the safe-call chain collects nothing. catch
            // only handles errors from the flow upstream of it and passes them to
            // ConversationErrorHandler.
            navDoc?.getDetails()?.let { SourceLoader.forDataSource(it.dataSource, it.id) }
                    ?.load<MessageNavDoc.ConversationDetails>(false)
                    ?.catch { ConversationErrorHandler().handle(it) }
                    ?.collect(o.ParticipantsCollector(this@ConversationDetailsPresenter))
        }
    }

    /** The search ([ParticipantSearchJob]) answered for [query]: [lastQuery] keeps it, the old offers go. */
    fun onSearchResult(query: String?, results: List<Map<String, Any>>) {
        // Stored so the watcher skips new searches while the typed text contains this query.
        lastQuery = query
        recipientAdapter?.clear()
    }

    private fun sendAction(action: String, value: Any) {
        // Every action uses the same participant interactions script and differs only by key and
        // value.
        executeAction(navDoc!!.getActions().getParticipantInteractions(), action, value)
    }

    /**
     * Builds args from conversation_id plus key → value. The script's own params are put in first
     * and args second, so a params entry named conversation_id or the action key is overwritten.
     */
    fun executeAction(actions: AppScriptInfo, key: String, value: Any?) {
        AppComponents.trace()
        val args = HashMap<String, Any?>()
        args.put("conversation_id", requireFragment()!!.getConversationId())
        args[key] = value

        try {
            val params = HashMap<String, Any?>().apply {
                if (actions.params != null) putAll(actions.params ?: emptyMap())
                putAll(args)
            }
            // Only IOException is caught and logged; any other exception propagates. The finally
            // block traces in both cases.
            AppComponents.appScriptsExecutor().executeAppScript(actions.path, params)
        } catch (e: IOException) {
            AppLog.logError(e)
        } finally {
            AppComponents.trace()
        }
    }

    /**
     * Serves Glide's frame decoder from the given pools. Bitmap calls need bitmapPool to be
     * non-null and throw if it is null. Array calls fall back to plain allocation when there is no
     * arrayPool.
     */
    class BitmapPoolWrapper private constructor() : FrameDecoder.BitmapProvider {
        private var bitmapPool: BitmapPoolDelegate? = null
        private var arrayPool: ArrayPoolDelegate? = null

        constructor(bitmapPool: BitmapPoolDelegate?, arrayPool: ArrayPoolDelegate?) : this() {
            this.bitmapPool = bitmapPool
            this.arrayPool = arrayPool
        }

        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap = bitmapPool!!.get(width, height, config)

        override fun obtainByteArray(size: Int): ByteArray {
            // With no array pool, a new zeroed array is returned. For example, obtainByteArray(16)
            // gives 16 zero bytes.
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
            // With no array pool, releasing an array does nothing.
            arrayPool?.put(bytes)
        }

        override fun release(array: IntArray) {
            arrayPool?.put(array)
        }
    }

    /** Shows the participants again once a collector of the details ([o.ParticipantsCollector]) refilled them. */
    fun refreshParticipants() = bindViews()

    /**
     * Static access to the participants map and the trace step for code outside the presenter.
     */
    companion object {
        /** The participants by pid that the details source fills. */
        @JvmStatic
        fun participantsById(presenter: ConversationDetailsPresenter): MutableMap<String, MessageNavDoc.ParticipantDetails> =
                presenter.participants

        /** Marks the refill of the participants in the verbose log, as the screen's other steps are. */
        @JvmStatic
        fun onParticipantsUpdated() = AppComponents.trace()
    }

    public override fun destroy() {
        // Listeners are detached before the base class tears down.
        views.leaveButton.setOnClickListener(null)
        views.addParticipant.setOnClickListener(null)
        val editor = views.addParticipant.editText
        // Removes the watcher stored by the latest bindViews run.
        editor.removeTextChangedListener(nameWatcher)
        super.destroy()
    }
}

/** Marks a step of the details screen in the verbose log, named by the method it runs in. */
private fun AppComponents.trace() {
    // Frame 0 is trace itself and frame 1 is its caller, so the log shows the calling method's
    // name. If that frame is missing, an empty string is logged.
    android.util.Log.v("ConversationDetails", Throwable().stackTrace.getOrNull(1)?.methodName ?: "")
}
