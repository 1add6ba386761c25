/*
 * Holds an attachment block's content as Jackson reads it, with unknown keys ignored. The getters
 * replace missing values with an empty list for the media types and an empty string for each
 * remove label, while the urls stay null when absent.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.ArrayList;

/**
 * The content of an attachment block: the photo or video already attached (its url), the icons of
 * the gallery and camera buttons, the longest video the camera records (seconds), the media types
 * it takes and the labels of the remove button (for a photo, a video, or either).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentContent extends BlockContent {
    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    private String url;
    @JsonProperty("gallery_icon_url")
    private String galleryIconUrl;
    @JsonProperty("camera_icon_url")
    private String cameraIconUrl;
    /**
     * A primitive int, so a missing key reads as 0.
     */
    @JsonProperty("video_max_length")
    private int videoMaxLength;
    /**
     * Starts empty, so only an explicit JSON null makes it null.
     */
    @JsonProperty("supported_types")
    private ArrayList<String> supportedTypes = new ArrayList<>();
    @JsonProperty("remove_label")
    private String removeLabel;
    @JsonProperty("remove_photo_label")
    private String removePhotoLabel;
    @JsonProperty("remove_video_label")
    private String removeVideoLabel;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // The only setter, so the url is the one field callers can change after reading.
        this.url = url;
    }

    public String getGalleryIconUrl() {
        return galleryIconUrl;
    }

    public String getCameraIconUrl() {
        return cameraIconUrl;
    }

    public int getVideoMaxLength() {
        return videoMaxLength;
    }

    public ArrayList<String> getSupportedTypes() {
        // Returns the stored list itself when present, so changes to it stick; the empty fallback
        // is new on each call and is not kept.
        return supportedTypes != null ? supportedTypes : new ArrayList<>();
    }

    /** The remove button's label for either kind; "" when the block names none. */
    public String getRemoveLabel() {
        return removeLabel != null ? removeLabel : "";
    }

    public String getRemovePhotoLabel() {
        return removePhotoLabel != null ? removePhotoLabel : "";
    }

    public String getRemoveVideoLabel() {
        return removeVideoLabel != null ? removeVideoLabel : "";
    }
}
