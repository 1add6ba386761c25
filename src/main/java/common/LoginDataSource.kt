/*
 * The contract for the two activation calls. Each takes an endpoint, a branding and form params,
 * and returns LiveData that later carries a NetworkResult wrapping the typed response.
 */
package common

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult

/** The logins that activate the app: a public login form, or a third-party login. */
interface LoginDataSource {
    fun activateViaPublicLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<NetworkResult<DsPublicLoginExtraResponse>>

    /**
     * The third-party login answers with an invitation response, not the public-login type.
     */
    fun activateViaThirdPartyLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<NetworkResult<TplInvitationResponse>>
}
