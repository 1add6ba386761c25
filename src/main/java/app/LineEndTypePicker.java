/*
 * Builds a picker over LineEndType values in which each choice appears with a preview drawable.
 * buildItems prepares the list before the superclass constructor receives it. When isLineStart is
 * true, each type is drawn at the line start with NONE at the end; when false, the ends swap. A
 * pick is then reported to the optional listener.
 */
package app;

import android.content.Context;
import android.util.TypedValue;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ne;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.views.inspector.views.a;

import java.util.ArrayList;
import java.util.List;

public class LineEndTypePicker extends a<LineEndType> {
    private OnLineEndTypePickedListener listener;

    public LineEndTypePicker(Context context, String title, List<LineEndType> items, LineEndType currentItem, boolean isLineStart, OnLineEndTypePickedListener listener) {
        super(context, title, buildItems(context, items, isLineStart), currentItem);
        this.listener = listener;
    }

    /**
     * Static because it runs inside the super(...) call, before any instance field is set.
     */
    private static List<b<LineEndType>> buildItems(Context context, List<LineEndType> items, boolean isLineStart) {
        List<b<LineEndType>> result = new ArrayList();
        pk themeHelper = pk.a(context);
        // The stroke is 2dp converted to pixels for this screen.
        int scaledStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics());
        int drawColor = themeHelper.a();
        for (LineEndType type : items) {
            // Every preview shares one color and one stroke width, both computed once before the
            // loop.
            float strokeWidth = (float) scaledStrokeWidth;
            ne drawable = new ne(context, drawColor, strokeWidth, LineStylePresets.DEFAULT, isLineStart ? type : LineEndType.NONE, isLineStart ? LineEndType.NONE : type);
            result.add(new b<>(drawable, type));
        }
        return result;
    }

    @Override
    public void onItemPicked(LineEndType item) {
        // With no listener, a pick is not reported.
        if (this.listener != null) {
            this.listener.onLineEndTypePicked(this, item);
        }
    }

    public interface OnLineEndTypePickedListener {
        void onLineEndTypePicked(LineEndTypePicker picker, LineEndType lineEndType);
    }
}
