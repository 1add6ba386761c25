/*
 * Gets the request path at runtime by calling a static method on a class resolved through
 * FileLockExtKt. It then calls getItem with the invitation token as the only parameter and wraps
 * the response in a NetworkResult whose success value is typed as nullable.
 */
package o

import android.os.SystemClock
import android.text.TextUtils
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class InvitationTokenLambda  constructor(private val eventApiClient: EventApiClient, private val token: String) {

    suspend operator fun invoke() : NetworkResult<Any?> {
        try {
            // The request path is returned by a method resolved through reflection
            val aDefault: String = try {
                val c = (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                val threadTimeMillis: Long = SystemClock.currentThreadTimeMillis()
                val threadTimeMillis1: Long = SystemClock.currentThreadTimeMillis()
                (FileLockExtKt.resolveClass(
                    c, (if (threadTimeMillis < -1L) -1 else if (threadTimeMillis == -1L) 0 else 1) + 31,
                    1 - (if (threadTimeMillis1 < -1L) -1 else if (threadTimeMillis1 == -1L) 0 else 1)
                ) as Class<*>).getMethod("IconCompatParcelizer").invoke(null) as String
            } catch (thrown: Throwable) {
                // Reflection wraps a failure of the invoked method in an exception whose cause is
                // the real error, so the cause is rethrown. The outer catch then converts it to an
                // Error result, but only if it is an Exception; an Error propagates to the caller.
                throw thrown.cause ?: thrown
            }
            val params: Map<String, Any> = mapOf("invitationToken" to token)
            val response = eventApiClient.apiService.getItem(aDefault, params)

            if (response.isSuccessful) {
                return NetworkResult.Success(response.body()!!)
            }
            val parseError = response.errorBody()?.string()

            return NetworkResult.Error(IOException(parseError), response.raw().code)

        } catch (ex: Exception) {
            return NetworkResult.Error(ex)
        }

    }
}
