/*
 * Lets callers receive the result of the e-mail activation request through callbacks they
 * override.
 */
package app

import com.prirero.android.tasks.BackEndTask
import o.EmailActivationTask

/**
 * Runs the e-mail activation request ([EmailActivationTask]: email, page index) in the background
 * and hands its response to [onSuccess]; an error answer of the back end also reaches
 * [onSystemMessage] with its code and message key.
 */
abstract class CallbackTask<T> : BackEndTask<Any?, Void, T>() {

    @Suppress("UNCHECKED_CAST")
    override fun doInBackground(vararg params: Any?): T =
        EmailActivationTask().doInBackground(*params) as T

    override fun handleBackEndException(e: BackEndTask.BackEndException) {
        // The base handling runs first, and then onSystemMessage receives the same exception.
        super.handleBackEndException(e)
        onSystemMessage(e)
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun onSystemMessage(exception: BackEndTask.BackEndException?) {}
}
