/*
 * Throttles reload updates: markUpdateAsDone records the uptime, shouldDelayUpdate reports whether
 * the delay interval after that time is still running, and issueUpdateDelay posts one message,
 * timed for when that interval ends, to a lazily created UpdateDelayHandler.
 */
package o;

import android.os.Handler;
import android.os.SystemClock;

import com.prirero.android.appreload.BaseAppReloadReceiver;

public abstract class UpdateThrottleReceiver extends BaseAppReloadReceiver
  implements OnDelayFinishedListener
{
  private Handler delayHandler;
  private long lastUpdateTime;
  
  private long getDelayFromNow()
  {
    long l = SystemClock.uptimeMillis();
    // Clamped at zero: once the interval has passed, max picks now and the message goes out at
    // once.
    return Math.max(getEndOfDelayInterval(), l) - l;
  }
  
  private long getEndOfDelayInterval()
  {
    return lastUpdateTime + UpdateDelayHandler.DELAY_INTERVAL;
  }
  
  private Handler getDelayHandler()
  {
    if (delayHandler == null) {
      delayHandler = new UpdateDelayHandler(this);
    }
    return delayHandler;
  }
  
  public void issueUpdateDelay()
  {
    // Checking for a pending message keeps repeated calls from queuing more than one.
    if (!getDelayHandler().hasMessages(0)) {
      getDelayHandler().sendEmptyMessageDelayed(0, getDelayFromNow());
    }
  }
  
  protected boolean shouldDelayUpdate()
  {
    return SystemClock.uptimeMillis() <= getEndOfDelayInterval();
  }
  
  protected void markUpdateAsDone()
  {
    lastUpdateTime = SystemClock.uptimeMillis();
  }
}
