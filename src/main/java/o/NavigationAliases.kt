/*
 * Small navigation helpers: a shorter name for a controller's navigator provider, and a lookup of
 * the name a navigator class is registered under.
 */
package o

import androidx.navigation.NavController
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider

val NavController.navigatorRegistry: NavigatorProvider
    get() = navigatorProvider

/**
 * A class without the annotation fails with IllegalArgumentException instead of giving null.
 */
object NavigatorRegistry {
    /** The name a navigator is registered under: the value of its @Navigator.Name. */
    fun nameFor(navigatorClass: Class<out Navigator<*>>): String =
        navigatorClass.getAnnotation(Navigator.Name::class.java)?.value
            ?: throw IllegalArgumentException("No @Navigator.Name annotation found for ${navigatorClass.simpleName}")
}
