/*
 * Reads the app's version code as a string and builds a hyphen-separated language tag from a
 * Locale. Platforms older than Lollipop get a hand-built tag. Both helpers are static and share
 * only the logger.
 */
package o;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.util.PlatformVersion;

import java.util.Locale;

public final class CommonUtils {
   private static final GmsLogger LOGGER = new GmsLogger("CommonUtils", "");

   public static String getAppVersion(Context context) {
      String version;
      try {
         // Package info is fetched for the app's own package name with flags 0, and the integer
         // versionCode is turned into its decimal string.
         version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
      } catch (PackageManager.NameNotFoundException e) {
         String message = e.toString();
         LOGGER.e("CommonUtils", new StringBuilder("Exception thrown when trying to get app version ").append(message).toString());
         // When the package lookup fails, the error is logged and an empty string is returned
         // instead of throwing.
         version = "";
      }

      return version;
   }

   public static String getLocaleString(Locale locale) {
      // From Lollipop on, the platform's toLanguageTag does the work; below it, the tag is
      // assembled from language, country and variant.
      if (PlatformVersion.isAtLeastLollipop()) {
         return locale.toLanguageTag();
      } else {
         String tag = locale.getLanguage();
         StringBuilder builder = new StringBuilder(tag);
         // Empty parts are skipped, so language "en" with country "US" and no variant gives
         // "en-US", and language alone gives just "en".
         if (!TextUtils.isEmpty(locale.getCountry())) {
            builder.append("-");
            builder.append(locale.getCountry());
         }

         if (!TextUtils.isEmpty(locale.getVariant())) {
            builder.append("-");
            builder.append(locale.getVariant());
         }

         tag = builder.toString();
         return tag;
      }
   }
}
