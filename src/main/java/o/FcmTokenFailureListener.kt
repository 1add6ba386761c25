/*
 * Connects a failed Play services task to a suspended coroutine, resuming it with an error instead
 * of a token.
 */
package o

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation

internal class FcmTokenFailureListener(
    private val continuation: Continuation<String>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // The task's own exception is dropped, so callers see only this fixed message.
        continuation.resumeWith(
            result = Result.failure(
                exception = IllegalArgumentException("Impossible to retrieve fcm token")
            )
        )
    }
}
