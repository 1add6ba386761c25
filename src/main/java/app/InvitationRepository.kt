/*
 * Gives invitation lookups a narrow entry point over the event API client: the token goes straight
 * to the client's e-mail invitation fetch, and the result comes back unchanged.
 */
package app

import com.prirero.android.eventlist.fetchEmailInvitations
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineDispatcher
import o.EventApiClient

/** The invitations a login token opens, as the directory validates the token (through the event API client). */
class InvitationRepository(private val eventApiClient: EventApiClient) {
    /**
     * Read from the client on every access, so it always matches the client's dispatcher.
     */
    val dispatcher: CoroutineDispatcher get() = eventApiClient.dispatcher

    suspend fun fetchInvitation(token: String): NetworkResult<InvitationResponse> = eventApiClient.fetchEmailInvitations(token)
}
