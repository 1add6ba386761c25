/*
 * Holds one process-wide enabled flag in a singleton reached through Holder.getInstance.
 */
package o;

public final class AppLockState {
    public boolean enabled;

    public static final class Holder
    {
        private static final AppLockState INSTANCE;

        static {
            // Created by class initialization on the first Holder access.
            INSTANCE = new AppLockState((byte)0);
        }

        public static AppLockState getInstance() {
            return Holder.INSTANCE;
        }
    }

    AppLockState(final byte b) {
        this();
    }

    private AppLockState() {
        super();
    }

}
