/*
 * Adds message data to the shared row fields: author, body, sender, times, status, a label with
 * int colours and a position within count.
 */
package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Information about a message list row.
 */
public class MessageRowInfo extends BaseRowInfo {

    public String author;
    public String body;
    public String sender;
    public String sentAt;
    public int position;
    public int count;
    public String time;
    public String status;
    public String label;
    public int labelColor;
    public int labelTextColor;
    public String senderName;
}
