/*
 * Declares the operations a crash-report sink must provide to implementers.
 */
package o

interface CrashReportSink {
    fun setEnabled(enabled: Boolean)
    fun logMessage(message: kotlin.String)
    fun send(key: kotlin.String)
    fun record(entry: ReportEntry, mm: String)
    fun clear()
}
