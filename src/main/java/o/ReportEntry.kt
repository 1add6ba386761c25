package o

/** An entry passed to a [CrashReportSink] for recording. */
interface ReportEntry
