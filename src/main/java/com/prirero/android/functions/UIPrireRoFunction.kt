package com.prirero.android.functions

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.WebViewNavDoc
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.AppContainer
import common.ErrorLogger as ErrorReporter

abstract class UIPrireRoFunction : PrireRoFunction() {
    open fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        try {
            val activity = fragment.activity
            // Navigating needs an activity that is at least RESUMED; otherwise the action id and
            // arguments travel in the intent so PrireRoActivity can replay the navigation itself.
            if (activity == null || activity.lifecycle.currentState < Lifecycle.State.RESUMED) {
                // No resumed activity to navigate in: hand the directions to PrireRoActivity
                val intent = Intent(fragment.context, PrireRoActivity::class.java)

                // REORDER_TO_FRONT brings an existing PrireRoActivity forward instead of stacking a
                // second instance.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

                intent.putExtra("NAV_DIRECTIONS_ID", directions.actionId)
                intent.putExtra("NAV_DIRECTIONS_BUNDLE", directions.arguments)
                fragment.context?.startActivity(intent)
            } else {
                val pageParams = (directions.arguments.getSerializable("nav_doc") as? WebViewNavDoc)?.pageParams
                // An empty model_id is turned into null so it skips the blocked-author lookup.
                val pid = (pageParams?.get("model_id") as? String)?.ifEmpty { null }

                // The lookup suspends, so navigation runs later on AppContainer.scope, not inside
                // this call; exceptions thrown there are not caught by the try below.
                AppContainer.scope.launch {
                    // Pages of blocked authors lead to the blocked-user screen instead
                    if (pid.isNullOrEmpty().not()) {
                        // Only the first emitted id list is used; a flow that ends without
                        // emitting gives null and the page opens normally.
                        val blockIds: List<String>? =
                            AppContainer.eventMapper().observeIds(AppContainer.eventMapper().event.appEIDPID).firstOrNull()

                        if (blockIds?.contains(pid!!) == true) {
                            val bundle = bundleOf("ARGS_AUTHOR_ID" to pid!!)
                            NavHostFragment.findNavController(fragment)
                                .navigate(R.id.to_fragment_blocked_user, bundle, null, null)
                            // Returning here keeps the requested page from also being pushed on
                            // top of the blocked-user screen.
                            return@launch
                        }
                    }

                    NavHostFragment.findNavController(fragment).navigate(directions)
                }
            }
        } catch (e: Exception) {
            // Any failure while building the intent or starting the launch is reported and
            // swallowed, so the caller gets no error.
            ErrorReporter.report(e)
        }
    }
}
