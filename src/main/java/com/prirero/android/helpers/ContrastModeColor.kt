/*
 * Names the eight color slots a contrast-mode theme can override.
 */
package com.prirero.android.helpers

enum class ContrastModeColor {
    Primary,
    Foreground1,
    Foreground2,
    Background1,
    Background2,
    Background3,
    Background4,
    Background5
}
