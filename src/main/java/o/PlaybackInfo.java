/*
 * Abstract, read-only description of playback split into three parts. info() gives a name, an
 * enabled flag and a value. metadata() gives identifying strings and a code. stats() gives timing,
 * counts, position and an active flag. Subclasses supply every accessor, and no state is held
 * here.
 */
package o;

public abstract class PlaybackInfo {

    public static abstract class Metadata {
        public abstract String name();

        public abstract String version();

        public abstract String id();

        public abstract int code();

        public abstract String type();

        public abstract String description();
    }

    public abstract Info info();

    public abstract Metadata metadata();

    public abstract Stats stats();

    public static abstract class Stats {
        public abstract long startTime();

        public abstract String label();

        public abstract String category();

        public abstract String source();

        public abstract int count();

        public abstract long duration();

        public abstract int index();

        public abstract boolean isActive();

        public abstract int size();
    }

    public static abstract class Info {
        public abstract String name();

        public abstract boolean isEnabled();

        public abstract String value();
    }
}
