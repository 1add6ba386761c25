package common

/** Another name the theme code uses for [ErrorLogger]. */
typealias ThemeLogger = ErrorLogger
