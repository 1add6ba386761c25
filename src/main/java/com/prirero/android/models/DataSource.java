/*
 * Holds a nav doc's data source as Jackson reads it. The raw "source" is kept as given and, when
 * it is a map, split into the script path, url, method, headers and params that the getters
 * return. Only setSource writes those derived fields, so a non-map source leaves them as they
 * were. getReloadTriggers builds a new ReloadTriggers from "reload_on" on every call.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.ReloadTriggers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The "ds" of a nav doc: where its content comes from (an app script, a url of the event's node
 * server, or the enumerated source itself) and the events that reload it.
 */
public class DataSource implements Serializable {
    private static final long serialVersionUID = 6641723035349781902L;

    public enum Type {
        @JsonProperty("enum") Enum,
        @JsonProperty("url") URL,
        @JsonProperty("js") JavaScript
    }

    @JsonProperty("type")
    private Type sourceType;
    /**
     * Kept exactly as parsed, map or not, and written back out under "source".
     */
    private Object source;
    /**
     * Starts empty, so getParams gives a map even when the source names no params.
     */
    private Map<String, Object> params = new HashMap<>();
    private String jsPath;
    private String sourceUrl;
    private String method;
    private Map<String, String> sourceHeaders;
    @JsonProperty("reload_on")
    private Map<String, Object> reloadOn;
    /** The source's "show" value; a row whose source has one is drawn fresh, never reused. */
    @JsonProperty("show")
    private String show;

    public Type getSourceType() {
        return sourceType;
    }

    @JsonProperty("source")
    public Object getSource() {
        return source;
    }

    /**
     * A map source names its script "path" or its "url", with "method", "headers" and "params";
     * any other source (an enumerated list) is the content itself.
     */
    @JsonProperty("source")
    @SuppressWarnings("unchecked")
    public void setSource(Object source) {
        this.source = source;
        if (source instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) source;
            // Path, url and method must each be a string or absent, and headers a map, or the cast
            // throws ClassCastException; absent keys give null.
            jsPath = (String) map.get("path");
            sourceUrl = (String) map.get("url");
            method = (String) map.get("method");
            sourceHeaders = (Map<String, String>) map.get("headers");
            if (map.get("params") instanceof Map) {
                // Copied into a new HashMap, so edits through getParams leave the source map
                // alone; a missing or non-map "params" keeps the earlier map.
                params = new HashMap<>((Map<String, Object>) map.get("params"));
            }
        }
    }

    @JsonIgnore
    public Map<String, Object> getParams() {
        return params;
    }

    @JsonIgnore
    public String getJsPath() {
        return jsPath;
    }

    @JsonIgnore
    public String getSourceUrl() {
        return sourceUrl;
    }

    @JsonIgnore
    public String getMethod() {
        return method;
    }

    @JsonIgnore
    public Map<String, String> getSourceHeaders() {
        return sourceHeaders;
    }

    public String getShow() {
        return show;
    }

    @JsonIgnore
    public ReloadTriggers getReloadTriggers() {
        return new ReloadTriggers(reloadOn);
    }
}
