/*
 * Holds a list row's content, a subtitle and a right-hand image URI, beside the shared
 * BlockContent fields; ListRowBlockInfo uses it as its content type.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/** Content of a row of a list block: a subtitle and an image on the right. */
public class ListRowBlockContent extends BlockContent {
    private static final long serialVersionUID = 1L;

    @JsonProperty("subtitle")
    private String subtitleText;
    @JsonProperty("right_image_uri")
    private String rightImageUri;

    public String getSubtitleText() {
        return subtitleText;
    }

    public String getRightImageUri() {
        return rightImageUri;
    }

    @Override
    public boolean equals(Object o) {
        // The two fields are compared only after the superclass equality holds.
        if (!super.equals(o)) return false;
        ListRowBlockContent that = (ListRowBlockContent) o;
        return Objects.equals(subtitleText, that.subtitleText) && Objects.equals(rightImageUri, that.rightImageUri);
    }

    @Override
    public int hashCode() {
        // Includes the superclass hash so that objects equal by equals hash alike.
        return Objects.hash(super.hashCode(), subtitleText, rightImageUri);
    }
}
