/*
 * Jackson reads the action's "params" object into an AppScriptInfo, so the action carries the
 * script path, params and listParams; other keys are ignored.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

/** One click action of the older blocks: the app script it runs ("params": its path and params). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Action implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("params")
    public AppScriptInfo params;
}
