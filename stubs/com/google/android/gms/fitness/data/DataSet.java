// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not on Maven Central). Fit's
// data lives on the device and its Google account; this stand-in records nothing, so every read
// answers with no data.
package com.google.android.gms.fitness.data;

import java.util.List;

public final class DataSet {
    private final List<DataPoint> dataPoints;

    public DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
