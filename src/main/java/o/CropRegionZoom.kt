/*
 * Implements digital zoom by cropping the camera sensor. setZoomRatio computes a crop rectangle
 * centred on the active array, addRequestOption writes it into each capture request as
 * SCALER_CROP_REGION, and onCaptureResult completes the caller's future once a result reports that
 * same region. A later setZoomRatio or a resetZoom fails any future still waiting with
 * OperationCanceledException. getCropSensorRegion, getMaxZoom and setZoomRatio need the
 * characteristics that only the one-argument constructor sets. The companion holds Compose helpers
 * that remember a Transition or its animations across recompositions and pair each with a
 * disposable effect that resets or removes it.
 */
package o

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import androidx.camera.core.CameraControl
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.concurrent.futures.CallbackToFutureAdapter

class CropRegionZoom : CameraZoomControl.ZoomStrategy {
    /**
     * Source of the sensor active array size and the maximum digital zoom. It stays null with the
     * no-argument constructor, and the methods that read it with !! then throw.
     */
    private var cameraProperties: CameraCharacteristicsWrapper? = null
    /**
     * Crop rectangle sent with requests. It is null until setZoomRatio runs and again after
     * resetZoom.
     */
    private var cropRegion: Rect? = null
    /**
     * Completer of the newest setZoomRatio call that no capture result has matched yet.
     */
    private var completer: CallbackToFutureAdapter.Completer<Void>? = null
    /**
     * Crop region that the held completer waits to see in a capture result.
     */
    private var pendingCropRegion: Rect? = null

    constructor(cameraProperties: CameraCharacteristicsWrapper) {
        this.cameraProperties = cameraProperties
    }

    constructor()

    override fun addRequestOption(builder: CaptureRequestConfig.Builder) {
        val cropRegion = this.cropRegion
        // With no zoom set, no crop option is added to the request.
        if (cropRegion != null) {
            val option = CaptureRequestConfig.createRequestOption(CaptureRequest.SCALER_CROP_REGION)
            builder.mutableConfig.insertOption(option, cropRegion)
        }
    }

    override fun getMinZoom(): Float {
        return 1.0f
    }

    override fun getCropSensorRegion(): Rect? {
        val rect = this.cropRegion
        // Before any zoom is set, the full active array is reported as the crop region.
        if (rect == null) {
            return this.cameraProperties!!.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        }
        return rect
    }

    override fun getMaxZoom(): Float {
        val maxZoom: Float? = this.cameraProperties!!.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
        // A missing maximum, or one below 1, is replaced by 1, the same value getMinZoom returns.
        if (maxZoom == null) {
            return 1.0f
        }
        if (maxZoom < 1.0f) {
            return 1.0f
        }
        return maxZoom
    }

    override fun onCaptureResult(totalCaptureResult: TotalCaptureResult) {
        val completer = this.completer
        if (completer != null) {
            val request: CaptureRequest? = totalCaptureResult.request
            val requestCropRegion = request?.get(CaptureRequest.SCALER_CROP_REGION)
            val pendingCropRegion = this.pendingCropRegion
            // Rect equality is by value. Results of requests sent before the latest zoom carry
            // another region and are ignored. After a match the state is cleared, so later results
            // do nothing.
            if (pendingCropRegion != null && pendingCropRegion == requestCropRegion) {
                completer.set(null)
                this.completer = null
                this.pendingCropRegion = null
            }
        }
    }

    override fun setZoomRatio(zoomRatio: Float, completer: CallbackToFutureAdapter.Completer<Void>?) {
        // Crop region centered on the sensor, shrunk by the zoom ratio
        val sensorRect = this.cameraProperties!!.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        // Example: with a 4000x3000 active array and ratio 2, the crop is 2000x1500 with a 1000
        // and 750 margin, giving Rect(1000, 750, 3000, 2250). Ratio 1 gives the whole array.
        val n2 = sensorRect.width() / zoomRatio
        val n3 = sensorRect.height() / zoomRatio
        val n4 = (sensorRect.width() - n2) / 2.0f
        val n5 = (sensorRect.height() - n3) / 2.0f
        this.cropRegion = Rect(n4.toInt(), n5.toInt(), (n4 + n2).toInt(), (n5 + n3).toInt())
        val completer2 = this.completer
        // A caller still waiting on an earlier zoom gets a cancellation instead of a future that
        // never finishes.
        if (completer2 != null) {
            completer2.setException(CameraControl.OperationCanceledException("There is a new zoomRatio being set"))
        }
        this.pendingCropRegion = this.cropRegion
        // The new completer may be null. onCaptureResult only acts while a completer is held.
        this.completer = completer
    }

