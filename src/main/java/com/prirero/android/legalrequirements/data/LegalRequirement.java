/*
 * Holds one legal document entry read from JSON, where url fills link and link_label fills
 * linkLabel; link and text start as empty strings when absent.
 */
package com.prirero.android.legalrequirements.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LegalRequirement implements Serializable {

    public LegalRequirement() {
        link = "";
        text = "";
    }

    @JsonProperty("id")
    public String id;

    @JsonProperty("url")
    public String link;

    @JsonProperty("label")
    public String label;

    @JsonProperty("link_label")
    public String linkLabel;

    @JsonProperty("text")
    public String text;

    public boolean isAccepted;


}
