package o;

import android.os.Bundle;

public final class ResultBundleListener implements ResultCallback {
    @Override
    public final void onResult(String requestKey, Bundle bundle) {
        ResultNotifier.notifyResult();
    }
}
