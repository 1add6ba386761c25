/*
 * One shared object, reachable as INSTANCE, current or instance, that reads its answers afresh on
 * every call and caches nothing, so a configuration or locale change shows at the next call.
 * Instance methods need the application context held by RateBasedSampler. The companion's locale
 * and Build values need no context, and they follow Locale.getDefault and the Build constants.
 */
package o

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import java.util.Locale

/**
 * The device the app runs on: its locale, model, OS and screen, read from the application context
 * and [Build]. Template values (RenderValues), the app manifest and the activation values read it.
 */
class DeviceInfo private constructor() {

    /**
     * Every instance method goes through here, so RateBasedSampler's instance must exist before
     * any of them is called.
     */
    fun getApplicationContext(): Context = RateBasedSampler.instance.applicationContext

    /** A tablet has a smallest width of at least 600dp. */
    fun isTablet(): Boolean = getApplicationContext().resources.configuration.smallestScreenWidthDp >= 600

    /** When the installed app was last built onto the device (its last update time, in seconds). */
    fun buildDate(): String {
        val context = getApplicationContext()
        // lastUpdateTime is in milliseconds, so integer division gives whole seconds: 12345678
        // becomes "12345".
        return (context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime / 1000).toString()
    }

    // Build branch, manifest and theme names are not recorded in this build.
    fun branch(): String = ""

    fun manifest(): String = ""

    fun theme(): String = ""

    /**
     * ANDROID_ID may come back null, which becomes the empty string.
     */
    @SuppressLint("HardwareIds")
    fun deviceId(): String =
        Settings.Secure.getString(getApplicationContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The screen size class: small, normal, large or xlarge. */
    fun screenSize(): String =
        when (getApplicationContext().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
            // The mask keeps only the size bits, so other layout flags do not matter; an undefined
            // size falls through to normal.
            Configuration.SCREENLAYOUT_SIZE_SMALL -> "small"
            Configuration.SCREENLAYOUT_SIZE_LARGE -> "large"
            Configuration.SCREENLAYOUT_SIZE_XLARGE -> "xlarge"
            else -> "normal"
        }

    /** Whether the screen is notably longer than a plain one: long or notlong. */
    fun screenAspectType(): String =
        if (getApplicationContext().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK ==
            Configuration.SCREENLAYOUT_LONG_YES) "long" else "notlong"

    companion object {
        @JvmField
        val INSTANCE = DeviceInfo()

        /**
         * current and INSTANCE are the same object, so identity comparisons between them hold.
         */
        @JvmField
        val current = INSTANCE

        @JvmStatic
        val instance: DeviceInfo get() = INSTANCE

        @JvmStatic
        fun getSystemIso639Language(): String = Locale.getDefault().language

        /**
         * The same call as getSystemIso639Language: a bare language code such as "en".
         */
        @JvmStatic
        fun getSystemLanguage(): String = Locale.getDefault().language

        @JvmStatic
        fun getSystemDefaultLocaleString(): String = Locale.getDefault().toString()

        /**
         * The same as getSystemDefaultLocaleString: an underscore form such as "en_US", not a BCP
         * 47 tag.
         */
        @JvmStatic
        fun getSystemLocale(): String = Locale.getDefault().toString()

        @JvmStatic
        fun getDeviceModel(): String = Build.MODEL

        /**
         * Joined with a space even when the model already begins with the manufacturer's name.
         */
        @JvmStatic
        fun getDeviceLongName(): String = Build.MANUFACTURER + " " + Build.MODEL

        @JvmStatic
        fun getOs(): String = "android"

        /**
         * The user-visible release string, such as "13", not the API level.
         */
        @JvmStatic
        fun getOsVersion(): String = Build.VERSION.RELEASE

        /** Android hides the MAC address from apps since 6.0 and reports this fixed one. */
        @JvmStatic
        fun macAddress(): String? = "02:00:00:00:00:00"
    }
}
