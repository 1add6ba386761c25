/*
 * Renders each nav event's target as a template with the row's values, parses the result as a
 * function uri and executes that function on the fragment. dispatch first picks out the events of
 * one type.
 */
package common;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import o.PrireRoUri;
import shared.TemplateRenderer;

/** Runs the nav events of a doc: each target, a function uri rendered with the row's values. */
public final class EventSpecsRunner {
    private static final String TAG = "EventSpecsRunner";

    private EventSpecsRunner() {
    }

    public static void run(List<NavEvent> events, Fragment fragment, RenderValues values, Context context) {
        // A null list runs nothing.
        if (events == null) {
            return;
        }
        for (NavEvent event : events) {
            // Each event is tried on its own, so one that fails to render, parse or run is logged
            // and the next one still runs.
            try {
                // Null values render against an empty RenderValues.
                String target = TemplateRenderer.render(event.getTarget(), values != null ? values : new RenderValues());
                PrireRoUri.parse(target).toPrireRoFunction().execute(fragment);
            } catch (Exception e) {
                ErrorLogger.log(TAG, "Unable to run nav event: " + event.getTarget(), e);
            }
        }
    }

    /** Runs only the events of [type] (e.g. Success or Fail of the function that ran them). */
    public static void dispatch(List<NavEvent> events, NavEvent.NavEventType type, RenderValues values, Fragment fragment) {
        if (events == null) {
            return;
        }
        // Filtering keeps the events in their original order.
        List<NavEvent> matching = new java.util.ArrayList<>();
        for (NavEvent event : events) {
            if (event.getType() == type) {
                matching.add(event);
            }
        }
        // fragment must be non-null here, since its context is read.
        run(matching, fragment, values, fragment.getContext());
    }
}
