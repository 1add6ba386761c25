package com.prirero.android.fragments.agenda

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Suspends for five seconds, then sets the state to false. If the coroutine is cancelled first,
 * the state is left unchanged.
 */
suspend fun hideBannerAfterDelay(show: MutableState<Boolean>) {
    delay(5.seconds)
    show.value = false
}
