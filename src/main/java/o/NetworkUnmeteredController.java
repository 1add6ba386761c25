/*
 * Governs work that requires an unmetered network, judging it against the network state tracker
 * shared through Trackers.
 */
package o;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public final class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    final boolean hasConstraint(WorkSpec workSpec) {
        boolean isUnmetered = false;
        if (workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED) {
            isUnmetered = true;
        }
        // TEMPORARILY_UNMETERED is accepted only on API 30 and above; on older versions such work
        // falls through to the UNMETERED result, which is false.
        if (Build.VERSION.SDK_INT >= 30 && workSpec.constraints.requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED) {
            return true;
        }
        return isUnmetered;
    }

    @Override
    final boolean isConstrained(Object obj) {
        NetworkState state = (NetworkState) obj;
        // Unlike the other network controllers, this has no API-level branch: the work is
        // constrained whenever the network is disconnected or metered.
        return !state.isConnected || state.isMetered;
    }
}
