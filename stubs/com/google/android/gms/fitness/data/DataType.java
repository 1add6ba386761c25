// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not on Maven Central). Fit's
// data lives on the device and its Google account; this stand-in records nothing, so every read
// answers with no data.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", Field.FIELD_DISTANCE);
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field field) {
        this.name = name;
        this.fields = Collections.singletonList(field);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
