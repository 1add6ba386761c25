/*
 * Holds the PDF viewer's flags for a document nav doc as booleans read from JSON, plus the id of
 * the parent document. Each missing flag has its own default: file sharing, the page bar and text
 * search start on, while annotations, highlights, live slides, live voting and the portrait lock
 * start off.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A PDF document nav doc: which annotations, toolbar features and live features the viewer
 * offers, and the document the annotations are saved under.
 */
public class DocumentNavDoc extends NavDoc {
    private static final long serialVersionUID = 4419270362885023163L;

    @JsonProperty("parent_doc_id")
    protected String parentDocId;
    /**
     * annotations_allowed and highlight_annotations_allowed are separate flags, and each getter
     * returns its value exactly as read, without combining the two.
     */
    @JsonProperty("annotations_allowed")
    protected boolean anyAnnotationsAllowed;
    @JsonProperty("highlight_annotations_allowed")
    protected boolean highlightAnnotationsAllowed;
    @JsonProperty("live_slides_enabled")
    protected boolean liveSlidesEnabled;
    @JsonProperty("live_voting_enabled")
    protected boolean liveVotingEnabled;
    /**
     * Initialised to true, so a doc without this key keeps the feature; only an explicit false
     * turns it off.
     */
    @JsonProperty("file_sharing_enabled")
    protected boolean fileSharingEnabled = true;
    @JsonProperty("page_bar_enabled")
    protected boolean pageBarEnabled = true;
    @JsonProperty("portrait_only")
    protected boolean portraitOnly;
    @JsonProperty("text_search_enabled")
    protected boolean textSearchEnabled = true;

    public String getParentDocId() {
        return parentDocId;
    }

    public boolean isAnyAnnotationsAllowed() {
        return anyAnnotationsAllowed;
    }

    public boolean isHighlightAnnotationsAllowed() {
        return highlightAnnotationsAllowed;
    }

    public boolean isLiveSlidesEnabled() {
        return liveSlidesEnabled;
    }

    public boolean isLiveVotingEnabled() {
        return liveVotingEnabled;
    }

    public boolean isFileSharingEnabled() {
        return fileSharingEnabled;
    }

    public boolean isPageBarEnabled() {
        return pageBarEnabled;
    }

    public boolean isPortraitOnly() {
        return portraitOnly;
    }

    public boolean isTextSearchEnabled() {
        return textSearchEnabled;
    }
}
