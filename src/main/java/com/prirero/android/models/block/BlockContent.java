/*
 * Holds the title every block content has, read from "title". Equality needs the same runtime
 * class and equal titles, and two null titles count as equal. hashCode uses the title alone, so
 * equal contents hash alike.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * The "content" of a block's data: what the block shows. Every block has a title; the content
 * classes of the block types add their own fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockContent implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String titleText;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A subclass without its own equals compares by class and title only.
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(titleText, ((BlockContent) o).titleText);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(titleText);
    }
}
