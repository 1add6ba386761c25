/*
 * Constructs UpdateEventApi directly rather than through Retrofit, once per invoke.
 */
package app

import kotlin.jvm.functions.Function0

object UpdateEventApiProvider : Function0<UpdateEventApi> {
    override operator fun invoke(): UpdateEventApi {
        return UpdateEventApi()
    }
}
