/*
 * Answers OkHttp authentication challenges by refreshing the session on the calling thread, then
 * either retrying the failed request unchanged or giving up with null.
 */
package o

import common.ErrorLogger as ErrorReporter
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class SessionAuthenticator : Authenticator {
    /**
     * Serialises refreshes, so concurrent challenges each wait their turn and then refresh again.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        return try {
            val receivedNewSession = runBlocking {
                ServiceLocator.sessionManager().refreshSession()
            }
            if (receivedNewSession) {
                response.request.newBuilder().build()
            } else {
                null
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
    }
}
