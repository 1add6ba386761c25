/*
 * Holds a tag and a violation and hands both to FragmentStrictMode.read when run, so that call can
 * be deferred to whatever executes the Runnable.
 */
package o;

import androidx.fragment.app.strictmode.FragmentStrictMode;

public final class FragmentViolationRunnable implements Runnable {
    public String tag;

    /**
     * With this constructor both fields stay null until assigned directly, and run then passes
     * nulls.
     */
    public FragmentViolationRunnable() {
    }

    public FragmentViolationRunnable(String tag, androidx.fragment.app.strictmode.Violation violation) {
        this.tag = tag;
        this.violation = violation;
    }

    public androidx.fragment.app.strictmode.Violation violation;

    @Override
    public final void run() {
        FragmentStrictMode.read(this.tag, this.violation);
    }

    public static final class Settings {
        public String read;
        public String write;
        /**
         * Settings starts at level 0, disabled, with both strings null.
         */
        public int level = 0;
        public boolean enabled = false;
    }
}
