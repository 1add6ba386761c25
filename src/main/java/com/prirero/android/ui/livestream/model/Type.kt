/*
 * Poll kinds, which Jackson matches against the "type" string by exact constant name.
 */
package com.prirero.android.ui.livestream.model

/** Kind of a poll execution. */
enum class Type {
    MULTIPLE_CHOICE,
    WORD_CLOUD
}
