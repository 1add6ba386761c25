/*
 * Exposes the repository's DsPublicLoginExtraResponse JSON parsing as a function object, usable as
 * fetchAndCollect's ResponseBody parser.
 */
package o

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import okhttp3.ResponseBody

class DsPublicLoginExtraResponseParser(
    private val repository: ActivationRepository
) : Function1<ResponseBody, DsPublicLoginExtraResponse> {

    override fun invoke(body: ResponseBody): DsPublicLoginExtraResponse {
        return repository.parseDsPublicLoginExtraResponse(body)
    }
}
