/*
 * Forwards every fragment result to ResultNotifier.notifyResult and ignores both the request key
 * and the bundle.
 */
package o;

import android.os.Bundle;
import androidx.fragment.app.FragmentResultListener;

public final class ResultBundleListener implements FragmentResultListener {
    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        ResultNotifier.notifyResult();
    }
}
