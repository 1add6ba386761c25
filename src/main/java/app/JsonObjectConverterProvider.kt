/*
 * Supplies a JsonObjectConverter bound to the scope held by AppModule.
 */
package app

import kotlin.jvm.functions.Function0

object JsonObjectConverterProvider : Function0<JsonObjectConverter> {
    override operator fun invoke(): JsonObjectConverter {
        return JsonObjectConverter(AppModule.scope)
    }
}
