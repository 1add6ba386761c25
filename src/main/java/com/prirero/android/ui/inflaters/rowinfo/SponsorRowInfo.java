package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Information about a sponsor displayed on sponsor screen
 */
public class SponsorRowInfo extends BaseRowInfo {

    /**
     * No serialVersionUID here; the runtime computes one from the class shape.
     */
    public String tier;
    public int order;
    public int position;
}
