// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not on Maven Central). Fit's
// data lives on the device and its Google account; this stand-in records nothing, so every read
// answers with no data.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    private final long startMillis;
    private final long endMillis;

    private DataReadRequest(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public static final class Builder {
        private long startMillis;
        private long endMillis;
        private boolean bucketed;
        private boolean aggregated;

        /**
         * Only marks it aggregated; Fit also keeps the source and output type.
         */
        public Builder aggregate(DataSource source, DataType outputType) {
            aggregated = true;
            return this;
        }

        /**
         * Checks the duration but, unlike Fit, keeps no bucket length.
         */
        public Builder bucketByTime(int duration, TimeUnit unit) {
            if (duration <= 0) {
                throw new IllegalArgumentException("Must specify a valid minimum duration for an activity segment");
            }
            bucketed = true;
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            if (startMillis <= 0 || endMillis <= startMillis) {
                throw new IllegalStateException("Invalid start/end time");
            }
            if (aggregated && !bucketed) {
                throw new IllegalStateException("Aggregated requests need a bucketing strategy");
            }
            return new DataReadRequest(startMillis, endMillis);
        }
    }
}
