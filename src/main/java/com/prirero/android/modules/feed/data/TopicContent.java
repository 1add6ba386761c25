/*
 * Carries a post's fields as Jackson reads them from the block JSON, each under its snake_case
 * key, and hands them out through getters only; nothing here sets them after reading. Comments
 * reuse it through CommentContent, and the inline blocks come from BaseFeedContent. Unknown keys
 * are skipped, so fields this class does not know do not stop the post from being read.
 */
package com.prirero.android.modules.feed.data;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Content of a feed post: the author's name (the title) with the feed it was posted in, when it
 * was posted, its text (shortened behind "expand" unless the full text is asked for), its image or
 * video, and the files attached to it; the comments come as inline blocks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicContent extends BaseFeedContent {
    private static final long serialVersionUID = 1L;

    @JsonProperty("time")
    private String time;
    @JsonProperty("description")
    private String description;
    @JsonProperty("show_full_text")
    private boolean showFullText;
    @JsonProperty("feed_preposition")
    private String feedPreposition;
    @JsonProperty("feed_name")
    private String feedName;
    @JsonProperty("image_url")
    private String imageUrl;
    /** Width to height of the image; 1 means unknown (the loaded image tells it). */
    @JsonProperty("image_aspect_ratio")
    private double imageAspectRatio = 1.0;
    @JsonProperty("video_url")
    private String videoUrl;
    @JsonProperty("video_id")
    private String videoId;
    @JsonProperty("attachments")
    private List<Attachment> attachments = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public boolean isShowFullText() {
        return showFullText;
    }

    public String getFeedPreposition() {
        return feedPreposition;
    }

    public String getFeedName() {
        return feedName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getImageAspectRatio() {
        return imageAspectRatio;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    /** Whether the post shows a video: its image is then the video's thumbnail. */
    public boolean isVideoContent() {
        // TextUtils.isEmpty is true for null and for "", so only a non-empty video URL counts; a
        // video id alone, or an image alone, gives false.
        return !TextUtils.isEmpty(videoUrl);
    }

    public List<Attachment> getAttachments() {
        // Falls back to a new empty list on each call while the field is null; that list is not
        // stored, so adding to it does not change the post.
        return attachments != null ? attachments : new ArrayList<>();
    }

    /** A file attached to a post: its title, a line under it, its icon and what a tap runs. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Attachment implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("title")
        private String title;
        @JsonProperty("subtitle")
        private String subtitle;
        @JsonProperty("icon_url")
        private String iconUrl;
        @JsonProperty("action")
        private AppScriptInfo action;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public AppScriptInfo getAction() {
            return action;
        }
    }
}
