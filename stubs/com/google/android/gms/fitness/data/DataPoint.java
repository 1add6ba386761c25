// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not on Maven Central). Fit's
// data lives on the device and its Google account; this stand-in records nothing, so every read
// answers with no data.
package com.google.android.gms.fitness.data;

import java.util.Map;

public final class DataPoint {
    private final DataSource source;
    private final Map<Field, Value> values;

    public DataPoint(DataSource source, Map<Field, Value> values) {
        this.source = source;
        this.values = values;
    }

    public DataSource getOriginalDataSource() {
        return source;
    }

    public DataType getDataType() {
        return source.getDataType();
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        return value == null ? new Value(0) : value;
    }
}
