package o

import android.graphics.Matrix
import android.os.Bundle
import androidx.camera.core.impl.utils.ExifData

/**
 * Image metadata such as transform matrix, rotation and timestamp.
 */
public interface MediaView {
    /**
     * Matrix that maps the image buffer to its displayed orientation.
     */
    fun transform(): Matrix
    fun rotation(): Int
    fun timestamp(): Long
    fun tintMode(): androidx.camera.core.impl.TagBundle
    /**
     * Writes this image's metadata into the given EXIF data.
     */
    fun setExif(exifData: ExifData.Builder)

    /**
     * View component with an email input field
     */
    interface EmailView : BaseContract.View {
        fun displayEmailInputHint(emailInputHint: String)
        fun setEmailInputValue(email: String)
        fun getEmailInputValue(): String
        fun showErrorOnEmailInputField(errorMessage: String)
        // The bundle is passed through to the success display unchanged.
        fun showRecoverSuccess(bundle: Bundle)
    }

    interface ResultListener : BaseContract.Listener {
        fun onResult(response: String)
    }

}
