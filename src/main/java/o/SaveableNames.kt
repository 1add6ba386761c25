package o

// Renamed Compose runtime-saveable types, joined to the library's own.
typealias ValueSaver<Original, Saveable> = androidx.compose.runtime.saveable.Saver<Original, Saveable>
