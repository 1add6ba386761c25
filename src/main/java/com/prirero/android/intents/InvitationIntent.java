/*
 * Reads the invitation token and the email from a parsed link's query. Each stays an empty string,
 * never null, when the link or that parameter is missing.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class InvitationIntent extends PrireRoIntent {

    public String invitationToken = "";
    public String email = "";

    public InvitationIntent(Intent intent) {
        super(intent);

        if (this.uri != null && this.uri.getQueryParameter("invitationToken") != null)
            invitationToken = this.uri.getQueryParameter("invitationToken");
        if (this.uri != null && this.uri.getQueryParameter("email") != null)
            email = this.uri.getQueryParameter("email");
    }
}
