/*
 * Scanner screen event that carries the scanned code string.
 */
package o

data class Scan(val scannedCode: String) : ScannerScreenEvent()
