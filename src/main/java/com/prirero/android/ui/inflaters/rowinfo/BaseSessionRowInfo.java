/*
 * Adds session-list state to the shared row fields: flagged and expanded switches, a session title
 * and a pagination key.
 */
package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Base for all Session-type RowInfos
 */
public class BaseSessionRowInfo extends BaseRowInfo {

    private static final long serialVersionUID = -2293825547664004228L;

    public boolean flagged;
    public String sessionTitle;
    public String paginationKey;
    public boolean expanded;
}
