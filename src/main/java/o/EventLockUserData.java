/*
 * Plain bean for one lock entry per event and person, which EventPinLock writes to JSON and reads
 * back through its get/set pairs.
 */
package o;

/**
 * What the event lock keeps per event and person (stored as JSON by EventPinLock): the lock
 * password the user set, whether fingerprint unlock is used, whether the event is locked now and
 * whether a pending unlock was completed (FingerprintPresenter).
 */
public class EventLockUserData {
    private String lockPassword = "";
    private boolean useFingerprint;
    /**
     * A new entry starts locked, so data from either constructor needs an unlock first.
     */
    private boolean locked = true;
    private boolean completed;

    /**
     * No-argument constructor for the JSON mapper, which builds the instance and then fills it
     * through the setters.
     */
    public EventLockUserData() {
    }

    /**
     * Sets only the password and the fingerprint choice; locked stays true and completed stays
     * false.
     */
    public EventLockUserData(String lockPassword, boolean useFingerprint) {
        this.lockPassword = lockPassword;
        this.useFingerprint = useFingerprint;
    }

    public String getLockPassword() {
        return lockPassword;
    }

    public void setLockPassword(String lockPassword) {
        this.lockPassword = lockPassword;
    }

    /**
     * Named getX rather than isX, so the JSON property is "useFingerprint" and matches the setter.
     */
    public boolean getUseFingerprint() {
        return useFingerprint;
    }

    public void setUseFingerprint(boolean useFingerprint) {
        this.useFingerprint = useFingerprint;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Whether the unlock this data waits for went through (set once the fingerprint matched). */
    public boolean getCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
