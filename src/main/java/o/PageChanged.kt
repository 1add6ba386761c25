/*
 * A scanner screen event that carries a page index as its only data.
 */
package o

data class PageChanged(val index: Int) : ScannerScreenEvent()
