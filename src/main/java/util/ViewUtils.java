package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import common.DebouncedClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small view helpers: visibility, sizes in dp, moving a view to another parent, the activity of a
 * view.
 */
public class ViewUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    /** Lays the view out without showing it, so it can be measured and shown later. */
    public static void prepare(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /** Moves the view from its current parent, if any, into parent. */
    public static void attachToParent(View view, ViewGroup parent) {
        if (view.getParent() == parent) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view);
    }

    public static void setDebouncedClickListener(View view, long intervalMillis, Function0<Unit> action) {
        view.setOnClickListener(new DebouncedClickListener(intervalMillis, action));
    }

    /** The activity the view's context belongs to, or null. */
    public static Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The first letters of the first and last words, upper-cased: "ada b lovelace" gives "AL". */
    public static String initials(String name) {
        String[] words = name.split(" ");
        StringBuilder result = new StringBuilder();
        if (words.length > 0 && !words[0].isEmpty()) {
            result.append(words[0].charAt(0));
        }
        if (words.length > 1 && !words[words.length - 1].isEmpty()) {
            result.append(words[words.length - 1].charAt(0));
        }
        return result.toString().toUpperCase();
    }
}
