/*
 * Declares Scroller, which offers immediate scrolling and suspendable mutation at a Compose
 * MutatePriority. It also nests two contracts for a lock screen. Callback reports closing, or
 * submitting a PIN together with the PIN to match. LockView is the display side: it shows titles,
 * hints, errors and toasts, and its dismiss call takes a Dismissed listener.
 */
package app

import androidx.compose.foundation.MutatePriority
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

public interface Scroller {

    public fun scrollBy(value: Float)

    /**
     * Suspends while block runs with its receiver; priority decides how it competes with other
     * mutations.
     */
    public suspend fun mutate(
        priority: MutatePriority,
        block: suspend o.CoroutineScopeHolder.() -> Unit
    )

    public interface Callback {
        public fun onClose()
        public fun onSubmit(currentPin: String, pinToMatch: String)
    }

    public interface LockView {
        public interface Dismissed {
            public fun onDismissed()
        }

        public interface Finished {
            public fun onFinished()
        }

        public fun clearErrors()
        public fun dismiss(listener: Dismissed)
        public fun showError(field: LockFieldType, error: String)
        public fun showKeyboard(type: LockType)
        public fun showPasswordConfirmHint(hint: String)
        public fun showPasswordHint(hint: String)
        public fun showSubtitleText(text: String)
        public fun showTitleText(text: String)
        public fun showToastMessage(message: String)
    }
}
