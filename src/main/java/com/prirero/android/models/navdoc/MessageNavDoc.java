/*
 * Extends the renderable nav doc with a chat's settings from JSON. These are its name, the
 * starting recipients and message, the user limit, the admin ids, the video call flag, two nested
 * nav docs for the details and the participant list, and the scripts behind its actions. The
 * nested holders are Serializable so the whole doc can go into a Bundle. The source loader is
 * built on first use from the doc's data source and kept in a transient field, so it is never
 * serialized.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.ds.SourceLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The conversation and new-message nav doc: the chat, its participants' details document, the
 * recipients and message to start with, and the scripts run on the chat's actions.
 * Its rows (the conversation's messages) are drawn as a RenderableNavDoc's.
 */
public class MessageNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 6021843950711368253L;

    public static class Actions implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("participant_interactions")
        protected AppScriptInfo participantInteractions;
        @JsonProperty("rename_chat_room")
        protected AppScriptInfo renameChatRoom;
        /**
         * The send button script is created empty when its key is absent, so getSendButton has an
         * object to return; the other actions stay null without their keys.
         */
        @JsonProperty("send_button")
        protected AppScriptInfo sendButton = new AppScriptInfo();
        @JsonProperty("on_message_sent")
        protected AppScriptInfo onMessageSent;
        @JsonProperty("mark_message_as_read")
        protected AppScriptInfo markMessageAsRead;

        public AppScriptInfo getParticipantInteractions() {
            return participantInteractions;
        }

        public AppScriptInfo getRenameChatRoom() {
            return renameChatRoom;
        }

        public AppScriptInfo getSendButton() {
            return sendButton;
        }

        public AppScriptInfo getOnMessageSent() {
            return onMessageSent;
        }

        public AppScriptInfo getMarkMessageAsRead() {
            return markMessageAsRead;
        }
    }

    /**
     * One participant of a conversation as its details source lists them.
     */
    public static class ParticipantDetails implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("id")
        protected String id;
        /**
         * Defaults to an empty string, so a participant without "full_name" still gives a non-null
         * name; id, description and image url stay null.
         */
        @JsonProperty("full_name")
        protected String fullName = "";
        @JsonProperty("description")
        protected String description;
        @JsonProperty("image_url")
        protected String imageUrl;

        public String getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * What the conversation's details source loads.
     */
    public static class ConversationDetails implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("participants")
        protected List<ParticipantDetails> participants = new ArrayList<>();

        public List<ParticipantDetails> getParticipants() {
            return participants;
        }
    }

    @JsonProperty("actions")
    protected Actions actions = new Actions();
    @JsonProperty("chat_name")
    protected String chatName;
    /**
     * Null when the JSON has no "recipients", unlike adminPidList, which starts as an empty list.
     */
    @JsonProperty("recipients")
    protected List<Map<String, Object>> recipients;
    @JsonProperty("message")
    protected String message;
    /**
     * A boxed Integer, so a missing limit reads as null rather than as 0.
     */
    @JsonProperty("max_users")
    protected Integer maxUsers;
    @JsonProperty("admin_pids")
    protected List<String> adminPidList = new ArrayList<>();
    @JsonProperty("details")
    protected NavDoc details;
    /**
     * participantList starts as a bare NavDoc, while details stays null without its key, so only
     * details needs a null check.
     */
    @JsonProperty("participant_list")
    protected NavDoc participantList = new NavDoc();
    @JsonProperty("enable_video_calls")
    protected boolean enableVideoCalls;

    /**
     * Java serialization skips transient fields, so after a round trip this comes back null and
     * getSourceLoader builds the loader again.
     */
    private transient SourceLoader sourceLoader;

    public Actions getActions() {
        return actions;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public List<Map<String, Object>> getRecipients() {
        return recipients;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMaxUsers() {
        return maxUsers;
    }

    public List<String> getAdminPidList() {
        return adminPidList;
    }

    public NavDoc getDetails() {
        return details;
    }

    public NavDoc getParticipantList() {
        return participantList;
    }

    public boolean getEnableVideoCalls() {
        return enableVideoCalls;
    }

    /**
     * The loader of the doc's data source (the conversation's messages), made once per doc; null
     * when the doc has no data source.
     */
    public SourceLoader getSourceLoader() {
        // Builds the loader at most once per instance while a data source exists, from the data
        // source and the doc's id. Without a data source it stays null and the check runs again on
        // every call.
        if (sourceLoader == null && getDataSource() != null) {
            sourceLoader = SourceLoader.forDataSource(getDataSource(), getId());
        }
        return sourceLoader;
    }
}
