/*
 * Binds a conversation screen's layout: a message list, a reply input and an optional progress
 * bar, each styled for contrast mode. On construction it puts version 3 into the nav doc's data
 * source params and registers itself as the fragment's nav view. setupReplyInput sets the hint and
 * styling, adds a watcher that enables replying only while text is present, and then refreshes.
 * Each refresh shows the loading state, which only hideLoadingState clears. takeReplyText reads
 * the input and clears it, and onSendFailed reports the error and shows a dialog.
 */
package o

import common.ErrorLogger as ErrorReporter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import common.ErrorDialogs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.NullNode
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationNavView(
        fragment: ConversationNavFragment,
        doc: MessageNavDoc,
        view: View
) : NavView<MessageNavDoc, ConversationNavFragment>(fragment, doc, view) {

    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.getContrastModeHelper()
    private val viewHolder: ViewHolder = ViewHolder(view)
    /**
     * Exposed as a plain field for Java callers; setAdapter assigns it and also attaches the
     * adapter to the list.
     */
    @JvmField
    var adapter: ConversationAdapter? = null

    init {
        // This runs before setupReplyInput can call refresh, so the param is already set for the
        // first refresh.
        navDoc.getDataSource().getParams().put("version", 3)
        // The view registers itself as the fragment's nav view.
        fragment.setNavView(this)
    }

    fun setupReplyInput() {
        viewHolder.replyView.hint = Localization.localize("wv.mail.write_a_reply")
        viewHolder.replyView.applyContrastMode(contrastModeHelper)
        viewHolder.replyView.editText.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The enabled state follows the length on every edit, so deleting the last
                // character disables the reply view and typing one character enables it again.
                val enabled = s.length > 0
                viewHolder.replyView.setEnabled(enabled)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        refresh()
    }

    fun takeReplyText(): String {
        // The text is captured before the field is cleared, so the caller gets what was typed and
        // the input starts empty for the next reply.
        return (viewHolder.replyView.editText.text.toString() ?: "").also {
            viewHolder.replyView.setText("")
        }
    }

    fun onSendFailed(exception: Throwable) {
        ErrorReporter.report(exception)
        // Uses the child fragment manager so the dialog is attached to this fragment rather than
        // its host.
        ErrorDialogs.show(fragment.childFragmentManager, 1282, "conversation_nav.send_message_failed", null, null)
    }

    override fun refresh() {
        super.refresh()
        // Every refresh returns the view to the loading state, and the progress bar stays visible
        // until hideLoadingState is called.
        showLoadingState()
        val nav = ThemeHelper.instance.bundledTheme.getNav(navDoc)
        // The reply view gets Background3 with NullNode as its theme node, while the list uses the
        // nav resolved from the bundled theme under the "list" key.
        Themer.applyBackground(viewHolder.replyView, NullNode.instance, ContrastModeColor.Background3)
        Themer.applyRecyclerBackground("list", viewHolder.recyclerView, nav, ContrastModeColor.Background3)
    }

    /** Shows the progress bar while the messages load. */
    fun showLoadingState() {
        // The progress bar is nullable, so with a layout that lacks it this call and
        // hideLoadingState do nothing.
        viewHolder.progressBar?.visibility = View.VISIBLE
    }

    fun hideLoadingState() {
        viewHolder.progressBar?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
    }

    fun setAdapter(adapter: ConversationAdapter) {
        this.adapter = adapter
        viewHolder.recyclerView.adapter = adapter
    }

    fun scrollTo(position: Int) {
        // Only positive positions scroll, so a request for index 0 leaves the list where it is.
        if (position > 0) {
            viewHolder.recyclerView.smoothScrollToPosition(position)
        }
    }

    fun setReplyListener(listener: ReplyView.Listener) {
        viewHolder.replyView.setListener(listener)
    }

    override fun getHolder(): NavView.Holder = viewHolder

    inner class ViewHolder(view: View) : NavView.Holder(view) {
        internal val recyclerView: RecyclerView
        internal val replyView: ReplyView
        internal val progressBar: ProgressBar? = view.findViewById(R.id.loading_progressBar)

        init {
            recyclerView = view.findViewById(R.id.list)
            view.findViewById<View>(R.id.image)
            replyView = view.findViewById(R.id.action_edit_text)

            val layoutManager = LinearLayoutManager(view.context)
            // stackFromEnd anchors the content to the bottom of the list instead of the top.
            layoutManager.stackFromEnd = true
            recyclerView.layoutManager = layoutManager
        }
    }
}
