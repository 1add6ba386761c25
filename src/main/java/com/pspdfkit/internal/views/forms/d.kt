package com.pspdfkit.internal.views.forms

import android.graphics.Rect
import android.text.DynamicLayout
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint

/**
 * An input filter that assumes parent [e] has a fixed size and discards any
 * input that will cause it to overflow. The preceding input is preserved.
 * Used to deal with text fields that cannot be extended.
 */
class d(private val a: e) : InputFilter {

    private val b = Rect()

    override fun filter(src: CharSequence, start: Int, end: Int, dst: Spanned, dstart: Int, dend: Int): CharSequence? {
        val input = src.subSequence(start, end)
        var stringToFit = input

        val tempPaint = TextPaint().apply { set(a.paint) }

        if (a.maxLines == 1) {
            // This is a single line text field.
            // The string should not be more than the width of the field.
            val width = a.width
            val paddingLeft = a.paddingLeft
            val paddingRight = a.paddingRight

            while (stringToFit.isNotEmpty()) {
                // Adjust size so that input fits.
                val text = dst.replaceRange(dstart, dend, stringToFit).toString()

                tempPaint.textSize = a.a(text)
                tempPaint.getTextBounds(text, 0, text.length, b)

                if (b.width() < width - paddingLeft - paddingRight) {
                    break
                }

                stringToFit = stringToFit.dropLast(1)
            }
        } else {
            // This is a multi line text field.
            // We need to adjust the input to fit into the height of the field.
            val height = a.height
            val paddingBottom = a.paddingBottom
            val paddingTop = a.paddingTop

            // Our text preview with the input added.
            val previewText = SpannableStringBuilder(dst.replaceRange(dstart, dend, stringToFit))

            a.layout?.let { hostLayout ->
                // Adjust size so that input fits; the layout measures with the paint's size.
                tempPaint.textSize = a.a(previewText.toString())
                // Our layout is backed by the previewText text buffer, so we can reuse it,
                // setting the correct width (we assume that this never changes).
                val layout = DynamicLayout(previewText, tempPaint, hostLayout.width, hostLayout.alignment,
                        hostLayout.spacingMultiplier, hostLayout.spacingAdd, false)
                while (stringToFit.isNotEmpty()) {
                    // Will always fit on the same line, we do not need to check the height.
                    if (layout.lineCount == 1 || layout.height < height - paddingBottom - paddingTop) {
                        break
                    }

                    stringToFit = stringToFit.dropLast(1)
                    // The size is set before the replace, which lays the shorter text out again.
                    val shorterText = dst.replaceRange(dstart, dend, stringToFit)
                    tempPaint.textSize = a.a(shorterText.toString())
                    previewText.replace(0, previewText.length, shorterText)
                }
            }
        }

        // Null means the input is accepted unchanged.
        return if (stringToFit == input) null else stringToFit
    }
}
