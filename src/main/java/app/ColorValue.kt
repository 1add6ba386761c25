package app

/** Other names callers use for Compose's [androidx.compose.ui.graphics.Color] and [androidx.compose.ui.unit.TextUnit]. */
typealias ColorValue = androidx.compose.ui.graphics.Color
typealias FontSize = androidx.compose.ui.unit.TextUnit
