/*
 * Reacts to lock property changes by asking the AppLockManager to show the lock screen when
 * locking is enabled and allowed and the recorded lock time has expired.
 */
package o;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;

public final class LockPropertiesListener implements LockPropertiesSource.Listener {
    private AppLockManager companion;
    private FragmentManager fragmentManager;

    public LockPropertiesListener (AppLockManager companion, FragmentManager fm) {
        this.companion = companion;
        this.fragmentManager = fm;
    }

    @Override public final void onLockPropertiesChanged(final LockProperties lockProperties) {
        if (companion.isEnabled() && AppLockManager.isLockAllowed()) {
            // Lock again when no time is recorded or the expiration period (in minutes) has passed.
            long appLockTime = Timestamps.elapsedSince("appLockTime");
            // Elapsed time is compared in milliseconds, so an expiration of 5 gives 5 * 60000 =
            // 300000 and the lock shows after five minutes.
            if (appLockTime == -1L || appLockTime > companion.getProperties().getExpirationTime() * 60000) {
                companion.sendCommand(LockCommand.SHOW_LOCK, this.fragmentManager);
            }
        }
    }
}
