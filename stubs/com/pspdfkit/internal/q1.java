// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package com.pspdfkit.internal;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * An annotation's property table, by property number (1 page index, 7 modification date, 9 bounding
 * box, 10 colour, 11 fill colour, ...).
 */
public final class q1 {
    private final Map<Integer, Object> values;

    public q1() {
        this(new HashMap<>());
    }

    public q1(Map<Integer, Object> values) {
        this.values = new HashMap<>(values);
    }

    public Map<Integer, Object> getProperties() {
        return values;
    }

    /** Sets a property. */
    public void a(int key, Object value) {
        values.put(key, value);
    }

    /** Reads an integer property, or the given default when unset. */
    public Integer a(int key, Integer defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** Reads a date property, or null when unset. */
    public Date b(int key) {
        Object value = values.get(key);
        return value instanceof Date ? (Date) value : null;
    }

    public Object c(int key) {
        return values.get(key);
    }
}
