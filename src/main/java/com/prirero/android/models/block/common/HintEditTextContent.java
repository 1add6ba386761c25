/*
 * Holds an edit text block's starting text and hint, read by Jackson from the "text" and "hint"
 * keys with unknown keys skipped. Two contents are equal when the base content and both strings
 * match.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.Objects;

/** The content of an edit text block: the text it starts with and its hint. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HintEditTextContent extends BlockContent {
    private static final long serialVersionUID = 1L;

    @JsonProperty("text")
    private String text;
    @JsonProperty("hint")
    private String hint;

    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        HintEditTextContent that = (HintEditTextContent) o;
        // Objects.equals accepts null on either side, so two missing hints are equal, but a
        // missing hint and an empty one are not.
        return Objects.equals(text, that.text) && Objects.equals(hint, that.hint);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), text, hint);
    }
}
