/*
 * Jackson reads each entry's "event" name through NavEventType.from and its "target" as given; the
 * getters expose both.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One entry of a nav document's "on" list: the target (a function uri template) to run when the
 * named event happens, e.g. {"event": "success", "target": "prirero://..."}.
 */
public class NavEvent implements Serializable {
    private static final long serialVersionUID = 6217937826645810721L;

    /** The events a nav document can react to. Names are matched ignoring case and underscores. */
    public enum NavEventType {
        Success, Fail, Tap, LastPageTap, Unknown;

        @JsonCreator
        public static NavEventType from(String name) {
            if (name != null) {
                // Underscores are dropped before the case-blind match, so "last_page_tap" and
                // "LASTPAGETAP" both give LastPageTap.
                String plain = name.replace("_", "");
                for (NavEventType type : values()) {
                    if (type.name().equalsIgnoreCase(plain)) {
                        return type;
                    }
                }
            }
            // A null name, or one that matches no constant, gives Unknown rather than a parse
            // failure.
            return Unknown;
        }
    }

    /**
     * Unknown as well when the entry has no "event".
     */
    @JsonProperty("event")
    protected NavEventType type = NavEventType.Unknown;
    @JsonProperty("target")
    protected String target;

    public NavEventType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
