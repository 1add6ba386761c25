/*
 * Maps an annotation's "type" string to a constant; fromString compares exactly, so a different
 * case, an unknown value or null gives null.
 */
package com.prirero.android.models.pdf

/** The kinds of annotation a document's saved annotations hold, by their "type" value. */
enum class PdfAnnotationType(val stringValue: String) {
    HIGHLIGHT("highlight"),
    TEXT("text");

    companion object {
        @JvmStatic
        fun fromString(value: String?): PdfAnnotationType? = values().firstOrNull { it.stringValue == value }
    }
}
