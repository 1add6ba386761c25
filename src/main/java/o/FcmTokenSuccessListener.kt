/*
 * Resumes a waiting coroutine with the token string once the Play services task succeeds.
 */
package o

import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation

internal class FcmTokenSuccessListener(
    private val continuation: Continuation<String>
) : OnSuccessListener<Any?> {
    override fun onSuccess(value: Any?) {
        // A null or non-String value throws here, so the continuation is never resumed.
        val result = value as String
        continuation.resumeWith(result = Result.success(result))
    }
}
