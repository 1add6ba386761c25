/*
 * Adds session fields to the shared session state: speakers, times, track, category, room, a tag
 * with text and border colours, and a track indicator colour, all as strings.
 */
package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Information about session list row
 */
public class SessionRowInfo  extends BaseSessionRowInfo {

    private static final long serialVersionUID = -7715658411919219621L;
    public String speakers;
    public String speakerId;
    public String startTime;
    public String endTime;
    public String track;
    public String category;
    public String room;
    public String tag;
    public String tagColor;
    public String tagTitleColor;
    public String tagBorderColor;
    public String trackIndicatorColor;
    public String start;
    public String registered;
}
