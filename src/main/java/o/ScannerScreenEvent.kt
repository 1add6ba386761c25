package o

/**
 * Base of the scanner screen's UI events ([Scan] of a code, [PageChanged] between its tabs).
 */
abstract class ScannerScreenEvent
