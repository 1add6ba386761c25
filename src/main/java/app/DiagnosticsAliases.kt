package app

/** The view model's name for the diagnostics repository (comes in with o.DiagnosticsRepositoryImpl). */
typealias DefaultDiagnosticsRepository = o.DiagnosticsRepositoryImpl
