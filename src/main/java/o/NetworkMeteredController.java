/*
 * Marks work as governed by this controller when it requires a metered network, judging it against
 * the network state tracker shared through Trackers.
 */
package o;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public final class NetworkMeteredController extends ConstraintController {
    static {
        Logger.createTag("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    final boolean hasConstraint(WorkSpec workSpec) {
        if (workSpec.constraints.requiredNetworkType == NetworkType.METERED) {
            return true;
        }
        return false;
    }

    @Override
    final boolean isConstrained(Object obj) {
        NetworkState state = (NetworkState) obj;
        // Below API 26 metered status is not checked and any connected network satisfies the work;
        // from 26 on, the work stays constrained unless the network is both connected and metered.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get();
            return !state.isConnected;
        } else if (!state.isConnected || !state.isMetered) {
            return true;
        } else {
            return false;
        }
    }
}
