/*
 * Describes the empty-state content built from JSON, where each text getter renders its stored
 * template with a new RenderValues on every call, so no rendered text is cached.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;

import shared.TemplateRenderer;

/**
 * With getter and setter detection off, Jackson does not treat getTitle and the other render
 * methods as properties; only the annotated fields are read and written.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class NoDataPlaceholder implements Serializable{

    private static final long serialVersionUID = -1132188588867630959L;
    @JsonProperty("title_text")
    String mTitleTemplate;
    @JsonProperty("subtitle_text")
    String mDescriptionTemplate;
    @JsonProperty("button_text")
    String mButtonCaptionTemplate;
    @JsonProperty("on")
    ArrayList<NavEvent>mNavEventSpecs;
    
    public String getTitle(){
        return TemplateRenderer.render(mTitleTemplate, new RenderValues());
    };

    public String getDescription(){
        return TemplateRenderer.render(mDescriptionTemplate, new RenderValues());
    };

    public String getButtonCaption(){
        return TemplateRenderer.render(mButtonCaptionTemplate, new RenderValues());
    }

    public ArrayList<NavEvent> getNavEventSpecs() {
        // A missing "on" list is replaced by an empty one that is stored, so later calls return
        // that same list and items added to it are kept.
        if (mNavEventSpecs == null) {
            mNavEventSpecs = new ArrayList<NavEvent>();
        }
        return mNavEventSpecs;
    }
    
}
