/*
 * Reads the reset-password token from a parsed link's query; the token stays empty when the intent
 * carried no link.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class AccountLoginPasswordRecoveryIntent extends PrireRoIntent {

    public String resetPasswordToken = "";

    public AccountLoginPasswordRecoveryIntent(Intent intent) {
        super(intent);
        if (this.uri != null)
            resetPasswordToken = this.uri.getQueryParameter("resetPasswordToken");
    }

}
