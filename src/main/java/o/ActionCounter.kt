/*
 * Holds four Compose states that decide which rows of the live stream's bottom area show. Reading
 * any value in composition recomposes the reader when it changes.
 */
package o

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Which rows of the live stream's bottom area are shown; the clap box is placed above them and
 * composed only while [showAll] is true.
 */
class ActionCounter(
    showAll: Boolean = false,
    enabled: Boolean = false,
    active: Boolean = false,
    peeking: Boolean = false,
) {
    /**
     * Each state starts from the matching constructor argument; all default to false.
     */
    val showAll: MutableState<Boolean> = mutableStateOf(showAll)
    val enabled: MutableState<Boolean> = mutableStateOf(enabled)
    val active: MutableState<Boolean> = mutableStateOf(active)
    val peeking: MutableState<Boolean> = mutableStateOf(peeking)
}
