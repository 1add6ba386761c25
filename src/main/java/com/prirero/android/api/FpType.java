package com.prirero.android.api;

/**
 * Maps each document kind to the lowercase string used for it; Unknown carries an empty string as
 * its value.
 */
public enum FpType {

    FlushWebViewPool("flushwebviewspool"),
    LocalNotification("local_notification"),
    NavDocument("nav"),
    Person("person"),
    PersonPhoto("person_photo"),

    Unknown("");

    public String value;

    FpType(String value) {
        this.value = value;
    }

}
