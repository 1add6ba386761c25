/*
 * Holds a text block's content as Jackson reads it: five optional strings beside the shared
 * BlockContent fields, each null when its key is absent. Equality and hashing extend those of the
 * superclass, so all fields count.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Content of a text block: subtitle, body and up to three images (by the title, left and right).
 * Texts and image addresses may be templates.
 */
public class TextContent extends BlockContent {
    private static final long serialVersionUID = 1L;

    @JsonProperty("subtitle")
    private String subtitleText;
    @JsonProperty("body")
    private String bodyText;
    @JsonProperty("title_image_uri")
    private String titleImageUri;
    @JsonProperty("left_image_uri")
    private String leftImageUri;
    @JsonProperty("right_image_uri")
    private String rightImageUri;

    public String getSubtitleText() {
        return subtitleText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getTitleImageUri() {
        return titleImageUri;
    }

    public String getLeftImageUri() {
        return leftImageUri;
    }

    public String getRightImageUri() {
        return rightImageUri;
    }

    @Override
    public boolean equals(Object o) {
        // A false superclass result ends the check; otherwise all five fields must match, with
        // null matching null through Objects.equals.
        if (!super.equals(o)) return false;
        TextContent that = (TextContent) o;
        return Objects.equals(subtitleText, that.subtitleText) && Objects.equals(bodyText, that.bodyText)
                && Objects.equals(titleImageUri, that.titleImageUri) && Objects.equals(leftImageUri, that.leftImageUri)
                && Objects.equals(rightImageUri, that.rightImageUri);
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and mixes in the five fields, so texts that are equal by
        // equals hash alike.
        return Objects.hash(super.hashCode(), subtitleText, bodyText, titleImageUri, leftImageUri, rightImageUri);
    }
}
