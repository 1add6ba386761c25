/*
 * Wraps the repository's TplInvitationResponse JSON parsing as a function object, passable as
 * fetchAndCollect's ResponseBody parser.
 */
package o

import com.prirero.android.activation.data.TplInvitationResponse
import okhttp3.ResponseBody

class TplInvitationResponseParser(
    private val repository: ActivationRepository
) : Function1<ResponseBody, TplInvitationResponse> {

    override fun invoke(body: ResponseBody): TplInvitationResponse {
        return repository.parseTplInvitationResponse(body)
    }
}
