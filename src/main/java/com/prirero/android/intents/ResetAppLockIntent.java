/*
 * Reads the token query parameter from a parsed link; the token becomes null if that parameter is
 * absent.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class ResetAppLockIntent extends PrireRoIntent {

    public String token = "";

    public ResetAppLockIntent(Intent intent) {
        super(intent);
        if (this.uri != null)
            this.token = this.uri.getQueryParameter("token");
    }
}
