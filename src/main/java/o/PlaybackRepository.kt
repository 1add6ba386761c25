/*
 * A lazily created, process-wide holder of one AutoPlayState LiveData that emits itself on each
 * change. getInstance returns null until setup has run.
 */
package o

import android.content.Context
import androidx.lifecycle.LiveData

/**
 * The auto-play state the feed's video items share: set up once with the application context
 * (RateBasedSampler.onCreate), then read through [getInstance].
 */
class PlaybackRepository private constructor(val context: Context) {
    val playbackState = AutoPlayState()

    /** The app went to the background: the auto-playing item is let go and observers are told. */
    fun onBackground() {
        playbackState.currentItem = null
        playbackState.notifyChanged()
    }

    /** Which item auto-plays and whether auto-play is paused; observers get the state itself on each change. */
    class AutoPlayState : LiveData<AutoPlayState>() {
        var isAutoPlayPaused = false
        var currentItem: Any? = null

        /**
         * postValue may be called from any thread, but it delivers on the main thread and merges
         * posts made before delivery, so observers may see one update for several changes.
         */
        fun notifyChanged() = postValue(this)
    }

    companion object {
        @Volatile
        private var instance: PlaybackRepository? = null

        @JvmStatic
        fun setup(context: Context) {
            // Once an instance exists, later setup calls change nothing.
            synchronized(this) {
                if (instance == null) {
                    // Keeping the application context stops this long-lived object from holding an
                    // activity.
                    instance = PlaybackRepository(context.applicationContext)
                }
            }
        }

        @JvmStatic
        fun getInstance(): PlaybackRepository? = instance
    }
}
