/*
 * Holds an interactive session's id and its voting and comments maps as read from JSON. Each
 * feature counts as available only when its map exists and CouchTyper reads its "enabled" entry as
 * true.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.helpers.CouchTyper;

import java.io.Serializable;
import java.util.Map;

/**
 Represents an Interactive Session JSON definition
 */
public class InteractiveSession implements Serializable {
    private static final long serialVersionUID = 6492884930026962588L;

    @JsonProperty(value = "_id")
    protected String id;
    @JsonProperty(value = "voting")
    private Map<String, Object> mVoteInfo;
    @JsonProperty(value = "comments")
    private Map<String, Object> comments;

    public String getId() {
        // A missing id reads as an empty string, so callers can use the result without a null
        // check.
        return id != null ? id : "";
    }

    public Map<String, Object> getVoteInfo() {
        return mVoteInfo;
    }

    public Map<String, Object> getComments() {
        return comments;
    }

    public boolean hasVotes() {
        // A null voting map short-circuits to false before CouchTyper is consulted.
        return mVoteInfo != null
                && CouchTyper.asBoolean(mVoteInfo.get("enabled"), false);
    }

    public boolean hasComments() {
        return comments != null
                && CouchTyper.asBoolean(comments.get("enabled"), false);
    }
}
