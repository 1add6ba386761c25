/*
 * Contract for recording a named event with a Bundle of parameters.
 */
package common;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String name, Bundle params);
}
