package o

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider

/** The app's names for Jetpack Navigation's types. */
typealias NavigationHostController = NavHostController
typealias NavDirection = NavDirections

val NavController.navigatorRegistry: NavigatorProvider
    get() = navigatorProvider

object NavigatorRegistry {
    /** The name a navigator is registered under: the value of its @Navigator.Name. */
    fun nameFor(navigatorClass: Class<out Navigator<*>>): String =
        navigatorClass.getAnnotation(Navigator.Name::class.java)?.value
            ?: throw IllegalArgumentException("No @Navigator.Name annotation found for ${navigatorClass.simpleName}")
}
