/*
 * Contract for a scalable component: an enabled check, a value-scaling function, and a suspending
 * mutate that runs a block under a Compose MutatePriority. Nested Writer accepts key-value
 * strings; ErrorReporter shows field errors and toasts, clears errors, hides its view.
 */
package common

import common.ErrorLogger as ErrorReporter
import androidx.compose.foundation.MutatePriority
import com.prirero.android.lock.data.LockFieldType
import o.CoroutineScopeHolder

interface ScalableState {

    fun isEnabled(): Boolean

    fun scale(value: Float): Float

    suspend fun mutate(
        priority: MutatePriority,
        block: suspend CoroutineScopeHolder.() -> Unit
    )

    fun interface Writer {
        fun write(key: String, value: String)
    }

    interface ErrorReporter {

        fun showError(
            type: LockFieldType,
            message: String
        )

        fun showToastMessage(message: String?)

        fun clearErrors()

        fun hideView()
    }
}
