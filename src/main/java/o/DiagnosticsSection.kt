/*
 * Immutable value type pairing a header with its rows, compared by content.
 */
package o

data class DiagnosticsSection(@JvmField val header: String, @JvmField val rows: List<DiagnosticsRow>)
