// Stand-in for PSPDFKit's internal view utilities (com.pspdfkit.internal.qq, not on Maven Central): only the
// members this project's files call. Plain view arithmetic; it renders nothing.
package com.pspdfkit.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

public final class qq {
    private qq() {
    }

    /** Converts density-independent pixels to pixels for the context's display. */
    public static int a(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** The activity the view is shown in; throws when the view's context belongs to no activity. */
    public static Activity a(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("The view is not shown in an activity.");
    }

    /** Runs the action once the view is laid out: now if it already is, else after its next layout pass. */
    public static void a(View view, Runnable action) {
        if (view.isLaidOut()) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }
}
