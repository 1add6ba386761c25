/*
 * Holds a set of URI triggers, each a URI plus a flag for whether its descendants also count. Two
 * holders are equal when their sets hold the same triggers, in any insertion order.
 */
package o;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public final class UriTriggers {
    public final Set<Trigger> triggers = new HashSet<>();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.triggers.equals(((UriTriggers) obj).triggers);
    }

    @Override
    public final int hashCode() {
        return this.triggers.hashCode();
    }

    public static final class Trigger {
        public final Uri uri;
        public final boolean descendants;

        public Trigger(Uri uri, boolean descendants) {
            this.uri = uri;
            this.descendants = descendants;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean equal = true;
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Trigger trigger = (Trigger) obj;
            // Equal only when both the flag and the URI match, so the same URI with different
            // flags makes two distinct set entries.
            if (this.descendants != trigger.descendants || !this.uri.equals(trigger.uri)) {
                equal = false;
            }
            return equal;
        }

        @Override
        public final int hashCode() {
            // For example, a URI hashing to 10 gives 311 with descendants and 310 without. uri
            // must be non-null here and in equals.
            return (this.uri.hashCode() * 31) + (this.descendants ? 1 : 0);
        }
    }
}
