/*
 * Supplies a ComponentManager, constructing a new instance each time invoke is called.
 */
package app

import com.prirero.android.di.ComponentManager
import kotlin.jvm.functions.Function0

object ComponentManagerProvider : Function0<ComponentManager> {
    override operator fun invoke(): ComponentManager {
        return ComponentManager()
    }
}
