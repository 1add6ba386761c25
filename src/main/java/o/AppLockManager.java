/*
 * Tracks the app lock for screens through one shared instance. setProperties stores the lock
 * properties, copies their enabled flag into AppLockState's holder and notifies listeners.
 * runWhenUnlocked either runs work at once or queues it until onUnlocked marks the lock passed and
 * drains the queue. sendCommand forwards lock commands to the registered CommandHandler, and a
 * SHOW_LOCK command first clears the passed flag so later work waits for the next unlock.
 */
package o;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;

import java.util.ArrayList;
import java.util.List;

import core.AppSessionState;

/**
 * The app lock as screens see it: whether a lock is set, whether the lock screen was passed, and the
 * work that waits until it is. It also keeps the app lock's properties and passes lock commands to
 * the screen that shows the lock.
 */
public final class AppLockManager implements LockPropertiesSource {
    private static final AppLockManager INSTANCE = new AppLockManager();
    /**
     * Static and false at start; onUnlocked sets it and a SHOW_LOCK command clears it, and while
     * it is false and a lock is set, runWhenUnlocked queues work.
     */
    private static boolean dismissed;
    /**
     * Work queued by runWhenUnlocked, run in the order it was added and emptied by onUnlocked.
     */
    private final List<Runnable> waiting = new ArrayList<>();
    private final List<LockPropertiesSource.Listener> listeners = new ArrayList<>();
    private LockProperties properties;
    private CommandHandler commandHandler;

    /** The screen side of the lock: shows the lock screen a command asks for. */
    public interface CommandHandler {
        void onLockCommand(LockCommand command, FragmentManager fragmentManager);
    }

    private AppLockManager() {
    }

    public static AppLockManager getInstance() {
        return INSTANCE;
    }

    public static boolean isDismissed() {
        return dismissed;
    }

    /** The lock is only shown while the app is in a foreground session. */
    public static boolean isLockAllowed() {
        return AppSessionState.getInstance().getActive();
    }

    public boolean isLockSet() {
        return AppLockState.Holder.getInstance().enabled;
    }

    /** True when the current properties ask for the app to be locked. */
    public boolean isEnabled() {
        return properties != null && properties.isLockEnabled();
    }

    @Override
    public LockProperties getProperties() {
        return properties;
    }

    /** Stores new properties and tells every listener. */
    public void setProperties(LockProperties lockProperties) {
        properties = lockProperties;
        // isLockSet reads this flag. Null properties clear it, but listeners are only told about
        // non-null properties.
        AppLockState.Holder.getInstance().enabled = lockProperties != null && lockProperties.isLockEnabled();
        if (lockProperties != null) {
            // Iterates over a copy, so a listener may add or remove listeners from inside its
            // callback without a ConcurrentModificationException.
            for (LockPropertiesSource.Listener listener : new ArrayList<>(listeners)) {
                listener.onLockPropertiesChanged(lockProperties);
            }
        }
    }

    @Override
    public void addListener(LockPropertiesSource.Listener listener) {
        // Duplicates are ignored, so a listener is called once per change however often it was
        // added.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(LockPropertiesSource.Listener listener) {
        listeners.remove(listener);
    }

    public void setCommandHandler(CommandHandler handler) {
        commandHandler = handler;
    }

    /** Asks the lock screen for the given command; a lock shown again is not passed until unlocked. */
    public void sendCommand(LockCommand command, FragmentManager fragmentManager) {
        if (command == LockCommand.SHOW_LOCK) {
            dismissed = false;
        }
        // With no handler registered the command is only logged, though the passed flag was
        // already reset for SHOW_LOCK.
        if (commandHandler != null) {
            commandHandler.onLockCommand(command, fragmentManager);
        } else {
            common.ErrorLogger.log("No lock screen for command " + command);
        }
    }

    /** Marks the lock as passed and runs the work that waited for it. */
    public void onUnlocked() {
        dismissed = true;
        // Copies and then clears the queue before running anything, so an action that queues new
        // work adds to a fresh list rather than the one being iterated, and no action runs twice.
        List<Runnable> actions = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    public void runWhenUnlocked(Runnable action) {
        // Runs the action immediately when the lock was passed or no lock is set; with no lock
        // set, nothing is ever queued.
        if (dismissed || !isLockSet()) {
            action.run();
        } else {
            waiting.add(action);
        }
    }
}
