package o

import app.ConversationDetailsPresenter
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull

class ParticipantSearchJob(
    private val searchTerm: String?,
    private val provider: ConversationDetailsPresenter
) {

    companion object {
        // Opens the participant suggestions drop-down
        @JvmStatic
        fun showDropDown(provider: ConversationDetailsPresenter) {
            with(provider.views) {
                addParticipant.editText.showDropDown()
            }
        }
    }

    /**
     * Runs the participant search script once and adds each result not already in the
     * conversation, then refreshes the list and reopens the drop-down.
     */
    suspend fun execute() {
        // A null search term is sent as an empty string, so the script always receives the key.
        val params = mapOf("searchTerm" to (searchTerm ?: ""))

        val appScriptInfo = AppScriptInfo("chats/participants_search", params)
        val appScriptsExecutor = ServiceLocator.appScriptsExecutor()

        val byIds = appScriptsExecutor
            .executeAppScriptFlow<List<Map<String, Any>>>(appScriptInfo)
            .onEach { participants ->
                provider.onSearchResult(searchTerm, participants)
            }
            // A failed search (logged by the executor) offers nothing.
            .catch { }

        // singleOrNull yields null when the flow emits nothing or more than once, and then no list
        // update happens; the onEach callback still fires for each emission.
        val result = byIds.singleOrNull()
        if (result != null) {
            result.forEach { recipientData ->
                val recipient = Recipient(
                    recipientData,
                    provider.navDoc!!.participantList.mustacheTemplates
                )
                // Participants already in the conversation are left out so they can't be
                // added twice.
                if (recipient.id !in provider.participants) {
                    provider.recipientAdapter?.add(recipient)
                }
            }

            provider.recipientAdapter?.notifyDataSetChanged()
            // Filtering with null re-applies an empty filter; the drop-down opens only after the
            // filter finishes.
            provider.recipientAdapter?.filter?.filter(null) { showDropDown(provider) }
        }
    }
}
