/*
 * Adds a url and a map of request headers to the base nav doc. The headers start as an empty
 * HashMap, so a doc without "request_headers" gives an empty map, and the getter returns that map
 * itself.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A nav doc that shows a page from a url (a template), fetched with the given request headers.
 */
public class HttpNavDoc extends NavDoc {
    private static final long serialVersionUID = -1830594826734460919L;

    @JsonProperty("url")
    protected String url;
    @JsonProperty("request_headers")
    protected Map<String, String> requestHeaders = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
