/*
 * Marks work as governed by this controller when it requires a non-roaming network, judging it
 * against the network state tracker shared through Trackers.
 */
package o;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        Logger.createTag("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    final boolean hasConstraint(WorkSpec workSpec) {
        if (workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING) {
            return true;
        }
        return false;
    }

    @Override
    final boolean isConstrained(Object obj) {
        NetworkState state = (NetworkState) obj;
        // Below API 24 roaming is not checked and any connected network satisfies the work; from
        // 24 on, the work stays constrained unless the network is both connected and not roaming.
        if (Build.VERSION.SDK_INT < 24) {
            Logger.get();
            return !state.isConnected;
        } else if (!state.isConnected || !state.isNotRoaming) {
            return true;
        } else {
            return false;
        }
    }
}
