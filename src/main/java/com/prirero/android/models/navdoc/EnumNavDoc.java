/*
 * Holds the app menu's header rows, element rows and banner flag as read from JSON. Both lists
 * start empty, so a doc without them gives empty lists. The getters return the lists themselves,
 * not copies.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.SpotManRowNavDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * The doc of an "enum_nav" (the app menu): its header rows, then its element rows (those shown in
 * the nav bar are left out of the menu); with the banner layout the profile row is drawn as a
 * banner.
 */
public class EnumNavDoc extends NavDoc {
    private static final long serialVersionUID = -6052716873306152113L;

    @JsonProperty("headers")
    protected List<RowNavDoc> headers = new ArrayList<>();
    @JsonProperty("elements")
    protected List<SpotManRowNavDoc> elements = new ArrayList<>();
    /**
     * False unless the JSON sets "banner_layout".
     */
    @JsonProperty("banner_layout")
    protected boolean bannerLayoutEnabled;

    public List<RowNavDoc> getHeaders() {
        return headers;
    }

    public List<SpotManRowNavDoc> getElements() {
        return elements;
    }

    public boolean isBannerLayoutEnabled() {
        return bannerLayoutEnabled;
    }
}
