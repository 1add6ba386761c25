/*
 * Holds an image block's content, read by Jackson from "image_uri" and "content_description", on
 * top of the shared BlockContent fields.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/** Content of an image block: the image address and its description for accessibility. */
public class ImageContent extends BlockContent {
    private static final long serialVersionUID = 1L;

    @JsonProperty("image_uri")
    private String imageUri;
    @JsonProperty("content_description")
    private String contentDescription;

    public String getImageUri() {
        return imageUri;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    @Override
    public boolean equals(Object o) {
        // The superclass result gates the comparison: false there ends it, and true goes on to
        // compare both fields.
        if (!super.equals(o)) return false;
        ImageContent that = (ImageContent) o;
        return Objects.equals(imageUri, that.imageUri) && Objects.equals(contentDescription, that.contentDescription);
    }

    @Override
    public int hashCode() {
        // Mixes in the superclass hash so the fields it compares count as well.
        return Objects.hash(super.hashCode(), imageUri, contentDescription);
    }
}
