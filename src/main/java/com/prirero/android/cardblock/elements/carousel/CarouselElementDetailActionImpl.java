/*
 * Jackson binds only the "path" and "params" keys of a detail action and ignores the rest. Params
 * stay a raw JsonNode tree. CarouselElementViewImpl splices both into a single runscript URL when
 * the detail label is tapped.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;

/** The app script a tap on a carousel's detail label runs: its path and its params as JSON. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselElementDetailActionImpl implements CarouselElementContract.CarouselDetailAction, Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("path")
    private String actionPath;
    @JsonProperty("params")
    private JsonNode actionParams;

    @Override
    public String getActionPath() {
        return actionPath;
    }

    @Override
    public JsonNode getActionParams() {
        return actionParams;
    }
}
