/*
 * Supplies an ErrorHandler, constructing a new instance on every invoke.
 */
package app

import o.ErrorHandler

import kotlin.jvm.functions.Function0

object ErrorHandlerProvider : Function0<ErrorHandler> {
    override operator fun invoke(): ErrorHandler {
        return ErrorHandler()
    }
}
