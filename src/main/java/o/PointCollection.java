/*
 * Holds three lists of Point2 and a timeout, built from a Builder. The Builder seeds each list
 * with the same non-null point and sets the timeout to 5000 milliseconds by default.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PointCollection {
    public final List<Point2> first;
    public final List<Point2> second;
    public final List<Point2> third;
    public final long timeoutMillis;

    public static final class Builder {
        final List<Point2> first = new ArrayList();
        final List<Point2> second = new ArrayList();
        final List<Point2> third = new ArrayList();
        long timeoutMillis = 5000;

        private Builder(Point2 point, int gridSize) {
            if (point != null) {
                this.first.add(point);
                this.second.add(point);
                this.third.add(point);
                return;
            }
            // A null point is rejected with IllegalArgumentException, and no list is filled.
            throw new IllegalArgumentException("Point cannot be null.");
        }

        public Builder(Point2 point) {
            this(point, 7);
        }
    }

    public PointCollection(Builder builder) {
        // The lists are read-only views over the builder's lists, not copies, so changes made
        // through the builder later still show here.
        this.first = Collections.unmodifiableList(builder.first);
        this.second = Collections.unmodifiableList(builder.second);
        this.third = Collections.unmodifiableList(builder.third);
        this.timeoutMillis = builder.timeoutMillis;
    }
}
