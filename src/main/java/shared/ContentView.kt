package shared

/** The Compose host view of the offline home screen; its rows send broadcasts through its context. */
typealias ContentView = androidx.compose.ui.platform.ComposeView
