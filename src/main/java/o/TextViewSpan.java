/*
 * Marker span that ties spannable text to the TextView showing it, holding the view through a weak
 * reference so the span alone does not keep it reachable.
 */
package o;

import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TextViewSpan {
	private final WeakReference<TextView> textViewRef;

	public static TextView getTextView(Spanned spanned) {
		// Only the first span found is used; returns null when there is none or when the view has
		// been garbage collected.
		TextViewSpan[] textViewSpanArr = spanned.getSpans(0, spanned.length(), TextViewSpan.class);
		if (textViewSpanArr == null || textViewSpanArr.length <= 0) {
			return null;
		}
		return textViewSpanArr[0].textViewRef.get();
	}

	public static void attach(Spannable spannable, TextView textView) {
		// Existing markers are removed first, so at most one marker covers the text.
		TextViewSpan[] textViewSpanArr = spannable.getSpans(0, spannable.length(), TextViewSpan.class);
		if (textViewSpanArr != null) {
			for (TextViewSpan removeSpan : textViewSpanArr) {
				spannable.removeSpan(removeSpan);
			}
		}
		// The span keeps covering text inserted at either end.
		spannable.setSpan(new TextViewSpan(textView), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	}

	private TextViewSpan(TextView textView) {
		this.textViewRef = new WeakReference<>(textView);
	}
}
