// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not on Maven Central). Fit's
// data lives on the device and its Google account; this stand-in records nothing, so every read
// answers with no data.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.Collections;
import java.util.List;

public final class DataReadResponse {
    /**
     * Always empty here; Fit returns the requested data.
     */
    public List<Bucket> getBuckets() {
        return Collections.emptyList();
    }

    public List<DataSet> getDataSets() {
        return Collections.emptyList();
    }
}
