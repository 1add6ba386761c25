/*
 * StateOwner that also takes listeners, can be cleared, and restores from or saves into a Bundle.
 */
package o;

import android.os.Bundle;

public interface SavedStateHandler extends StateOwner {
    void addListener(StateListener listener);

    void clear();

    void restoreState(Bundle bundle);

    void saveState(Bundle bundle);
}
