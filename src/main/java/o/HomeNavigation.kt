/*
 * Builds argument bundles, directions and navigation options for moving between fragments, and
 * rewires a navigation graph's home destination at runtime. The three NavDirections classes each
 * pair an action id with a bundle, and two of them build that bundle with buildArguments.
 * navigateHome first removes any existing home node. It then re-adds home through navigateTo,
 * using the fragment class from the doc's type, and makes it the start destination. Last, it
 * registers the to-home action with fade animations and the same bundle that HomeDirections sends.
 */
package o

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavAction
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.honda.travelhq.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.navDirectionsType
import com.prirero.android.models.navdoc.NavDoc
import java.util.Collections

internal class HomeNavigation(
    val executorService: java.util.concurrent.ExecutorService,
    val name: String
) : Runnable {

    override fun run() {
        Collections.emptyList<Any>()
    }

    internal class HomeDirections(
        navDoc: NavDoc
    ) : NavDirections {
        /**
         * Gives show_nav_back false and is_home true; the rest take defaults (is_before_start
         * false, with_toolbar true).
         */
        override val arguments: Bundle = Companion.buildArguments(
            navDoc,
            showNavBack = false,
            isHome = true
        )
        override val actionId: Int
            get() = R.id.to_fragment_home
    }

    /**
     * Passes isBeforeStart and true by position, so show_nav_back stays true and is_home false.
     */
    internal class NavDocDirections(
        navDoc: NavDoc,
        isBeforeStart: Boolean,
        withToolbar: Boolean
    ) : NavDirections {
        // The toolbar is always shown; withToolbar is not used.
        override val arguments: Bundle = Companion.buildArguments(
            navDoc,
            isBeforeStart,
            true
        )
        /**
         * The target comes from the doc's type, so different docs open different fragments.
         */
        override val actionId: Int = navDoc.navDirectionsType.fragmentDestination
    }

    internal class OfflineHomeDirections : NavDirections {
        /**
         * Passes no arguments.
         */
        override val arguments: Bundle = bundleOf()
        override val actionId: Int
            get() = R.id.to_fragment_offline_home
    }

    companion object {
        /**
         * The destination fragments read these keys; fullscreen comes from the doc itself, not
         * from a parameter.
         */
        @JvmStatic
        fun buildArguments(
            navDoc: NavDoc,
            isBeforeStart: Boolean = false,
            withToolbar: Boolean = true,
            showNavBack: Boolean = true,
            isHome: Boolean = false
        ): Bundle {
            return bundleOf(
                "nav_doc" to navDoc,
                "is_before_start" to isBeforeStart,
                "with_toolbar" to withToolbar,
                "fullscreen" to navDoc.isFullscreen,
                "show_nav_back" to showNavBack,
                "is_home" to isHome
            )
        }

        @JvmStatic
        fun navigateHome(provider: NavigatorProvider, graph: NavGraph, doc: NavDoc) {
            // Removing the old node first lets the fresh destination take the same id; if none
            // exists, nothing is removed.
            graph.findNode(R.id.fragment_home)
                ?.let {
                    graph.remove(it)
                }

            navigateTo(provider, graph, doc.navDirectionsType, R.id.fragment_home)

            // Set after the node is added, so the start id points at the new fragment.
            graph.setStartDestination(R.id.fragment_home)

            // The action is keyed by to_fragment_home, so each call replaces the previous action,
            // its animations and its default arguments.
            graph.putAction(
                R.id.to_fragment_home,
                NavAction(
                    R.id.fragment_home,
                    NavOptions.Builder()
                        .setEnterAnim(R.anim.fade_in)
                        .setExitAnim(R.anim.fade_out)
                        .setPopEnterAnim(R.anim.fade_in)
                        .setPopExitAnim(R.anim.fade_out)
                        .build(),
                    buildArguments(doc, showNavBack = false, isHome = true)
                )
            )
        }

        @JvmStatic
        fun navigateTo(
            provider: NavigatorProvider,
            graph: NavGraph,
            type: NavDirectionsType,
            rootId: Int
        ) {
            // Registers a fragment destination for the nav type under the given id
            FragmentNavigator.Destination(provider).also {
                // Gives the destination the id the caller passes in; navigateHome passes
                // fragment_home.
                it.id = rootId
                it.setClassName(type.fragmentName)
                graph.addDestination(it)
            }
        }

        /**
         * With inclusive false, everything above home is popped but home itself stays, so back
         * from the new screen returns to home.
         */
        @JvmStatic
        fun homeFactory(): NavOptions =
            NavOptions.Builder()
                .setPopUpTo(R.id.fragment_home, false)
                .setEnterAnim(R.anim.fade_in)
                .setExitAnim(R.anim.fade_out)
                .setPopEnterAnim(R.anim.fade_in)
                .setPopExitAnim(R.anim.fade_out)
                .build()

        /**
         * Same as homeFactory, but it pops back to the offline home destination.
         */
        @JvmStatic
        fun offlineHomeFactory(): NavOptions =
            NavOptions.Builder()
                .setPopUpTo(R.id.fragment_offline_home, false)
                .setEnterAnim(R.anim.fade_in)
                .setExitAnim(R.anim.fade_out)
                .setPopEnterAnim(R.anim.fade_in)
                .setPopExitAnim(R.anim.fade_out)
                .build()
    }
}
