/*
 * Pairs each NetworkResult with the listener fixed at construction, so the shared result observer
 * knows whom to notify for that revoke call.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlin.Pair
import kotlin.jvm.internal.Lambda

class ResultPairMapper(private val listener: InvitationRevocation.Listener?):
    Lambda<Pair<InvitationRevocation.Listener?, NetworkResult<*>>>(1),
    Function1<NetworkResult<*>, Pair<InvitationRevocation.Listener?, NetworkResult<*>>> {
    override fun invoke(p1: NetworkResult<*>): Pair<InvitationRevocation.Listener?, NetworkResult<*>> {
        return Pair(listener, p1)
    }
}
