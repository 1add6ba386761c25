/*
 * Serializable base document that holds a JSON _id and _rev. Its setters ignore empty input, and
 * the id can be set only while it is still empty.
 */
package com.prirero.android.api;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PrireRoDocument implements Serializable {

    @JsonProperty("_id")
    public String id;
    @JsonProperty("_rev")
    public String revision;

    @JsonIgnore
    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Keeps the first non-empty id. Once an id is stored, later calls are ignored, and null or
        // empty input never clears it.
        if (TextUtils.isEmpty(this.id) && !TextUtils.isEmpty(id))
            this.id = id;
    }

    @JsonIgnore
    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        if (!TextUtils.isEmpty(revision))
            this.revision = revision;
    }

    @JsonIgnore
    public boolean isNew() {
        // Only null counts as new. setRevision skips null or empty input, so calling it with
        // either leaves this result unchanged.
        return revision == null;
    }
}
