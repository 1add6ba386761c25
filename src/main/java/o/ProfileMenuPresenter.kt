/*
 * Shows a popup menu for one participant and routes the chosen item to the matching
 * ParticipantsViewModel action. show first collects the app-script flow of business-card request
 * states for this peer to decide whether the add-to-contacts item is visible, then fills the
 * localized titles and displays the menu. The menu appears only after that flow completes.
 */
package o

import android.view.View
import android.widget.PopupMenu
import o.ParticipantsViewModel.ViewModelParameters
import com.honda.travelhq.R
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.catch

class ProfileMenuPresenter(
        private val peerId: String,
        private val viewModel: ParticipantsViewModel,
        private val firstName: String,
        private val anchorView: View) {

    /**
     * Suspends until the states flow completes; a flow that never completes keeps the menu from
     * appearing.
     */
    suspend fun show() {
        // Stays true when the flow emits nothing or no emission carries a states map.
        var businessCardsVisible = true

        viewModel.executor.executeAppScriptFlow<Map<String, Any>>(
                AppScriptInfo(
                        "business-cards/request-states",
                        mapOf("peerIds" to arrayOf(peerId))
                )
        )
                .catch {
                    // An error in the flow hides the item, even if an earlier emission had made it
                    // visible.
                    businessCardsVisible = false
                }
                .collect { response ->
                    val states = response["states"] as? Map<*, *>
                    // With several emissions the last one carrying a states map wins. Example: a
                    // state of "none" for this peer shows the item; any other value or a missing
                    // entry hides it.
                    if (states != null) {
                        // Adding to contacts is offered only when no request exists yet
                        businessCardsVisible = "none" == states[peerId] as? String
                    }
                }
        // The fname placeholder is filled with the participant's first name.
        val profileTitle = shared.TemplateRenderer.render(
                viewModel.action.getString("video_calls.labels.open_profile"),
                mapOf("fname" to firstName)
        )

        // The themed wrapper makes the popup use the video-call menu style.
        val popup = PopupMenu(android.view.ContextThemeWrapper(anchorView.context, R.style.videoCallPaxPopupMenuStyle), anchorView)
        popup.inflate(R.menu.video_call_participant_menu)
        popup.setForceShowIcon(true)
        // Safe calls skip any item the inflated menu does not contain.
        popup.menu.findItem(R.id.show_profile)?.title = profileTitle
        popup.menu.findItem(R.id.business_cards)?.title = viewModel.action.getString("video_calls.labels.add_to_contacts")
        popup.menu.findItem(R.id.send_message)?.title = viewModel.action.getString("video_calls.labels.send_message")
        popup.menu.findItem(R.id.business_cards)?.isVisible = businessCardsVisible
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.show_profile -> ViewModelParameters.openProfile(
                        viewModel,
                        peerId
                )
                R.id.business_cards -> ViewModelParameters.sendBusinessCardRequest(
                        viewModel,
                        peerId
                )
                R.id.send_message -> ViewModelParameters.sendMessage(
                        viewModel,
                        peerId
                )
            }
            // Returning true marks every click as handled, including ids not matched above.
            true
        }
        // Clearing both listeners on dismiss drops the lambdas that hold the view model and peer
        // id.
        popup.setOnDismissListener { popupMenu ->
            popupMenu.setOnMenuItemClickListener(null)
            popupMenu.setOnDismissListener(null)
        }
        popup.show()
    }
}
