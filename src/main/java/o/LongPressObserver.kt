package o

// The focus state of the home feed's search field, under the name its toolbar observer gives it.
typealias LongPressObserver = androidx.compose.ui.focus.FocusState
