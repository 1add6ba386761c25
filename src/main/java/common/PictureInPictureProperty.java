/*
 * An analytic property whose duration goes into the inherited field. Its state and a private copy
 * of the analytic params are written by Jackson under state and analytic_params.
 */
package common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.analytics.events.PictureInPictureEvent;

import java.util.Map;

/** Data of a picture-in-picture event: how long it lasted, its state and the nav doc's analytic params. */
public class PictureInPictureProperty extends AnalyticProperty {
    @JsonProperty("state")
    public final String state;
    @JsonProperty("analytic_params")
    public final Map<String, Object> analyticParams;

    public PictureInPictureProperty(long duration, PictureInPictureEvent.State state, Map<String, ?> analyticParams) {
        setDuration(duration);
        // state must not be null; its getValue string is what is serialized.
        this.state = state.getValue();
        // The copy keeps later changes to the caller's map out of the event; null stays null.
        this.analyticParams = analyticParams == null ? null : new java.util.HashMap<>(analyticParams);
    }
}
