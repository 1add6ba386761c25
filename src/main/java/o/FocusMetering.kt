/*
 * Converts the AF, AE and AWB points of a MeteringAction into metering rectangles for a
 * FocusController. It reports the outcome through a future completer, and starts metering when at
 * least one rectangle results. The nested task fails the completer early if the camera is inactive
 * or no rectangle applies. Otherwise it cancels pending focus, metering and any cancel future,
 * hands its completer to the controller and calls executeMetering. Its companion separately builds
 * a bitmap source from a URI and subscribes it on a scheduler taken from uf.
 */
package o

import android.graphics.Bitmap
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.util.Rational
import androidx.camera.core.CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.ViewModel
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.t
import com.pspdfkit.internal.uf
import io.reactivex.internal.operators.single.SingleSubscribeOn

interface FocusMetering<V : ViewModel> : StateContract<V> {
    /**
     * The no-arg constructor leaves all three lateinit fields unset, so they must be assigned
     * before run, which reads camera first.
     */
    class FocusMeteringTask() : Runnable {
            lateinit var camera: FocusController
            lateinit var completer: CallbackToFutureAdapter.Completer<Any>
            lateinit var meteringPoints: MeteringAction

            constructor(camera: FocusController, completer: CallbackToFutureAdapter.Completer<Any>, meteringPoints: MeteringAction) : this() {
                this.camera = camera
                this.completer = completer
                this.meteringPoints = meteringPoints
            }

            companion object {
                /**
                 * Wraps a UriBitmapLoader source in SingleSubscribeOn with the scheduler from uf,
                 * then passes the result through Hooks.wrap.
                 */
                @JvmStatic
                fun decodeBitmap(context: Context, imageUri: Uri): ValueSource<Bitmap> {
                    ik.a(context, "context")
                    ik.a(imageUri, "imageUri")
                    val source = ValueSource.create(UriBitmapLoader(context, imageUri))
                    val scheduler = (uf.u() as t).b(10)
                    // Stops with an error before the operator is built if uf yields no scheduler.
                    Checks.requireNonNull(scheduler, "scheduler is null")
                    return Hooks.wrap(SingleSubscribeOn(source, scheduler))
                }
            }
            override fun run() {
                // An inactive camera fails the completer and returns without cancelling anything
                // already running.
                if (!camera.isActive) {
                    completer.setException(CameraControl.OperationCanceledException("Camera is not active."))
                    return
                }

                val sensorRect = camera.cameraControl.cropTracker.cropProvider.getCropRegion()
                // Without a set crop aspect ratio, the crop region's own shape is used, e.g. a
                // 4000x3000 region gives 4:3.
                val croppingAspectRatio = camera.cropAspectRatio
                        ?: camera.cameraControl.cropTracker.cropProvider.getCropRegion().let { Rational(it.width(), it.height()) }
                // A camera that does not report its maximum region count for a mode gets 0 as the
                // limit for that mode.
                val afRects = camera.getMeteringRectangles(
                        meteringPoints.afPoints,
                        (camera.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) as Int?) ?: 0,
                        croppingAspectRatio, sensorRect, 1)
                val aeRects = camera.getMeteringRectangles(
                        meteringPoints.aePoints,
                        (camera.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) as Int?) ?: 0,
                        croppingAspectRatio, sensorRect, 2)
                val awbRects = camera.getMeteringRectangles(meteringPoints.awbPoints,
                        (camera.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) as Int?) ?: 0,
                        croppingAspectRatio, sensorRect, 4)

                // Fail if none of the rects is supported.
                if (afRects.isEmpty() && aeRects.isEmpty() && awbRects.isEmpty()) {
                    completer.setException(IllegalArgumentException(
                            "None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
                    return
                }

                // Cancel pending operations and start metering.
                camera.cancelFocus("Cancelled by another startFocusAndMetering()")
                camera.cancelMetering("Cancelled by another startFocusAndMetering()")
                // The previous cancel future is cancelled with interruption and cleared, so a
                // later run cannot cancel it a second time.
                if (camera.cancelFuture != null) {
                    camera.cancelFuture!!.cancel(true)
                    camera.cancelFuture = null
                }
                // Stored before executeMetering so the controller already holds this completer
                // when metering begins.
                camera.runningCompleter = completer
                // Modes with no rectangles are passed as empty arrays; one non-empty list is
                // enough to get here.
                camera.executeMetering(afRects.toTypedArray(), aeRects.toTypedArray(), awbRects.toTypedArray(), meteringPoints)
            }
        }
    }
