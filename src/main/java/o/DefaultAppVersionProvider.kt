/*
 * Declares contracts only: a provider of capture settings, capture result, flash state, timestamp
 * and EXIF output, plus view and listener interfaces for activation buttons.
 */
package o

import android.hardware.camera2.CaptureResult
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.utils.ExifData

interface DefaultAppVersionProvider {
    fun getSettings(): ImageSettings
    fun getCaptureResult(): CaptureResult
    fun applyExif(sink: ExifData.IconCompatParcelizer)
    fun getFlashState(): CameraCaptureMetaData.FlashState
    fun getTimestamp(): Long

    /**
     * Buttons are added with the same type and page index pair that onActivation takes.
     */
    interface ButtonView : AnnotationProvider.ViewBase {
        fun addButton(label: String, activationType: String, activationPageIndex: Int)
    }

    interface ActivationListener : AnnotationProvider.Base {
        fun onActivation(activationType: String, activationPageIndex: Int)
    }
}
