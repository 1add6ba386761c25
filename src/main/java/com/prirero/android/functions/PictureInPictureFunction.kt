/*
 * Opens a picture-in-picture request, or a page, from this function's parameters. An "id" starts a
 * live session activity. Otherwise a "url" goes to the player screen when UrlRouter.isPlayable
 * accepts it, or to the custom tab destination when it does not. Exceptions are passed to
 * ErrorLogger.report instead of being rethrown.
 */
package com.prirero.android.functions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.honda.travelhq.R
import com.prirero.android.ui.player.PlayerFragment
import common.CustomTabArgs as BrowserIntent
import common.ErrorLogger
import o.LiveSessionIntents
import o.UrlRouter

class PictureInPictureFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        try {
            val params = parameters
            // A url value that is not a String makes this cast throw, and the outer catch reports
            // it; the id below uses a safe cast and becomes null instead.
            val navDirectionUrl: String? = params["url"] as String?
            val externalId: String? = params["id"] as? String
            // The id takes precedence: when both keys are present, only the live session starts
            // and the url is ignored; with neither key, nothing happens.
            if (externalId != null) {
                launchLiveSession(fragment, externalId)
            } else if (navDirectionUrl != null) {
                try {
                    if (UrlRouter.isPlayable(navDirectionUrl)) {
                        // findNavController throws when the fragment is not inside a
                        // NavHostFragment; the inner catch reports that.
                        val navController = NavHostFragment.findNavController(fragment)

                        val bundle = PlayerFragment.newInstance(navDirectionUrl, null, false)
                        navController.navigate(R.id.to_fragment_player, bundle, null, null)
                    } else {
                        val navController =
                            NavHostFragment.findNavController(fragment)
                        // Non-playable URLs are bundled through BrowserIntent.toBundle for the
                        // custom tab destination.
                        navController.navigate(R.id.to_custom_tab, BrowserIntent.toBundle(navDirectionUrl), null, null)
                    }
                } catch (e: Exception) {
                    ErrorLogger.report(e)
                }

            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    fun launchLiveSession(fragment: Fragment, liveStreamId: String) {
        // requireActivity throws if the fragment is detached; the same activity serves as the
        // intent's context and as its starter.
        var ctx: Context = fragment.requireActivity()
        fragment.requireActivity().startActivity(LiveSessionIntents.create(ctx, null, liveStreamId))
    }
}
