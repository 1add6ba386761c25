/*
 * Builds one composable lambda when the object initialises and shares it as lambda1, so every
 * caller gets the same instance.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

@Suppress("UNCHECKED_CAST")
object ScannerNavSingletons {
    val lambda1: Function2<Composer, Int, Unit>

    init {
        val block = { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // no trace event is recorded here
                }
                ExternalResourceConfig.render(composer, 0)
            }
        }
        val instance = ComposableLambdaInstance(-299426131, false)
        instance.update(block)
        lambda1 = instance as Function2<Composer, Int, Unit>
    }
}
