/*
 * Supplies the result observer for the revoker's lazy handler, reachable only through the
 * companion instance because the constructor is private. Success calls onRevokeSuccess. Error logs
 * the exception and passes the HTTP code to onRevokeError. Loading is only logged. With a null
 * listener in the pair, results are logged but nobody is notified.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlin.Pair
import kotlin.jvm.internal.Lambda

/**
 * RevokeResultHandlerHolder
 * acts as a Holder for RevokeResultHandler
 */
class RevokeResultHandlerHolder private constructor():
    Lambda<ResultObserver<Pair<InvitationRevocation.Listener?, NetworkResult<*>>>>(0),
    Function0<ResultObserver<Pair<InvitationRevocation.Listener?, NetworkResult<*>>>> {
    companion object {
        val instance = RevokeResultHandlerHolder()
    }
    override fun invoke(): ResultObserver<Pair<InvitationRevocation.Listener?, NetworkResult<*>>> {
        return ResultObserver<Pair<InvitationRevocation.Listener?, NetworkResult<*>>> {
            val debugEventListener = it.first
            when(it.second) {
                is NetworkResult.Success -> {
                    debugEventListener?.onRevokeSuccess()

                }
                is NetworkResult.Error -> {
                    DebugLog.log((it.second as NetworkResult.Error).exception)
                    debugEventListener?.onRevokeError((it.second as NetworkResult.Error).httpCode)
                }
                is NetworkResult.Loading -> {
                    DebugLog.log("revoking invitation token...")
                }
            }
        }
    }
}
