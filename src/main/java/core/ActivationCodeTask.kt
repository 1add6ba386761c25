/*
 * Packs an activation code and its presenter into a coroutine body that the presenter's scope can
 * launch. Invoking it hands both to ResetPasswordAction; the scope and the completion argument are
 * not used.
 */
package core

import app.ResetPasswordAction
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine [ActivationPagePresenter.activateWithCode] launches: opens the sync screen for
 * [code], or asks first when the event of that code is already activated (see [ResetPasswordAction]).
 */
internal class ActivationCodeTask(
    private val code: String,
    private val presenter: ActivationPagePresenter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ResetPasswordAction(code, presenter).run()
    }
}
