/*
 * Static helpers for device, OS, keyboard, screen and locale queries on Android. Display metrics
 * and density are read once, when the class loads, from the application context held by
 * RateBasedSampler.instance, so that instance must already have a context at that point. Locale
 * and language values are cached lazily in static fields; all cached lookups share the same Locale
 * captured from Locale.getDefault(), and clearCache resets them so the next call picks up the
 * current default. Keyboard helpers do nothing on a null context or view.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public final class DeviceUtils {
    private static RateBasedSampler appHolder = RateBasedSampler.instance;
    /**
     * Captured once; later configuration changes do not update these metrics or the density below.
     */
    private static DisplayMetrics displayMetrics = appHolder.getApplicationContext().getResources().getDisplayMetrics();
    private static float density = displayMetrics.density;
    private static Locale cachedLocale;
    private static String cachedLanguage;
    private static String cachedLanguageTag;

    public static float dpToPx(float dp) {
        // Uses the cached metrics; for example, 16dp at density 2.0 gives 32px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean hasCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Both checks must pass: at least one camera ID is listed and the package manager reports
        // the camera feature.
        if (getCameraCount(context) > 0) {
            return packageManager.hasSystemFeature(
                    PackageManager.FEATURE_CAMERA);
        }
        return false;
    }

    private static int getCameraCount(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            return cameraManager.getCameraIdList().length;
        } catch (CameraAccessException ignore) {
            return 0;
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method is not yet active for this view, the request is retried later
        // instead of being dropped.
        if (inputMethodManager.isActive(view)) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            showKeyboardDelayed(context, view);
        }
    }

    public static void showKeyboardDelayed(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Waits 500 ms on the view's handler and then forces the soft keyboard without rechecking
        // whether the view is active.
        view.postDelayed(() -> inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED), 500);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        InputMethodManager inputMethodMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The 0 flags hide the keyboard unconditionally for the window that owns this view.
        inputMethodMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isApi23OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isApi26OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isApi29OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isApi33OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static String getOsVersionName() {
        // Maps API levels 21 to 28 to fixed version strings; any other level falls back to
        // Build.VERSION.RELEASE.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.LOLLIPOP:
                return "5.0";
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                return "5.1";
            case Build.VERSION_CODES.M:
                return "6.0";
            case Build.VERSION_CODES.N:
                return "7.0";
            case Build.VERSION_CODES.N_MR1:
                return "7.1";
            case Build.VERSION_CODES.O:
                return "8.0";
            case Build.VERSION_CODES.O_MR1:
                return "8.1";
            case Build.VERSION_CODES.P:
                return "9.0";
            default:
                return Build.VERSION.RELEASE;
        }
    }

    public static boolean hasFingerprintHardware(Context context) throws SecurityException {
        if (isApi23OrAbove()) {
            FingerprintManager fingerprintManager =
                    (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            // A null manager is treated as having no fingerprint hardware; below API 23, the
            // service is never queried.
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        }
        return false;
    }

    public static String getAndroidPackageName() {
        return "android";
    }

    private static String toLanguageCode(String language) {
        // Maps the legacy codes in, iw and ji to id, he and yi; for example, "IW" becomes "he",
        // and other codes are only lowercased.
        String lowercase = language.toLowerCase().intern();
        switch (lowercase) {
            case "in":
                return "id";

            case "iw":
                return "he";

            case "ji":
                return "yi";

            default:
                return lowercase;
        }
    }

    public static Locale getLocale() {
        if (cachedLocale == null) {
            cachedLocale = Locale.getDefault();
        }

        return cachedLocale;
    }

    public static String getCachedLanguageTag() {
        // Builds the tag from the cached language, filling the locale and language caches on the
        // way if needed.
        if (cachedLanguageTag == null) {
            if (cachedLanguage == null) {
                if (cachedLocale == null) {
                    cachedLocale = Locale.getDefault();
                }

                cachedLanguage = toLanguageCode(cachedLocale.getLanguage());
            }
            // The tag is just the normalized language code, with no region part.
            cachedLanguageTag = cachedLanguage;
        }

        return cachedLanguageTag;
    }

    public static String getCachedLanguage() {
        if (cachedLanguage == null) {
            if (cachedLocale == null) {
                cachedLocale = Locale.getDefault();
            }

            cachedLanguage = toLanguageCode(cachedLocale.getLanguage());
        }

        return cachedLanguage;
    }

    /**
     * Clears all three caches together, because the tag and language are derived from the cached
     * locale.
     */
    public static void clearCache() {
        cachedLanguage = null;
        cachedLocale = null;
        cachedLanguageTag = null;
    }

    /**
     * Returns the raw language from the locale without the legacy-code mapping, unlike
     * getCachedLanguage.
     */
    public static String getLanguage() {
        if (cachedLocale == null) {
            cachedLocale = Locale.getDefault();
        }
        return cachedLocale.getLanguage();
    }

    public static float scaleByDensity(float px) {
        // Uses the density captured at class load; for example, 10 at density 3.0 gives 30.
        return px * density;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Queries the current display each call, unlike the cached metrics used for dp conversion.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static Boolean isLandscape() {
        // Reads the live configuration, so the result follows rotation changes.
        return Configuration.ORIENTATION_LANDSCAPE == appHolder.getResources().getConfiguration().orientation;
    }

    public static void setSecureWindow(Activity activity) {
        if (activity != null) {
            // Setting FLAG_SECURE with the same mask only turns that flag on and leaves the other
            // window flags unchanged.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token, so nothing is hidden.
        if (activity != null && activity.getCurrentFocus() != null) {
            View v = activity.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
