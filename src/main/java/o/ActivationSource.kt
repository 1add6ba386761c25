/*
 * Runs public and third-party logins, each through a liveData builder around a fetch-and-collect
 * block of the repository. The two calls differ only in the response parser they pass.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult
import common.LoginDataSource

/**
 * The logins that activate the app, run against their endpoints by [repository]: each result is
 * Loading first, then the parsed answer or the error.
 */
class ActivationSource(private val repository: ActivationRepository = ActivationRepository()) : LoginDataSource {

    /**
     * Each call returns a new LiveData whose block runs when it first becomes active. Every call
     * therefore sends its own request.
     */
    override fun activateViaPublicLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<NetworkResult<DsPublicLoginExtraResponse>> =
        liveData(block = repository.fetchAndCollect(endpoint, branding, params, DsPublicLoginExtraResponseParser(repository)))

    /**
     * Same flow as the public login, but with the invitation response parser.
     */
    override fun activateViaThirdPartyLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<NetworkResult<TplInvitationResponse>> =
        liveData(block = repository.fetchAndCollect(endpoint, branding, params, TplInvitationResponseParser(repository)))
}
