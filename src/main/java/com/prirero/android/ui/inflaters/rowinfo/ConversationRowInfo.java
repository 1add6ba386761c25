package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Information about list row for conversation view
 */
public class ConversationRowInfo extends BaseRowInfo {

    private static final long serialVersionUID = -5615889567293919111L;

    /**
     * Rows carry both a raw timestamp and a preformatted date string, and neither is derived from
     * the other here.
     */
    public boolean unread;
    public String img;
    public long timestamp;
    public String lastMessage;
    public String name;
    public boolean online;
    public String date;

    public String avatarUrl;

    /*
     * A message of the conversation: its id, conversation, sender pid, text (or the text of a
     * system notice), the time shown, its type ("text", "callstart", "callstop", ...), its read
     * status, whether it is still being sent and whether the call it starts is still on.
     */
    public String id = "";
    public String conversationId = "";
    public String pid = "";
    public String message;
    public String systemMessage;
    public String time;
    public String type;
    public String status;
    public boolean sending;
    public boolean callActive;
}
