/*
 * Supplies fixed groups of Android permission names and checks whether they are granted. Callers
 * fetch a group with a getter, then pass it to hasPermissions; hasPermission covers a single name.
 * openAppSettings opens this app's system details screen. The getters return the stored arrays
 * directly rather than copies, so writing into one changes it for every later caller.
 */
package app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import o.RateBasedSampler

object PermissionHelper {
    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
    )

    private val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    private val readMediaImagesPermission =
        Manifest.permission.READ_MEDIA_IMAGES

    private val cameraPermissions = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
    )

    private val audioPermissions = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.RECORD_AUDIO,
    )

    @JvmStatic
    fun getMediaPermissions(): Array<String> {
        return mediaPermissions
    }

    @JvmStatic
    fun getStoragePermissions(): Array<String> {
        return storagePermissions
    }

    @JvmStatic
    fun getReadMediaImagesPermission(): String {
        return readMediaImagesPermission
    }

    @JvmStatic
    fun getCameraPermissions(): Array<String> {
        return cameraPermissions
    }

    @JvmStatic
    fun getAudioPermissions(): Array<String> {
        return audioPermissions
    }

    @JvmStatic
    fun hasPermission(permission: String): Boolean {
        return hasPermissions(permission)
    }

    @JvmStatic
    fun hasPermissions(vararg permissions: String): Boolean {
        // Before API 23, permissions are granted at install, so the check is skipped and any
        // input, granted or not, yields true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        // Stops at the first name that is not granted. An empty argument list skips the loop and
        // yields true.
        for (permission in permissions) {
            // Permission check against the application context; 0 means granted
            val result = ContextCompat.checkSelfPermission(
                RateBasedSampler.instance as Context,
                permission
            )
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = android.net.Uri.fromParts("package", activity.packageName, null)
        intent.data = uri

        // The settings screen reports back to the activity's onActivityResult under request code
        // 27083.
        activity.startActivityForResult(intent, 27083)
    }
}
