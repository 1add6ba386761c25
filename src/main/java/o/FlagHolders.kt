package o

/** Compose state holders under the names the decompiled code uses. */
typealias FlagHolder<T> = androidx.compose.runtime.State<T>
typealias MutableFlagHolder<T> = androidx.compose.runtime.MutableState<T>

/** Writes [value] into the holder. */
fun <T> MutableFlagHolder<T>.update(value: T) {
    this.value = value
}
