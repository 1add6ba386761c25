// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not on Maven Central). Fit's
// data lives on the device and its Google account; this stand-in records nothing, so every read
// answers with no data.
package com.google.android.gms.fitness.data;

public final class Value {
    private final int value;

    public Value(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
