package app

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the progress animation, a mutex and two boolean states.
 *
 * @param initialRefreshing initial value of [refreshing].
 */
class RefreshState(initialRefreshing: Boolean) {
    @JvmField
    val progress = Animatable(0f, Float.VectorConverter, 0.01f)

    @JvmField
    val mutex = MutatorMutex()

    @JvmField
    val refreshing = mutableStateOf(initialRefreshing)

    /**
     * Always starts false, whatever initialRefreshing is.
     */
    @JvmField
    val refreshTrigger = mutableStateOf(false)
}
