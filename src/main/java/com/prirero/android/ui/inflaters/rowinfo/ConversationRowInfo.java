package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Information about list row for conversation view
 */
public class ConversationRowInfo extends RowInfo {

    private static final long serialVersionUID = -5615889567293919111L;

    /**
     * Rows carry both a raw timestamp and a preformatted date string, and neither is derived from
     * the other here.
     */
    public boolean unread;
    public String subtitle;
    public String img;
    public String badge;
    public long timestamp;
    public String lastMessage;
    public String name;
    public String title;
    public boolean online;
    public String date;
    public String backgroundImage;

    public String avatarUrl;
}
