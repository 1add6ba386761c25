/*
 * Carries a list header block's subtitle from the JSON "subtitle" key, and compares and hashes it
 * together with the base block content.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.Objects;

/** Content of a list header block: a subtitle under the title. */
public class ListHeaderContent extends BlockContent {
    private static final long serialVersionUID = 1L;

    @JsonProperty("subtitle")
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public boolean equals(Object o) {
        // The cast only runs once super.equals has returned true, and a null subtitle matches only
        // another null subtitle.
        return super.equals(o) && Objects.equals(subtitle, ((ListHeaderContent) o).subtitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), subtitle);
    }
}
