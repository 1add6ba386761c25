package shared

import androidx.compose.runtime.State

/** A Compose state read by the decompiled offline-home code. */
typealias ValueHolder<T> = State<T>

/** The state's current value; a read inside composition subscribes to it. */
fun <T> State<T>.current(): T = value
