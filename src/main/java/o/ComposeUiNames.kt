package o

// Compose ui types under the names the decompiled files give them.
typealias DecorationState = androidx.compose.ui.platform.ViewConfiguration
