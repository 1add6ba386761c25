/*
 * Carries a slider's auto-slide interval, read from the block's "slider_config".
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** How a slider turns its pages: every "auto_sliding_millis" ms, or only by hand when missing. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SliderConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so a missing key reads as null rather than 0, while an explicit 0 stays 0.
     */
    @JsonProperty("auto_sliding_millis")
    protected Long autoSlidingMillis;

    public Long getAutoSlidingMillis() {
        return autoSlidingMillis;
    }
}
