/*
 * Reads the stored app reset code from encrypted preferences; the static lookup needs no instance,
 * while Holder supplies a single lazily created one.
 */
package o;

public final class ResetCodeStore {

    ResetCodeStore(byte b) {
        this();
    }

    private ResetCodeStore() {
    }

    public static ResetCode getResetAppCode() {
        String string = app.Injection.getEncryptedPreferences("appLockPreferences").getString("resetAppCode", "");
        // An empty or missing stored value yields null rather than a ResetCode.
        if (!string.isEmpty()) {
            return new ResetCode(string);
        }
        return null;
    }

    public static final class Holder {
        private static final ResetCodeStore INSTANCE = new ResetCodeStore((byte) 0);

        public static ResetCodeStore getInstance() {
            return INSTANCE;
        }
    }
}
