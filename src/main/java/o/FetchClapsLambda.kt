/*
 * Reads the server's clap total for the current interaction and stores it directly in clapCount,
 * without animation. It returns early when interactionId is null and ignores unsuccessful results.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Reactions

internal suspend fun ClapView.fetchClaps() {
    (interactionId ?: return).let {
        AppServices.interactiveStreamsApi().fetchLiveStreamReactions(it)
    }.let {
        if (it is NetworkResult.Success<Reactions>) {
            try {
                val clapsCount = it.data.claps
                // Setting clapCount directly means a later, larger total animates only the
                // difference from this value.
                clapCount.set(clapsCount)
            } catch (e: Exception) {
                e.log()
            }
        }
    }
}
