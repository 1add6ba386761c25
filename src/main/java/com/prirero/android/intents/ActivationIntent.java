package com.prirero.android.intents;

import android.content.Intent;

public class ActivationIntent extends PrireRoIntent {

    public String code = "";

    public ActivationIntent(Intent intent) {
        super(intent);
        // The base constructor leaves uri null when the intent had no data. The
        // whole query string, upper-cased, is the code.
        if (this.uri != null && this.uri.getQuery() != null)
            code = this.uri.getQuery().toUpperCase();
    }

}
