/*
 * Extends NavDoc with the fields of the meeting editor, read by Jackson under the keys given on
 * each field. Every field but the meeting has a default, so those getters return a value even when
 * the JSON leaves the key out, unless the JSON sets it to null.
 */
package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.NavDoc;

import java.io.Serializable;

/**
 * The new and edit meeting nav doc ("newmeeting_nav"): the meeting being edited, if any, where the
 * participants and the offered durations come from, and the script the action button runs (create,
 * update or delete the meeting).
 */
public class MeetingNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    /**
     * Groups the "action_button" key under "actions"; the button defaults to an empty
     * AppScriptInfo when it is missing.
     */
    public static class Actions implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("action_button")
        protected AppScriptInfo actionButton = new AppScriptInfo();

        public AppScriptInfo getActionButton() {
            return actionButton;
        }
    }

    @JsonProperty("actions")
    protected Actions actions = new Actions();
    @JsonProperty("meeting")
    protected MeetingData meetingData;
    @JsonProperty("participants")
    protected NavDoc participants = new NavDoc();
    @JsonProperty("durations")
    protected NavDoc durationsList = new NavDoc();
    @JsonProperty("search_on_demand")
    protected boolean searchOnDemand;

    public Actions getActions() {
        return actions;
    }

    /** The meeting being edited; null when a new meeting is created. */
    public MeetingData getMeetingData() {
        return meetingData;
    }

    public NavDoc getParticipants() {
        return participants;
    }

    /** The offered durations: a doc whose data source lists them, with their mustache templates. */
    public NavDoc getDurationsList() {
        return durationsList;
    }

    /** Whether participants are searched on the server as the user types, instead of preloaded. */
    public boolean isSearchOnDemand() {
        return searchOnDemand;
    }
}