    override fun resetZoom() {
        // Clearing cropRegion removes the crop option from later requests and restores the
        // full-array answer of getCropSensorRegion.
        this.cropRegion = null
        this.pendingCropRegion = null
        val completer = this.completer
        if (completer != null) {
            completer.setException(CameraControl.OperationCanceledException("Camera is not active."))
            this.completer = null
        }
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> rememberTransition(
            initialState: T,
            label: String?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ): Transition<T> {
            // Each helper opens replaceable groups and closes them before returning, so the start
            // and end calls must stay paired.
            composer.startReplaceableGroup(1641299376)
            var transitionLabel = label
            // Bit 2 of defaults marks the label as omitted, so the label becomes null.
            if ((defaults and 2) != 0) {
                transitionLabel = null
            }
            composer.startReplaceableGroup(-3687241)
            var remembered = composer.rememberedValue()
            // The Transition is built only on first composition and is reused afterwards.
            // initialState reaches the constructor only then, though animateTo targets it on every
            // call.
            if (remembered === Composer.empty()) {
                remembered = Transition(initialState, transitionLabel)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val transition = remembered as Transition<T>
            // Passes on the caller's change flags for the target state
            transition.animateTo(initialState, composer, (changed and 8) or 0x30 or (changed and 0xe))
            // When the transition leaves composition, ResetOnDispose resets it.
            SideEffects.disposableEffect(transition, { _: EffectHost.Scope -> ResetOnDispose(transition) }, composer, 6)
            composer.endReplaceableGroup()
            return transition
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <S, T, V : NumericVector> rememberDeferredAnimation(
            transition: Transition<S>,
            converter: VectorConverter<T, V>,
            label: String?,
            composer: Composer
        ): Transition<S>.DeferredAnimation<T, V> {
            composer.startReplaceableGroup(-44505534)
            composer.startReplaceableGroup(-3686930)
            val transitionChanged = composer.changed(transition)
            var remembered = composer.rememberedValue()
            // A new deferred animation is built on first composition and again whenever a
            // different transition instance is passed.
            if (transitionChanged || remembered === Composer.empty()) {
                remembered = transition.DeferredAnimation<T, V>(converter, label)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val deferredAnimation = remembered as Transition<S>.DeferredAnimation<T, V>
            // The effect is keyed on the deferred animation, so a replaced one has its animation
            // removed from the transition.
            SideEffects.disposableEffect(
                deferredAnimation,
                { _: EffectHost.Scope -> DeferredAnimationRemoval(transition, deferredAnimation) },
                composer,
                8
            )
            // While the transition is seeking, the deferred animation is switched to seeking on
            // every composition.
            if ((transition.seekingState as ObservedState<*>).currentValue() as Boolean) {
                deferredAnimation.startSeeking()
            }
            composer.endReplaceableGroup()
            return deferredAnimation
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <S, T, V : NumericVector> rememberAnimation(
            transition: Transition<S>,
            initialValue: T,
            targetValue: T,
            spec: AnimationSpec<T>,
            converter: VectorConverter<T, V>,
            label: String,
            composer: Composer
        ): ObservedState<T> {
            composer.startReplaceableGroup(460682138)
            composer.startReplaceableGroup(-3686930)
            val transitionChanged = composer.changed(transition)
            var remembered = composer.rememberedValue()
            if (transitionChanged || remembered === Composer.empty()) {
                // The new state starts at initialValue, with a zero vector that the converter
                // sizes from targetValue.
                val zeroVector = Vectors.zeroVectorOf(converter, targetValue)
                remembered = transition.AnimationState<T, V>(initialValue, zeroVector, converter, label)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val animation = remembered as Transition<S>.AnimationState<T, V>
            // During seeking, both ends are updated with the spec. Otherwise only the target and
            // spec are updated.
            if ((transition.seekingState as ObservedState<*>).currentValue() as Boolean) {
                animation.updateValues(initialValue, targetValue, spec)
            } else {
                animation.updateTarget(targetValue, spec)
            }
            // The animation joins the transition's list when the effect starts, and
            // AnimationRemoval takes it out on disposal. Each remembered state is therefore
            // registered only while it is composed.
            SideEffects.disposableEffect(animation, { _: EffectHost.Scope ->
                transition.animations.add(animation)
                AnimationRemoval(transition, animation)
            }, composer, 0)
            composer.endReplaceableGroup()
            return animation as ObservedState<T>
        }
    }
}
