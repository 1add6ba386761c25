/*
 * Revokes an account's invitation token and reports the outcome to an optional listener. revoke
 * asks a network-backed account model to revoke the account's activation token. Each NetworkResult
 * is paired with the listener through ResultPairMapper and MappingObserver inside a
 * MediatorLiveData. That mediator is observed with the shared result handler for as long as
 * lifecycleHost's lifecycle allows.
 */
package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult
import kotlin.Pair
import kotlin.Lazy

class InvitationTokenRevoker private constructor(
    private val lifecycleHost: LifecycleOwner,
    eventApiClient: EventMapper
): InvitationRevocation.Revoker {

    /**
     * Built once per revoker on first use and reused by every revoke call.
     */
    private val handler: Lazy<ResultObserver<Pair<InvitationRevocation.Listener?, NetworkResult<*>>>> =
        lazy(RevokeResultHandlerHolder.instance)

    constructor(lifecycleHost: LifecycleOwner): this(
        lifecycleHost,
        app.Injection.getEventApiClient()
    )

    override fun revoke(account: DBAccount, listener: InvitationRevocation.Listener?) {
        // The account model over the directory backend (as DataModels.accountDataModel() builds it; that
        // holder also builds the activation model, which this does not need).
        val model: AccountDataModel<out AccountDataSource> =
            AccountDataModel(com.prirero.android.activation.account.AccountNetworkDataSource())
        val token: String? = account.activationToken
        @Suppress("UNCHECKED_CAST")
        val data = model.revokeTokenInvitation(token ?: "") as LiveData<NetworkResult<*>>
        val toPair: (NetworkResult<*>) -> Pair<InvitationRevocation.Listener?, NetworkResult<*>> = ResultPairMapper(listener)
        val resultMapper = ResultMapper<NetworkResult<*>, Pair<InvitationRevocation.Listener?, NetworkResult<*>>> { result ->
            toPair(result)
        }
        // Each call makes a new mediator and a new observation, so earlier calls stay observed
        // alongside later ones.
        val mediator = MediatorLiveData<Pair<InvitationRevocation.Listener?, NetworkResult<*>>>()
        mediator.addSource(data, MappingObserver(mediator, resultMapper))
        mediator.observe(lifecycleHost, handler.value)
    }
}
