/*
 * An immutable poll answer identified only by its id. Jackson builds it through the annotated
 * constructor, and equals and hashCode both use that id alone.
 */
package com.prirero.android.ui.livestream.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One answer option of a multiple choice poll. */
public final class PollAnswer {

    private final String id;

    @JsonCreator
    public PollAnswer(@JsonProperty("id") String id) {
        // A null or absent id becomes an empty string, so equals and hashCode never see null. Two
        // answers without an id therefore compare equal.
        this.id = id == null ? "" : id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PollAnswer)) return false;
        return id.equals(((PollAnswer) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "PollAnswer(id=" + id + ")";
    }
}
