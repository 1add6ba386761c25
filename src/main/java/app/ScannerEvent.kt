package app

/** What the scanner screen tells its view model. */
sealed interface ScannerEvent

/** The camera read a code. */
data class ScanData(val data: String) : ScannerEvent

/** The result sheet was opened fully. */
object ExpandSheet : ScannerEvent

/** The result sheet was collapsed to its header. */
object CollapseSheet : ScannerEvent

/** The result sheet was closed. */
object DismissSheet : ScannerEvent

/** The tab at [index] was selected. */
data class TabSelected(val index: Int) : ScannerEvent
