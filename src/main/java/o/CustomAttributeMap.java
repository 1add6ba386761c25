/*
 * Stores string attributes under the instance lock, trimming keys and values and cutting them to
 * maxLength. Readers get an unmodifiable copy, not the live map.
 */
package o;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CustomAttributeMap {
    private final int maxAttributeCount;
    private final int maxLength;
    final Map<String, String> attributes;

    public final Map<String, String> getAttributes() {
        HashMap hashMap;
        synchronized (this) {
            // Copying inside the lock means later writes do not show up in a map already returned.
            hashMap = new HashMap(this.attributes);
        }
        return Collections.unmodifiableMap(hashMap);
    }

    public final void setAttribute(String str, String str2) {
        synchronized (this) {
            if (str == null) {
                throw new IllegalArgumentException("Custom attribute key must not be null.");
            }
            str = truncate(str);
            // Keys are compared after trimming and truncation. At 64 entries only existing keys
            // can change, and new ones are only logged.
            if (this.attributes.size() < this.maxAttributeCount || this.attributes.containsKey(str)) {
                Map map = this.attributes;
                // A null value is stored as an empty string, so stored values are never null.
                if (str2 == null) {
                    str2 = "";
                } else {
                    str2 = truncate(str2);
                }
                map.put(str, str2);
            } else {
                com.google.firebase.crashlytics.internal.Logger.getLogger().w("Ignored entry \"" + str + "\" when adding custom keys. Maximum allowable: " + this.maxAttributeCount);
            }
        }
    }

    public CustomAttributeMap(int i) {
        // The cap is fixed at 64 whatever is passed; the argument only sets the length limit.
        this.maxAttributeCount = 64;
        this.attributes = new HashMap();
        this.maxLength = i;
    }

    /**
     * Null passes through unchanged. Example with maxLength 5: "  abcdefg " trims to "abcdefg",
     * then cuts to "abcde".
     */
    public final String truncate(String str) {
        if (str != null) {
            str = str.trim();
            if (str.length() > this.maxLength) {
                str = str.substring(0, this.maxLength);
            }
        }
        return str;
    }
}
