/*
 * Looks up a Unity version string resource and caches it in static fields shared by all instances,
 * guarded by a lock on the class.
 */
package app;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

public class UnityVersionResourceProvider implements UnityVersionProvider {

  private static boolean unityVersionLoaded = false;
  private static String unityVersion;

  private final Context context;

  private static String getUnityVersion(Context context) {
    synchronized (UnityVersionResourceProvider.class) {
      // Caching only happens when the resource exists; if it is absent each call repeats the
      // lookup and returns null.
      if (!unityVersionLoaded) {
        final int id = CommonUtils.getResourcesIdentifier(context,
            "com.google.firebase.crashlytics.unity_version", "string");
        if (id != 0) {
          unityVersion = context.getResources().getString(id);
          unityVersionLoaded = true;
          Logging.getLogger();
        }
      }

      return unityVersion;
    }
  }

  public UnityVersionResourceProvider(final Context context) {
    this.context = context;
  }

  @Override
  public String getUnityVersion() {
    return getUnityVersion(context);
  }
}
