/*
 * Adds a second set of session fields: times, host, room, track, category, tag colours,
 * registration, and nullable Boolean flags.
 */
package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Second version of session row
 */
public class Session2RowInfo extends BaseSessionRowInfo {

    private static final long serialVersionUID = -1204500760091969706L;

    public String endTime;
    public String hostName;
    public String room;
    public String track;
    /**
     * Hides BaseRowInfo.description; code holding a BaseRowInfo reference reads the other field.
     */
    public String description;
    public String startTime;
    public String category;
    public Boolean favorite;
    public String start;
    public String end;
    public String fullLineTitle;
    public String tag;
    public String registered;
    public String tagColor;
    public String tagFontColor;
    public Boolean endDateHidden;
}
