/*
 * Holds one action bar button read from JSON by Jackson through its annotated fields only, since
 * getter and setter detection is turned off. The title is rendered from its template on every
 * read, with a fresh, empty set of render values.
 */
package com.prirero.android.models.navdocsections;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.List;

import shared.TemplateRenderer;

@JsonAutoDetect(
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    isGetterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ActionBarButtonData implements Serializable {
    private static final long serialVersionUID = -1719121215824605273L;
    private static final String validButtonType = "button";

    @JsonProperty("type")
    String mType;
    @JsonProperty("title")
    String mTitleTemplate;
    @JsonProperty("on")
    List<NavEvent> mNavEventSpecs;

    public ActionBarButtonData() {
    }

    public boolean isValid() {
        // Calling equals on the constant means a missing type gives false instead of throwing; any
        // string other than exactly "button" is invalid.
        return validButtonType.equals(mType);
    }

    public String getTitle() {
        return TemplateRenderer.renderTemplate(mTitleTemplate, new RenderValues());
    }

    public List<NavEvent> getNavEventSpecs() {
        return mNavEventSpecs;
    }
}
