/*
 * Opens a nav doc destination as a presented screen, choosing one of three routes. A nav doc whose
 * id matches a decoded name, ignoring case, goes straight to the spotman menu. A nav doc whose
 * "_tab_id" parameter is registered in BottomNavigationViewModel.navItemIds replaces that tab's
 * graph destination and uses bottom-navigation options. Anything else is pushed with the present
 * animations, popping back to the current fragment. Each route updates or reads
 * BottomNavigationViewModel.currentFragmentId, and the tab route also writes dismissListeners.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.honda.travelhq.R
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.models.navdoc.NavDoc
import o.BottomNavigationController
import o.CipherState
import o.CrashReportsFeature
import common.ErrorLogger
import o.HiddenClassLoader
import androidx.navigation.NavOptions as NavigationOptions
import com.prirero.android.navDirectionsType

class PresentNavFunction : OpenNavFunction() {

    override fun addTopFragment(fragment: Fragment, navDirection: NavDirections) {
        try {
            val navController = NavHostFragment.findNavController(fragment)

            val args = navDirection.arguments
            // With no "nav_doc" in the arguments, navDoc is null, so both the menu check and the
            // tab route are skipped and the destination is simply presented.
            val navDoc = args.getSerializable("nav_doc") as NavDoc?

            // A matching nav doc opens the SpotMan menu destination directly
            var navId = if (navDoc != null && decode(
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 64271,
                    charArrayOf(
                        '\u60e4', '\u9be4', '\u96e2', '\u91f8', '\u8cc5', '\u87b1', '\u82bf', '\ubd97',
                        '\ub89f', '\ub36c', '\uae72'
                    )
                ).intern().equals(navDoc.id, ignoreCase = true)
            ) {
                // Reuses the original arguments with no options. The early return means
                // "show_nav_back" is never set on this route.
                navController.navigate(R.id.to_fragment_spotman_menu, args, null, null)
                BottomNavigationViewModel.currentFragmentId = R.id.fragment_spotman_menu
                return
            } else {
                // By default the target is the direction's own action id.
                navDirection.actionId
            }

            // A missing key gives -1. A value of 2 or "2" both parse to 2 through toString; a
            // non-numeric string throws NumberFormatException, which the catch below reports.
            val tabId: Int =
                (parameters["_tab_id"] ?: -1)
                    .toString().toInt()

            var navOptions: NavigationOptions? = null
            var overlayAllowed = true

            // Check if has a tab for nav
            if (navDoc != null &&
                BottomNavigationViewModel.navItemIds.containsKey(tabId)) {
                val graph = navController.graph

                // The tab's fixed destination id replaces the action id.
                navId = BottomNavigationViewModel.navItemIds[tabId] ?: -1

                // Any existing node with that id is removed first, so addTabDestination can add a
                // fresh one built for this nav doc's type.
                val current = graph.findNode(navId)

                if (current != null) {
                    graph.remove(current)
                }

                BottomNavigationController.addTabDestination(
                    navController.navigatorProvider,
                    graph,
                    navDoc.navDirectionsType,
                    navId
                )

                BottomNavigationViewModel.dismissListeners[navId] = navDoc.navDirectionsType

                // Later presents pop up to this tab destination.
                BottomNavigationViewModel.currentFragmentId = navId

                navOptions = if (o.NavigationSettings().isTransparent()) {
                    BottomNavigationController.getTransparentNavOptions()
                } else {
                    BottomNavigationController.getDefaultNavOptions()
                }
                // Tab destinations hide the back control; presented screens show it.
                overlayAllowed = false
            } else {
                // Pops back to the current fragment without removing it (inclusive is false), so
                // the presented screen sits directly above it.
                navOptions = NavigationOptions.Builder()
                    .setPopUpTo(BottomNavigationViewModel.currentFragmentId, false, false)
                    .setEnterAnim(R.anim.present_enter)
                    .setExitAnim(R.anim.present_exit)
                    .setPopEnterAnim(R.anim.present_enter_pop)
                    .setPopExitAnim(R.anim.present_exit_pop)
                    .build()
            }

            args.putBoolean("show_nav_back", overlayAllowed)
            navController.navigate(navId, args, navOptions, null)
        } catch (e: Exception) {
            // Any failure in lookup, parsing or navigation is reported, and no navigation takes
            // place.
            ErrorLogger.report(e)
        }


    }

    companion object {
        /**
         * XORed with a second constant to make the mask applied to every decoded value.
         */
        private const val DECODE_KEY = -7237425829484961046L

        // Resolves an encoded string through the runtime-loaded cipher class
        private fun decode(key: Int, chars: CharArray): String {
            // The state holds the key and the loop index; it is passed to the loaded class's
            // methods, which read and advance it.
            val state = CipherState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // The position is read before the call, so the result lands in the slot of the
                // character it came from.
                val position = state.index
                val c = chars[state.index]
                val value = try {
                    // The class is loaded again for every character.
                    val cipherClass = HiddenClassLoader.load(
                        (KeyEvent.getModifierMetaStateMask().toByte() + 38089).toChar(),
                        48 - Color.green(0),
                        1073 - java.lang.Long.signum(SystemClock.uptimeMillis())
                    ) as Class<*>
                    cipherClass.getMethod("a", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        .invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps thrown exceptions in InvocationTargetException; rethrowing
                    // the cause surfaces the original error.
                    throw e.cause ?: e
                }
                values[position] = value xor (DECODE_KEY xor 0xd265ab9e52c8260L)
                advance(state)
            }
            val result = CharArray(length)
            // The second pass resets the index and narrows each long to a char, keeping only its
            // low 16 bits.
            state.index = 0
            while (state.index < chars.size) {
                result[state.index] = values[state.index].toInt().toChar()
                advance(state)
            }
            return String(result)
        }

        /**
         * Index stepping is delegated to method "d" of a loaded class; both loops in decode rely
         * on it to move state.index forward.
         */
        private fun advance(state: CipherState) {
            try {
                val cipherClass = HiddenClassLoader.load(
                    Color.red(0).toChar(),
                    36 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1155
                ) as Class<*>
                cipherClass.getMethod("d", Any::class.java, Any::class.java).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
