/*
 * Supplies a util.ViewUtils instance, constructing a new one each invoke.
 */
package app

import util.ViewUtils
import kotlin.jvm.functions.Function0

object ViewUtilsProvider : Function0<ViewUtils> {
    override operator fun invoke(): ViewUtils {
        return ViewUtils()
    }
}
