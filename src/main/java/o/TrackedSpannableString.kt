/*
 * SpannableString that records each span as it is set, with its range, so URL link ranges can be
 * read back later.
 */
package o

import android.text.SpannableString
import android.text.style.URLSpan

/**
 * [SpannableString] that tracks all added spans, giving access to the URLSpan values it holds.
 */
class TrackedSpannableString(source: CharSequence) : SpannableString(source) {

    private val spans = mutableListOf<SpanInfo>()

    override fun removeSpan(what: Any?) {
        super.removeSpan(what)
        spans.removeAll { it.span == what }
    }

    override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
        super.setSpan(what, start, end, flags)
        spans.add(SpanInfo(what, start, end))
    }

    inner class SpanInfo(val span: Any?, val start: Int, val end: Int)

    companion object {

        @JvmStatic
        fun TrackedSpannableString.urlRanges(): List<LinkRange> {
            // Keeps only URLSpan records, in the order they were set, and returns each as a
            // LinkRange of its url, start and end.
            return spans.filter { it.span is URLSpan }.map { it.span as URLSpan?
                LinkRange(it.span!!.url, it.start, it.end)
            }
        }
    }
}
