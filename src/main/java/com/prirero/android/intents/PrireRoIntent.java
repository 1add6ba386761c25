/*
 * Parses an incoming intent's data URI into a link type, which the subclasses extend with their
 * own query parameters. A link is marked valid only if it uses the configured environment scheme
 * or the literal prirero scheme. The URI authority then picks the type, and any authority not
 * listed gives UNKNOW.
 */
package com.prirero.android.intents;

import android.content.Intent;
import android.net.Uri;

import o.AppConfig;
import common.ErrorLogger;

public class PrireRoIntent extends Intent {

    /**
     * Kept even when the scheme check fails, so subclasses read query parameters from any
     * parseable link; it is null only when the intent had no data.
     */
    protected Uri uri;

    public PrireRoIntentType type;
    public boolean isValid;

    public PrireRoIntent(Intent intent) {

        // extract uri
        if (intent == null || intent.getData() == null)
            return;

        // A URI without an authority makes the string switch throw. The catch logs it, leaving
        // isValid true and type null.
        try {
            this.uri = Uri.parse(intent.getData().toString());
            // check scheme
            if (!AppConfig.environment.getScheme().equals(this.uri.getScheme())
                    && !"prirero".equals(uri.getScheme()))
                return;

            isValid = true;
            switch (this.uri.getAuthority()) {
                case "password-reset":
                    type = PrireRoIntentType.PASSWORD_RECOVERY;
                    break;
                case "act":
                    type = PrireRoIntentType.ACTIVATION;
                    break;
                case "invite":
                    type = PrireRoIntentType.INVITATION;
                    break;
                case "resetAppLock":
                    type = PrireRoIntentType.RESET_APP_LOCK;
                    break;
                case "resetLock":
                    type = PrireRoIntentType.RESET_EVENT_LOCK;
                    break;
                default:
                    type = PrireRoIntentType.UNKNOW;
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG, "Unable to parse activation code from intent data", e);
        }
    }

    public enum PrireRoIntentType {
        ACTIVATION,
        INVITATION,
        RESET_APP_LOCK,
        RESET_EVENT_LOCK,
        PASSWORD_RECOVERY,
        UNKNOW
    }

    private static final String TAG = PrireRoIntent.class.getSimpleName();


}
