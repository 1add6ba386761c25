package o

import androidx.compose.runtime.MutableState

/** Writes [value] into the holder. */
fun <T> MutableState<T>.update(value: T) {
    this.value = value
}
