/*
 * Declares a completion callback that reports either success or an IOException.
 */
package o;

import java.io.IOException;

public interface ErrorCallbacks {

    public interface Callback {
        void onDone();

        void onError(IOException exception);
    }
}
