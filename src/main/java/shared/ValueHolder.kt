package shared

import androidx.compose.runtime.State

/** The state's current value; a read inside composition subscribes to it. */
fun <T> State<T>.current(): T = value
