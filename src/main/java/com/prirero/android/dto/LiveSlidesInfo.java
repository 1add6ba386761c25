/*
 * A Jackson DTO for a live-session message: a mode string, a slide index and optional polling
 * details. JsonAutoDetect turns off getter and setter detection, so binding goes through the
 * @JsonProperty fields only, and the converting getters are never treated as JSON properties.
 * Callers read the converted values: an enum mode and a zero-based page, or null.
 */
package com.prirero.android.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.InteractiveSession;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LiveSlidesInfo {

    /**
     * The wire index counts from 1 while pages here count from 0, so one is subtracted, and the
     * lowest valid wire value is 1.
     */
    private static final int WS_PAGE_OFFSET = 1;
    private static final int MIN_PAGE_WS_NUMBER = 1;

    @JsonProperty("mode")
    String mMode;

    @JsonProperty("slideindex")
    Integer mPageToDisplay;

    @JsonProperty("polling")
    LiveVoteInfo mVotingInfo;

    public LiveSlidesInfo() {
    }

    public LiveMode getMode() {
        // An absent or unknown mode string comes back as UNDEFINED, never as null.
        return LiveMode.fromString(mMode);
    }

    public Integer getPageToDisplay() {
        // The check is in effect mPageToDisplay > 0: slideindex 3 gives page 2, 1 gives 0, and 0,
        // a negative value or a missing index gives null.
        if (mPageToDisplay != null && mPageToDisplay > MIN_PAGE_WS_NUMBER - WS_PAGE_OFFSET) {
            return mPageToDisplay - WS_PAGE_OFFSET;
        }
        return null;
    }

    public LiveVoteInfo getVotingInfo() {
        return mVotingInfo;
    }

    @JsonAutoDetect(
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            isGetterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class LiveVoteInfo {

        @JsonProperty("question_id")
        String mVoteQuestionId;

        @JsonProperty("interactivesession_doc")
        InteractiveSession mVoteNavDoc;

        public LiveVoteInfo() {
        }

        public String getVoteQuestionId() {
            return mVoteQuestionId;
        }

        public InteractiveSession getVoteNavDoc() {
            return mVoteNavDoc;
        }
    }

    public enum LiveMode {
        /**
         * Matching uses the wire strings, not the constant names. UNDEFINED's empty string means a
         * blank or whitespace-only mode trims to "" and matches it directly.
         */
        SLIDES("slide"), Voting("polling"), UNDEFINED("");

        final String stringValue;

        LiveMode(String s) {
            stringValue = s;
        }

        public static LiveMode fromString(String value) {
            if (value == null) {
                return UNDEFINED;
            }
            for (LiveMode mode: values()) {
                // Only the incoming value is trimmed and the match is case-sensitive: " polling "
                // gives Voting, while "Slide" falls through to UNDEFINED.
                if (value.trim().equals(mode.stringValue)) {
                    return mode;
                }
            }
            return UNDEFINED;
        }
    }
}
