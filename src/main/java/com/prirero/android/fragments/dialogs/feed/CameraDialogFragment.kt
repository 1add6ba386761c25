/*
 * Shows a full-screen CameraX dialog where the user taps the capture button to take a photo or
 * long-presses it to record a video, and hands the result to CameraDialogCallbacks. onCreate first
 * runs five integrity checks, each reusing a cached pair of ints or recomputing and caching it
 * when its stored timestamp is stale; a mismatch ends in an exception. After that it sets the
 * fullscreen style. Once the view exists, prepareCameraProvider gets the provider and
 * bindCameraUseCases binds preview, video and still capture to the view lifecycle. A photo
 * switches the dialog to PREVIEW mode, where accept saves a JPEG and reject returns to CAPTURE; a
 * finished recording returns the file and a thumbnail, and both paths then dismiss with a conceal
 * animation.
 */
package com.prirero.android.fragments.dialogs.feed

import android.Manifest
import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.media.AudioTrack
import android.media.Image
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.system.OsConstants
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.Config
import androidx.camera.video.Recorder
import androidx.camera.video.VideoOutput
import com.honda.travelhq.R
import com.prirero.android.databinding.FragmentFeedCameraBinding
import com.prirero.android.fragments.dialogs.OrientationAwareDialogFragment
import com.prirero.android.helpers.Themer
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.coroutineScope
import androidx.camera.video.Recording as ActiveRecording
import support.AppContextHolder
import support.AppLog
import androidx.camera.core.Camera as BoundCamera
import androidx.camera.core.CameraInfo as CameraDetails
import androidx.camera.lifecycle.ProcessCameraProvider as CameraProviderHandle
import androidx.camera.core.ImageProxy as CapturedFrame
import support.ClassTable
import util.ViewUtils as ClickThrottle
import androidx.core.content.PermissionChecker as CompatHelpers
import support.DecodeCursor
import o.DeviceUtils
import support.ErrorLog
import androidx.exifinterface.media.ExifInterface as ExifEditor
import androidx.camera.video.FileOutputOptions as FileOutputSpec
import o.FocusIndicator
import androidx.camera.core.FocusMeteringAction as FocusRequest
import support.IntegrityFailure
import androidx.camera.core.CameraSelector as LensSelector
import androidx.core.content.ContextCompat as MainExecutors
import util.DrawableBitmapConverter as PreviewBitmaps
import androidx.camera.core.Preview as PreviewStage
import androidx.camera.video.FallbackStrategy as QualityFallback
import androidx.camera.video.VideoRecordEvent as RecordEvent
import o.RotationHelper as RotationUtils
import androidx.camera.core.UseCaseGroup as StageGroup
import androidx.camera.core.ImageCapture as StillCapture
import androidx.camera.core.impl.utils.Threads as ThreadChecks
import androidx.core.util.Consumer as ValueSink
import androidx.camera.video.QualitySelector as VideoQualities
import androidx.camera.video.Quality as VideoQuality
import androidx.camera.video.VideoCapture as VideoStage
import androidx.camera.core.ViewPort as ViewportSpec

class CameraDialogFragment : OrientationAwareDialogFragment() {

    /**
     * Handle returned by PendingRecording.start. It is cleared when captureVideo stops it or when
     * a recording finalizes with an error. A non-null value makes the long press stop instead of
     * starting.
     */
    private var recording: ActiveRecording? = null
    /**
     * Set true by the Start record event and false by Finalize or onPause. The back key and the
     * capture tap both read it to decide between stopping the recording and their normal action.
     */
    private var isRecording: Boolean = false
    private var _binding: FragmentFeedCameraBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Rebuilt on every bindCameraUseCases call, so it always belongs to the most recent binding
     * and to the lens currently selected.
     */
    private var videoCapture: VideoStage<Recorder>? = null
    private var imageCapture: StillCapture? = null
    private var camera: BoundCamera? = null
    private var previewUseCase: PreviewStage? = null
    /**
     * Starts as null, so the first enterCaptureMode call is not skipped. enterCaptureMode sets it
     * to CAPTURE and enterPreviewMode sets it to PREVIEW, and each uses it to skip repeated
     * transitions.
     */
    private var mode: Mode? = null
    private var cameraProvider: CameraProviderHandle? = null
    /**
     * Toggled by switchCameras. It is both the lens passed to bindToLifecycle and the key used to
     * look up cached capabilities in getOptimalVideoQuality.
     */
    private var cameraSelector: LensSelector = LensSelector.DEFAULT_BACK_CAMERA
    /**
     * Filled once by cacheSupportedQualities with one entry per lens that exists and could be
     * bound. When it is empty, getOptimalVideoQuality falls back to FHD.
     */
    private val cameraCapabilities = HashMap<LensSelector, CameraDetails>()

    private var focusTarget: FocusIndicator? = null
    private var disableAutoFocus = false
    private var previewBitmap: Bitmap? = null
    private var cameraDialogCallbacks: CameraDialogCallbacks? = null

    /**
     * An empty list means both images and videos are allowed. onCreateView replaces it only when
     * the arguments hold a non-null list, so canTakePictures and canTakeVideos can rely on it
     * being non-null.
     */
    private var mediaSupportedTypesList: ArrayList<String>? = ArrayList()

    /**
     * Read from the arguments in onCreateView. Its only use is as the starting value of the
     * recording countdown.
     */
    private var maxVideoRecordingLengthSeconds = DEFAULT_VIDEO_LENGTH_SECONDS
    /**
     * Countdown coroutine started on the Start event and cancelled on Finalize, so a countdown
     * left over from a stopped recording cannot stop a later one.
     */
    private var recordingCountdown: Job? = null

    /**
     * One interpolator instance shared by every rotation animation in rotateViews.
     */
    private val rotateInterpolator: TimeInterpolator = AnticipateOvershootInterpolator()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runtime integrity checks: each block loads or recomputes a pair of values and fails when they differ.
        val clockClassOut = arrayOfNulls<Any>(1)
        // Rebuilds the class name and the static method name of the clock that every staleness
        // test below invokes through reflection.
        decodeChars(TextUtils.getOffsetBefore("", 0) + 127, byteArrayOf(), null, null, clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeChars(127 - View.resolveSizeAndState(0, 0, 0), byteArrayOf(), null, null, clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        // First check
        val firstIsStale = try {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val holder = ClassTable.resolve(
                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 3,
                (KeyEvent.getMaxKeyCode() shr 16) + 66
            ) as Class<*>
            val checkedAt = holder.getField(
                decodeMemberName((memberNameBytes[10] - 1).toByte().toShort(), memberNameBytes[17], (memberNameBytes[17].toInt() or 0x56).toByte().toShort())
            ).getLong(null)
            // A cached pair counts as stale when no timestamp was ever stored (-1) or when it is
            // older than the window. For example, a stamp of 10000 with a clock reading of 11000
            // gives 10000 + 2007 = 12007, which is not less than 11000, so the cached pair is
            // reused.
            checkedAt == -1L || checkedAt + 2007L < Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
        } catch (e: Exception) {
            // Any reflection failure while testing staleness is turned into a bare
            // RuntimeException, so the underlying cause is not propagated.
            throw RuntimeException()
        }
        val firstPair: Array<*>
        if (!firstIsStale) {
            val holder = ClassTable.resolve(
                (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                Gravity.getAbsoluteGravity(0, 0) + 3,
                TextUtils.getOffsetBefore("", 0) + 66
            ) as Class<*>
            // Fresh path: reads the previously stored pair straight from a static field of the
            // resolved holder class instead of recomputing it.
            firstPair = holder.getField(decodeMemberName(memberNameBytes[17].toShort(), memberNameBytes[40], memberNameBytes[6].toShort())).get(null) as Array<*>
        } else {
            // Stale path: creates an instance of a resolved class through its no-argument
            // constructor, to be passed as the argument of the signature method.
            val seed = try {
                (ClassTable.resolve(
                    ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 24192).toChar(),
                    TextUtils.indexOf("", '0', 0, 0) + 17,
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 146
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target in InvocationTargetException.
                // Rethrowing the cause lets the original exception escape instead of the wrapper.
                throw e.cause ?: e
            }
            // Calls a static method of a resolved class with the seed object and treats its result
            // as the expected value of this check.
            val signature = try {
                val minVolume = AudioTrack.getMinVolume()
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                (ClassTable.resolve(
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3,
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 66
                ) as Class<*>).getMethod(
                    decodeMemberName(memberNameBytes[17].toShort(), memberNameBytes[40], memberNameBytes[6].toShort()),
                    ClassTable.resolve(
                        (TextUtils.getOffsetBefore("", 0) + 48779).toChar(),
                        TextUtils.indexOf("", '0') + 36,
                        69 - Color.argb(0, 0, 0, 0)
                    ) as Class<*>
                ).invoke(null, seed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slot 0 holds the actual value, fixed at 0, and slot 1 holds the signature. The first
            // check therefore passes only when the signature method returned 0.
            val pair = arrayOf<Any?>(IntArray(1), IntArray(1))
            (pair[0] as IntArray)[0] = 0
            (pair[1] as IntArray)[0] = signature
            val complexFloat = TypedValue.complexToFloat(0)
            val holder = ClassTable.resolve(
                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                3 - (if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1),
                66 - TextUtils.indexOf("", "", 0)
            ) as Class<*>
            // Caches the new pair in the same static field that the fresh path reads, so later
            // calls within the window skip the recomputation.
            holder.getField(decodeMemberName(memberNameBytes[17].toShort(), memberNameBytes[40], memberNameBytes[6].toShort())).set(null, pair)
            // The clock reading is taken after the pair is stored and becomes the timestamp for
            // the next staleness test.
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val threadTime = SystemClock.currentThreadTimeMillis()
            val origin = PointF.length(0.0f, 0.0f)
            val stampHolder = ClassTable.resolve(
                Color.alpha(0).toChar(),
                threadTime.compareTo(-1L) + 2,
                66 - (if (origin > 0.0f) 1 else if (origin == 0.0f) 0 else -1)
            ) as Class<*>
            // Writes the timestamp into the field that the staleness test reads back with getLong.
            stampHolder.getField(
                decodeMemberName((memberNameBytes[10] - 1).toByte().toShort(), memberNameBytes[17], (memberNameBytes[17].toInt() or 0x56).toByte().toShort())
            ).set(null, now)
            firstPair = pair
        }
        // Every check ends the same way: compare the int in slot 0 with the int in slot 1 of its
        // pair.
        val firstExpected = (firstPair[1] as IntArray)[0]
        val firstActual = (firstPair[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // On a mismatch, passes the actual value, the expected value and a per-check code to
            // IntegrityFailure, then throws with the actual value as the message.
            IntegrityFailure(firstActual, firstExpected, 4096)
            throw RuntimeException(firstActual.toString())
        }

        // Second check, skipped when no application context is available
        run secondCheck@{
            // The second check works like the first but uses its own holder class and time window
            // (2036). Its result comes from a method that takes a Context and an identity value.
            val secondIsStale = try {
                val checkedAt = (ClassTable.resolve(
                    (6360 - KeyEvent.keyCodeFromString("")).toChar(),
                    27 - TextUtils.indexOf("", '0', 0),
                    TextUtils.getTrimmedLength("") + 104
                ) as Class<*>).getField(decodeMemberName(memberNameBytes[17].toShort(), memberNameBytes[40], memberNameBytes[6].toShort())).getLong(null)
                checkedAt == -1L || checkedAt + 2036L < Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val secondPair: Array<*>
            if (!secondIsStale) {
                val realtime = SystemClock.elapsedRealtime()
                val holder = ClassTable.resolve(
                    (6359 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                    29 - realtime.compareTo(0L),
                    103 - MotionEvent.axisFromString("")
                ) as Class<*>
                // Fresh path: reuses the pair cached by an earlier stale run.
                secondPair = holder.getField(
                    decodeMemberName((memberNameBytes[10] - 1).toByte().toShort(), memberNameBytes[17], (memberNameBytes[17].toInt() or 0x56).toByte().toShort())
                ).get(null) as Array<*>
            } else {
                // Resolves a class and a no-argument static method by name and calls it to get a
                // Context. The code then switches to that context's applicationContext.
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(View.resolveSizeAndState(0, 0, 0) + 127, byteArrayOf(), null, null, contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(MotionEvent.axisFromString("") + 128, byteArrayOf(), null, null, contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context!!.applicationContext
                }
                // With no Context available, this check is skipped entirely; onCreate goes on to
                // the third check.
                if (context == null) {
                    return@secondCheck
                }
                val identity = try {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClassName(classNameBytes[9], classNameBytes[25].toInt(), classNameBytes[25].toInt(), classOut)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClassName(classNameBytes[9], classNameBytes[9].toInt(), (-classNameBytes[31]).toByte().toInt(), methodOut)
                    // Computes an identity value by invoking a resolved static method with this
                    // fragment as its argument. Checks three, four and five repeat the same step.
                    Class.forName(classOut[0] as String).getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Calls a resolved static method with the application context and the identity
                // value. It returns the pair whose slots 0 and 1 are compared below.
                secondPair = try {
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    (ClassTable.resolve(
                        (6360 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                        29 - cpuTime.compareTo(0L),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 104
                    ) as Class<*>).getMethod(
                        decodeMemberName((-memberNameBytes[55]).toByte().toShort(), memberNameBytes[67], memberNameBytes[17].toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, identity) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stores the new pair and then a fresh timestamp, so the next onCreate within the
                // window takes the fresh path.
                val realtime = SystemClock.elapsedRealtime()
                (ClassTable.resolve(
                    ((ViewConfiguration.getScrollBarSize() shr 8) + 6360).toChar(),
                    Color.argb(0, 0, 0, 0) + 28,
                    realtime.compareTo(0L) + 103
                ) as Class<*>).getField(
                    decodeMemberName((memberNameBytes[10] - 1).toByte().toShort(), memberNameBytes[17], (memberNameBytes[17].toInt() or 0x56).toByte().toShort())
                ).set(null, secondPair)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassTable.resolve(
                    (TextUtils.indexOf("", "") + 6360).toChar(),
                    28 - ExpandableListView.getPackedPositionType(0L),
                    104 - TextUtils.indexOf("", "", 0, 0)
                ) as Class<*>).getField(decodeMemberName(memberNameBytes[17].toShort(), memberNameBytes[40], memberNameBytes[6].toShort())).set(null, now)
            }
            val secondExpected = (secondPair[1] as IntArray)[0]
            val secondActual = (secondPair[0] as IntArray)[0]
            // A mismatch is reported with code 512 and then throws, just as in the first check.
            if (secondActual != secondExpected) {
                IntegrityFailure(secondActual, secondExpected, 512)
                throw RuntimeException(secondActual.toString())
            }
        }

        // Third check, skipped when no application context is available
        run thirdCheck@{
            // The third check mirrors the second, using a window of 1933 and a different pair of
            // static fields for the timestamp and the cached pair.
            val thirdIsStale = try {
                val checkedAt = (ClassTable.resolve(
                    (View.getDefaultSize(0, 0) + 6360).toChar(),
                    28 - TextUtils.getTrimmedLength(""),
                    104 - (KeyEvent.getMaxKeyCode() shr 16)
                ) as Class<*>).getField(
                    decodeMemberName((-memberNameBytes[55]).toByte().toShort(), memberNameBytes[67], memberNameBytes[17].toShort())
                ).getLong(null)
                checkedAt == -1L || checkedAt + 1933L < Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdPair: Array<*>
            if (!thirdIsStale) {
                val maxVolume = AudioTrack.getMaxVolume()
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val holder = ClassTable.resolve(
                    (6361 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                    27 - packedChild.compareTo(0L),
                    (ViewConfiguration.getTouchSlop() shr 8) + 104
                ) as Class<*>
                thirdPair = holder.getField(
                    decodeMemberName((memberNameBytes[19] + 1).toByte().toShort(), (-memberNameBytes[35]).toByte(), ((-memberNameBytes[35]).toByte().toInt() or 7).toByte().toShort())
                ).get(null) as Array<*>
            } else {
                // Obtains the Context the same way as the second check. A null result skips only
                // this check.
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(Gravity.getAbsoluteGravity(0, 0) + 127, byteArrayOf(), null, null, contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars((ViewConfiguration.getJumpTapTimeout() shr 16) + 127, byteArrayOf(), null, null, contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context!!.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val identity = try {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClassName(classNameBytes[9], classNameBytes[25].toInt(), classNameBytes[25].toInt(), classOut)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClassName(classNameBytes[9], classNameBytes[9].toInt(), (-classNameBytes[31]).toByte().toInt(), methodOut)
                    Class.forName(classOut[0] as String).getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Recomputes the pair from the application context and the identity value, then
                // caches it and a new timestamp.
                thirdPair = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassTable.resolve(
                        (TextUtils.indexOf("", '0', 0) + 6361).toChar(),
                        KeyEvent.normalizeMetaState(0) + 28,
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 103
                    ) as Class<*>).getMethod(
                        decodeMemberName((memberNameBytes[10] - 1).toByte().toShort(), memberNameBytes[17], (memberNameBytes[17].toInt() or 0x56).toByte().toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, identity) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                (ClassTable.resolve(
                    (TextUtils.lastIndexOf("", '0') + 6361).toChar(),
                    packedGroup.compareTo(0L) + 28,
                    TextUtils.lastIndexOf("", '0', 0) + 105
                ) as Class<*>).getField(
                    decodeMemberName((memberNameBytes[19] + 1).toByte().toShort(), (-memberNameBytes[35]).toByte(), ((-memberNameBytes[35]).toByte().toInt() or 7).toByte().toShort())
                ).set(null, thirdPair)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassTable.resolve(
                    (6360 - KeyEvent.keyCodeFromString("")).toChar(),
                    TextUtils.getOffsetBefore("", 0) + 28,
                    Gravity.getAbsoluteGravity(0, 0) + 104
                ) as Class<*>).getField(
                    decodeMemberName((-memberNameBytes[55]).toByte().toShort(), memberNameBytes[67], memberNameBytes[17].toShort())
                ).set(null, now)
            }
            val thirdExpected = (thirdPair[1] as IntArray)[0]
            val thirdActual = (thirdPair[0] as IntArray)[0]
            // A mismatch is reported with code 4 and then throws.
            if (thirdActual != thirdExpected) {
                IntegrityFailure(thirdActual, thirdExpected, 4)
                throw RuntimeException(thirdActual.toString())
            }
        }

        // Fourth check
        val fourthIsStale = try {
            val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val holder = ClassTable.resolve(
                (6359 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 28,
                103 - TextUtils.indexOf("", '0', 0, 0)
            ) as Class<*>
            // The fourth check keeps its timestamp in a separate field and uses a window of 1886.
            // Unlike checks two and three, it needs no Context.
            val checkedAt = holder.getField(decodeMemberName(memberNameBytes[49].toShort(), 24, 83)).getLong(null)
            checkedAt == -1L || checkedAt + 1886L < Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthPair: Array<*>
        if (!fourthIsStale) {
            // Fresh path: reads the cached pair from its static field.
            fourthPair = (ClassTable.resolve(
                (6360 - View.combineMeasuredStates(0, 0)).toChar(),
                (android.os.Process.myPid() shr 22) + 28,
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 104
            ) as Class<*>).getField(decodeMemberName((-memberNameBytes[55]).toByte().toShort(), 30, 56)).get(null) as Array<*>
        } else {
            val identity = try {
                val classOut = arrayOfNulls<Any>(1)
                decodeClassName(classNameBytes[9], classNameBytes[25].toInt(), classNameBytes[25].toInt(), classOut)
                val methodOut = arrayOfNulls<Any>(1)
                decodeClassName(classNameBytes[9], classNameBytes[9].toInt(), (-classNameBytes[31]).toByte().toInt(), methodOut)
                Class.forName(classOut[0] as String).getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Stale path: the pair comes from a resolved static method that takes only the
            // identity int.
            fourthPair = try {
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassTable.resolve(
                    (6360 - View.MeasureSpec.getSize(0)).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 28,
                    103 - packedChild.compareTo(0L)
                ) as Class<*>).getMethod(
                    decodeMemberName(memberNameBytes[17].toShort(), memberNameBytes[40], memberNameBytes[6].toShort()),
                    Int::class.javaPrimitiveType
                ).invoke(null, identity) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassTable.resolve(
                (6360 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                28 - (ViewConfiguration.getEdgeSlop() shr 16),
                KeyEvent.getDeadChar(0, 0) + 104
            ) as Class<*>).getField(decodeMemberName((-memberNameBytes[55]).toByte().toShort(), 30, 56)).set(null, fourthPair)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassTable.resolve(
                (6359 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                28 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                -16777112 - Color.rgb(0, 0, 0)
            ) as Class<*>).getField(decodeMemberName(memberNameBytes[49].toShort(), 24, 83)).set(null, now)
        }
        val fourthExpected = (fourthPair[1] as IntArray)[0]
        val fourthActual = (fourthPair[0] as IntArray)[0]
        // Unlike the first three checks, a mismatch here does not throw directly. It is handled by
        // the two statements below.
        if (fourthActual != fourthExpected) {
            ArrayList<String>().add(fourthPair[2] as String)
            // The divisor (a - 1) * a % 2 is 0 for every Int a, because the product of two
            // consecutive integers is even, and overflow keeps that parity. The division therefore
            // throws ArithmeticException before Toast.makeText runs.
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        // Fifth check
        val fifthIsStale = try {
            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val checkedAt = (ClassTable.resolve(
                (55579 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                15 - actionKeyTimeout.compareTo(0L),
                -16777084 - Color.rgb(0, 0, 0)
            ) as Class<*>).getField(decodeMemberName(memberNameBytes[49].toShort(), 24, 83)).getLong(null)
            // The fifth check uses a window of 1978. Its recompute path also needs a Context and
            // takes a different lookup route.
            checkedAt == -1L || checkedAt + 1978L < Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fifthPair: Array<*>
        // Fresh path: reads the cached pair.
        if (!fifthIsStale) {
            val threadTime = SystemClock.currentThreadTimeMillis()
            val holder = ClassTable.resolve(
                (55580 - KeyEvent.getDeadChar(0, 0)).toChar(),
                14 - Color.alpha(0),
                threadTime.compareTo(-1L) + 131
            ) as Class<*>
            fifthPair = holder.getField(decodeMemberName(memberNameBytes[17].toShort(), memberNameBytes[40], memberNameBytes[6].toShort())).get(null) as Array<*>
        } else {
            val contextClassOut = arrayOfNulls<Any>(1)
            decodeChars(((android.os.Process.getThreadPriority(0) + 20) shr 6) + 127, byteArrayOf(), null, null, contextClassOut)
            val contextClass = Class.forName(contextClassOut[0] as String)
            val contextMethodOut = arrayOfNulls<Any>(1)
            decodeChars(175 - AndroidCharacter.getMirror('0').code, byteArrayOf(), null, null, contextMethodOut)
            var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context!!.applicationContext
            }
            // Without a Context this check is skipped, but onCreate returns here. It therefore has
            // to call super.onCreate and setStyle itself, as the normal end of the method would.
            if (context == null) {
                super.onCreate(savedInstanceState)
                setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
                return
            }
            val identity = try {
                val classOut = arrayOfNulls<Any>(1)
                decodeClassName(classNameBytes[9], classNameBytes[25].toInt(), classNameBytes[25].toInt(), classOut)
                val methodOut = arrayOfNulls<Any>(1)
                decodeClassName(classNameBytes[9], classNameBytes[9].toInt(), (-classNameBytes[31]).toByte().toInt(), methodOut)
                Class.forName(classOut[0] as String).getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            fifthPair = try {
                // The class name and method name are rebuilt with decodeLookupName, and the
                // parameter class with decodeClassName. The method is then invoked with the
                // context, the identity value and the constant 4.
                val lookupClass = Class.forName(decodeLookupName(lookupNameBytes[20].toShort(), lookupNameBytes[20], lookupNameBytes[20].toShort()))
                val negatedSeed = (-lookupNameBytes[24]).toByte()
                val lookupMethod = decodeLookupName(negatedSeed.toShort(), negatedSeed, negatedSeed.toShort())
                val parameterClassOut = arrayOfNulls<Any>(1)
                decodeClassName(classNameBytes[25], (-classNameBytes[32]).toByte().toInt(), 37, parameterClassOut)
                lookupClass.getMethod(
                    lookupMethod,
                    Class.forName(parameterClassOut[0] as String),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).invoke(null, context, identity, 4) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            (ClassTable.resolve(
                (Color.red(0) + 55580).toChar(),
                ExpandableListView.getPackedPositionChild(0L) + 15,
                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 132
            ) as Class<*>).getField(decodeMemberName(memberNameBytes[17].toShort(), memberNameBytes[40], memberNameBytes[6].toShort())).set(null, fifthPair)
            // As in the other stale paths, the pair is stored before the timestamp is taken and
            // stored.
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassTable.resolve(
                (Drawable.resolveOpacity(0, 0) + 55580).toChar(),
                (KeyEvent.getMaxKeyCode() shr 16) + 14,
                132 - View.resolveSize(0, 0)
            ) as Class<*>).getField(decodeMemberName(memberNameBytes[49].toShort(), 24, 83)).set(null, now)
        }
        val fifthExpected = (fifthPair[1] as IntArray)[0]
        val fifthActual = (fifthPair[0] as IntArray)[0]
        if (fifthActual != fifthExpected) {
            // On a mismatch, passes the pair to two resolved static methods and keeps their
            // results in a local list before reaching the indexing below.
            val reports: MutableList<Any?> = ArrayList()
            val firstReport = try {
                (ClassTable.resolve(
                    (android.os.Process.myTid() shr 22).toChar(),
                    34 - View.MeasureSpec.getMode(0),
                    1330 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(fifthPair))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(firstReport)
            val secondReport = try {
                val origin = PointF.length(0.0f, 0.0f)
                (ClassTable.resolve(
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 34,
                    1330 - (if (origin > 0.0f) 1 else if (origin == 0.0f) 0 else -1)
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(fifthPair))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(secondReport)
            // For a negative value, IntArray throws NegativeArraySizeException. For 0, index -1
            // throws. For any positive a, a * (a - 1) is even, so the index a * (a - 1) % 2 - 1 is
            // -1 and the access throws. Every mismatch therefore ends in an exception.
            val failures = IntArray(fifthActual)
            val lastIndex = fifthActual - 1
            failures[lastIndex] = 1
            Toast.makeText(null, failures[fifthActual * lastIndex % 2 - 1], 1).show()
        }

        // Only reached once all five checks have passed or been skipped. The style must be set
        // here in onCreate, before the dialog is created.
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    /**
     * Builds a title-less dialog that fills the window. Its background is either a bitmap passed
     * in the arguments or the theme colour.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The bitmap argument is used once and then removed, so it does not stay in the fragment's
        // arguments.
        if (arguments != null && (requireArguments().get(CLIPPING_BACKGROUND) != null)) {
            dialog.window!!.setBackgroundDrawable(BitmapDrawable(resources, requireArguments().get(CLIPPING_BACKGROUND) as Bitmap?))
            requireArguments().remove(CLIPPING_BACKGROUND)
        } else {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Themer.themeColor()))
        }
        // Back consumes the key. While recording it stops the recording, whose Finalize event then
        // delivers the video; otherwise it conceals toward the reveal origin and dismisses. Every
        // other key is left to the dialog.
        dialog.setOnKeyListener { dialogInterface: DialogInterface?, i: Int, event: KeyEvent? ->
            if (i == KeyEvent.KEYCODE_BACK) {
                if (isRecording) {
                    recording?.stop()
                } else {
                    dismissWithAnimation(true)
                }
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }
        return dialog
    }


    /**
     * The callbacks must be set before a recording finalizes successfully, because captureVideo
     * dereferences them with !!. Photo results use a safe call, so they tolerate null.
     */
    fun setCameraDialogCallbacks(cameraDialogCallbacks: CameraDialogCallbacks?) {
        this.cameraDialogCallbacks = cameraDialogCallbacks
    }

    /**
     * Inflates and binds the layout, tints the spinner, and reads the reveal origin, maximum
     * recording length and allowed media types from the arguments when there are any. It then
     * wires the listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_feed_camera, container, true)!! as ViewGroup
        _binding = FragmentFeedCameraBinding.bind(v)

        binding.progressBar.indeterminateDrawable.setColorFilter(Themer.themeColor(), PorterDuff.Mode.SRC_IN)

        if (arguments != null) {
            performCircularReveal(v)
            maxVideoRecordingLengthSeconds = requireArguments().getInt(MAX_VIDEO_RECORDING_LENGTH_ARG, DEFAULT_VIDEO_LENGTH_SECONDS)
            if (requireArguments().getStringArrayList(MEDIA_SUPPORTED_TYPES_ARG) != null) {
                mediaSupportedTypesList = requireArguments().getStringArrayList(MEDIA_SUPPORTED_TYPES_ARG)
            }
        }
        initListeners()
        hideKeyboard()

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Camera binding waits until the view exists, because bindCameraUseCases reads the preview
        // view's size and display.
        prepareCameraProvider()
    }

    /**
     * When a provider is already cached, it just rebinds. Otherwise it requests the process
     * provider asynchronously and binds once the future completes, on the main executor.
     */
    fun prepareCameraProvider() {
        if (cameraProvider != null) {
            bindCameraUseCases()
            return
        }

        CameraProviderHandle.getInstance(requireContext()).let { cameraProviderFuture ->
            cameraProviderFuture.addListener(
                {
                    try {
                        // get() on a completed future does not block. Its execution or
                        // interruption failures are only logged, which leaves the preview unbound.
                        cameraProvider = cameraProviderFuture.get()
                        cameraProvider?.let {
                            bindCameraUseCases()
                        }
                    } catch (e: ExecutionException) {
                        AppLog.exception("Unhandled exception", e)
                    } catch (e: InterruptedException) {
                        AppLog.exception("Unhandled exception", e)
                    }
                }, MainExecutors.getMainExecutor(requireContext())
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindCameraUseCases() {
        // Unbinds everything first, so rebinding after a lens switch or a return from preview
        // starts clean. Capabilities are cached before getOptimalVideoQuality needs them.
        val cameraProvider = cameraProvider ?: return

        cameraProvider.unbindAll()
        cacheSupportedQualities(cameraProvider)

        val previewView = binding.previewView

        // Preview use case instance
        val preview = PreviewStage.Builder()
            .setTargetRotation(previewView.display?.rotation ?: Surface.ROTATION_0)
            .build()
        ThreadChecks.checkMainThread()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        previewUseCase = preview

        val builder = Recorder.Builder()
        // The recorder asks for the chosen quality. If the camera cannot provide it, the fallback
        // picks the nearest lower quality, or failing that any higher than LOWEST.
        val quality = getOptimalVideoQuality()
        val fallback = QualityFallback.lowerQualityOrHigherThan(VideoQuality.LOWEST)
        if (quality == null) {
            throw NullPointerException("quality cannot be null")
        }
        val qualitySelector = VideoQualities.fromOrderedList(Arrays.asList(quality), fallback)

        // Apply the quality selector to the recorder's video settings
        builder.setQualitySelector(qualitySelector)
        val recorder = builder.build()

        // Video capture use case instance
        videoCapture = VideoStage.withOutput(recorder)

        // Image capture use case instance
        val imageCaptureBuilder = StillCapture.Builder()
        // The still target resolution is taken from the preview view's current pixel size, so
        // photos follow the on-screen aspect ratio.
        imageCaptureBuilder.setTargetResolution(Size(binding.previewView.width, binding.previewView.height))
        imageCaptureBuilder.setTargetRotation(previewView.display?.rotation ?: Surface.ROTATION_0)
        imageCapture = imageCaptureBuilder.build()

        val groupBuilder = StageGroup.Builder()
        ThreadChecks.checkMainThread()
        val viewport: ViewportSpec? = previewView.display?.let { display ->
            previewView.getViewPort(display.rotation)
        }
        // Requires the preview view to be attached to a display; otherwise the viewport is null
        // and the assertion throws. The shared viewport makes all three use cases crop to what the
        // preview shows.
        groupBuilder.setViewPort(viewport!!)
        groupBuilder.addUseCase(previewUseCase!!)
        groupBuilder.addUseCase(videoCapture!!)
        groupBuilder.addUseCase(imageCapture!!)
        val useCaseGroup = groupBuilder.build()

        // Binding failures are only logged. camera then keeps its earlier value, and the
        // tap-to-focus code reads that.
        try {
            camera = cameraProvider.bindToLifecycle(viewLifecycleOwner, this.cameraSelector, useCaseGroup)
        } catch (exc: IllegalStateException) {
            AppLog.warning(exc.message ?: "IllegalStateException")
        } catch (exc: IllegalArgumentException) {
            AppLog.warning(exc.message ?: "IllegalArgumentException")
        }
    }

    /**
     * Binds each default lens once, with no use cases, just to read its CameraInfo for quality
     * lookups. Lenses that are missing or fail are skipped. Because the early return depends on a
     * non-empty map, the work is retried on every bind until some lens succeeds.
     */
    private fun cacheSupportedQualities(cameraProvider: CameraProviderHandle) {
        if (cameraCapabilities.isNotEmpty()) {
            return
        }
        cameraProvider.unbindAll()
        arrayOf(LensSelector.DEFAULT_BACK_CAMERA, LensSelector.DEFAULT_FRONT_CAMERA).forEach {
            try {
                if (cameraProvider.hasCamera(it)) {
                    val cameraInfo = cameraProvider.bindToLifecycle(requireActivity(), it).cameraInfo
                    cameraCapabilities[it] = cameraInfo
                }
            } catch (exc: Exception) {
                // Skip lenses that cannot be queried
            }
        }
    }

    /**
     * Captures into memory on the main executor. Success decodes, rotates and shows the frame in
     * preview mode. Both success and error hide the spinner that the capture tap showed.
     */
    private fun takePhoto() {
        val imageCapture = imageCapture ?: return

        imageCapture.takePicture(
            MainExecutors.getMainExecutor(requireContext()),
            object : StillCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: CapturedFrame) {
                    super.onCaptureSuccess(image)

                    image.image?.let {
                        // A frame that cannot be decoded simply skips preview mode; the dialog
                        // stays in its current layout with the spinner hidden.
                        it.toBitmap()?.let { bitmapImage ->
                            val rotatedImage = bitmapImage.rotate(image.imageInfo.rotationDegrees.toFloat())

                            rotatedImage?.let { rotated ->
                                enterPreviewMode(arrayOf<Bitmap?>(rotated))
                            }
                        }
                    }

                    binding.progressBar.visibility = View.GONE
                }

                override fun onError(exception: ImageCaptureException) {
                    super.onError(exception)
                    binding.progressBar.visibility = View.GONE
                }
            }
        )
    }

    /**
     * Rotates by creating a new filtered bitmap through a matrix. At 90 degrees, a 4000x3000 frame
     * becomes 3000x4000.
     */
    fun Bitmap.rotate(degrees: Float): Bitmap {
        val w = this.width
        val h = this.height
        val mtx = Matrix()
        mtx.postRotate(degrees)
        return Bitmap.createBitmap(this, 0, 0, w, h, mtx, true)
    }

    /**
     * Treats plane 0 as a complete compressed image (as an in-memory JPEG capture delivers it).
     * The buffer is rewound so decoding reads from the start, and the whole capacity is copied.
     * BitmapFactory returns null when the bytes cannot be decoded.
     */
    fun Image.toBitmap(): Bitmap {
        val buffer = this.planes[0].buffer
        buffer.rewind()
        val bytes = ByteArray(buffer.capacity())
        buffer.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        with(binding) {
            previewView.setOnTouchListener { _: View, event: MotionEvent ->
                when (event.action) {
                    // Returning true for ACTION_DOWN is what makes the view receive the matching
                    // ACTION_UP.
                    MotionEvent.ACTION_DOWN -> true
                    MotionEvent.ACTION_UP -> {
                        ThreadChecks.checkMainThread()
                        val factory =
                            previewView.meteringPointFactory
                        // Converts the tap from preview-view coordinates into a sensor metering
                        // point and draws an indicator at the same spot.
                        val point =
                            factory.createPoint(event.x, event.y)
                        val action =
                            FocusRequest.Builder(point).build()

                        focusTarget =
                            animateFocusTarget(Point(event.x.roundToInt(), event.y.roundToInt()))

                        camera?.cameraControl?.startFocusAndMetering(action)
                            ?.addListener(
                                {
                                    // The future listener runs on completion whether focusing
                                    // succeeded or failed, and marks the indicator as focused
                                    // either way.
                                    focusTarget?.onAutoFocus(true, null)
                                },
                                MainExecutors.getMainExecutor(requireContext())
                            )
                        true
                    }
                    else -> false
                }
            }

            // Taps within 400 ms of the previous one are ignored. While recording, a tap stops the
            // recording; otherwise it takes a photo if images are allowed.
            ClickThrottle.setDebouncedClickListener(btnCapture, 400L) {
                if (isRecording) {
                    // Stop current recording
                    recording?.stop()
                } else {
                    if (canTakePictures()) {
                        takePhoto()
                    }
                }

                // A short tap with only videos allowed takes nothing, so nothing would hide the spinner
                if (isRecording || canTakePictures()) {
                    showProgressBar()
                }
            }

            // Bound at setup. enterCaptureMode rebinds it later, or hides the button when the
            // device reports fewer than two cameras.
            btnSwitchCameras.setOnClickListener { switchCameras() }

            if (canTakeVideos()) {
                showCaptureLabel()

                // A long press either stops the active recording or starts one. Starting also
                // freezes the current orientation in capturedOrientation and hides the lens switch
                // and label.
                btnCapture.setOnLongClickListener {
                    if (recording != null) {
                        // A current recording is in progress
                        recording?.stop()
                    } else {
                        captureVideo()
                        orientationListener.capturedOrientation = orientationListener.currentOrientation

                        disableAutoFocus = true
                        animateViews(View.GONE, btnSwitchCameras, tvCaptureLabel)
                    }
                    return@setOnLongClickListener true
                }
            }
        }
    }

    /**
     * Blacks out the preview and hides every control behind the spinner while a photo is processed
     * or a video is finalized.
     */
    private fun showProgressBar() {
        with(binding) {
            previewView.setBackgroundColor(Color.BLACK)
            progressBar.visibility = View.VISIBLE
            animateViews(View.GONE, btnCapture, btnSwitchCameras, tvCaptureLabel, llRecordingCountdown.root)
        }
    }

    private fun showCaptureLabel() {
        binding.tvCaptureLabel.visibility = View.VISIBLE
    }

    private fun hideRecordingCountdown() {
        binding.llRecordingCountdown.root.visibility = View.GONE
    }

    /**
     * Swaps the capture button image between its recording and idle drawables.
     */
    private fun updateCaptureButtonBackground(isRecording: Boolean) {
        with(binding) {
            btnCapture.setImageResource(if (isRecording) R.drawable.button_recording_camera else R.drawable.button_camera)
        }
    }

    /**
     * Runs in the fragment lifecycle's coroutine scope, so destroying the fragment cancels it. The
     * display drops by one each second and the recording is stopped when it reaches 1. With a
     * maximum of 3, the display shows 00:02 after one second and 00:01 after two, then stops at
     * about two seconds. With 1, the loop is skipped and the recording stops at once.
     */
    private fun startRecordingCountdown() {
        recordingCountdown = (lifecycle.coroutineScope as CoroutineScope).launch {
            var secondsLeft = maxVideoRecordingLengthSeconds
            while (secondsLeft > 1) {
                secondsLeft--

                delay(1000L)
                binding.llRecordingCountdown.tvCountdown.text = DateUtils.formatElapsedTime(secondsLeft.toLong())
            }

            showProgressBar()
            recording?.stop()
        }

        animateViews(View.VISIBLE, binding.llRecordingCountdown.root)
    }

    /**
     * Shows the full length before the countdown starts; 30 seconds reads 00:30. A length of zero
     * or less throws.
     */
    private fun setCountDownTextValue() {
        if (maxVideoRecordingLengthSeconds <= 0) {
            throw RuntimeException("Video max recording seconds less than one second!")
        }

        binding.llRecordingCountdown.tvCountdown.text = DateUtils.formatElapsedTime(maxVideoRecordingLengthSeconds.toLong())
    }

    /**
     * Starts a recording to a new file with audio, or stops the current one when it exists.
     * Stopping clears recording immediately, so the next call starts fresh.
     */
    @SuppressLint("MissingPermission")
    private fun captureVideo() {
        val videoCapture = videoCapture ?: return

        // Pass the current rotation to the recorder
        videoCapture.setTargetRotation(
            when (orientationListener.currentOrientation) {
                90 -> Surface.ROTATION_270
                180 -> Surface.ROTATION_180
                270 -> Surface.ROTATION_90
                else -> Surface.ROTATION_0
            }
        )

        val currentRecording = recording
        if (currentRecording != null) {
            // Stop the current recording session
            currentRecording.stop()
            recording = null
            return
        }

        // Returns without recording when storage is not mounted or the folder cannot be created.
        val videoFile = getOutputMediaVideoFile() ?: return

        val outputBuilder = FileOutputSpec.Builder(videoFile)
        val outputOptions = outputBuilder.build()

        val recorder = videoCapture.output

        val pending = recorder.prepareRecording(requireContext(), outputOptions)

        // Enable audio for the recording
        val pendingContext = requireContext().applicationContext
        // RECORD_AUDIO must already be granted. If it is not, a SecurityException is thrown here,
        // and the long-press handler that called this does not catch it.
        if (CompatHelpers.checkPermission(
                pendingContext,
                Manifest.permission.RECORD_AUDIO,
                android.os.Process.myPid(),
                android.os.Process.myUid(),
                pendingContext.packageName
            ) == CompatHelpers.PERMISSION_DENIED
        ) {
            throw SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.")
        }
        pending.withAudioEnabled()

        val executor = MainExecutors.getMainExecutor(requireContext())
        // Start switches the UI to recording mode and starts the countdown. Finalize resets the
        // flag and cancels the countdown. On success it returns the file path as a Uri plus a
        // thumbnail, then conceals from the centre; on error it closes and clears the handle.
        val listener = ValueSink<RecordEvent> { recordEvent ->
            if (recordEvent is RecordEvent.Start) {
                isRecording = true
                updateCaptureButtonBackground(true)
                setCountDownTextValue()
                startRecordingCountdown()
            } else if (recordEvent is RecordEvent.Finalize) {
                isRecording = false
                recordingCountdown?.cancel()

                if (recordEvent.error == RecordEvent.Finalize.ERROR_NONE) {
                    recordEvent.outputResults.outputUri.buildUpon().appendPath("file.mp4").build()
                    cameraDialogCallbacks!!.onVideoAvailable(Uri.parse(videoFile.absolutePath), getVideoThumbnail(videoFile))
                    dismissWithAnimation(false)
                } else {
                    recording?.close()
                    recording = null
                }
            }
        }
        if (executor == null) {
            throw NullPointerException("Listener Executor can't be null.")
        }
        // Events are delivered on the main executor, so the listener may touch views directly.
        recording = pending.start(executor, listener)
    }

    /**
     * Returns a mini-size frame from the video file. ThumbnailUtils returns null when no frame can
     * be read.
     */
    private fun getVideoThumbnail(videoFile: File?): Bitmap? {
        return ThumbnailUtils.createVideoThumbnail(videoFile!!.absolutePath, MediaStore.Images.Thumbnails.MINI_KIND)
    }

    /**
     * While resumed, the activity stays in its current orientation and the screen stays on.
     * Orientation changes reach the UI only through onRotation.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Leaving the screen stops any recording and restores the idle layout. It also lets the
     * activity rotate freely again and allows the screen to sleep.
     */
    override fun onPause() {
        super.onPause()
        if (isRecording) {
            recording?.stop()
            resetVideoRecordingLayout()

            isRecording = false
            disableAutoFocus = false
        }

        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun resetVideoRecordingLayout() {
        hideRecordingCountdown()
        updateCaptureButtonBackground(false)
        showCaptureLabel()
    }

    /**
     * Turns the controls to counter the device rotation reported by the orientation-aware parent.
     */
    override fun onRotation(normalizedRotation: Int) {
        rotateViews(normalizedRotation)
    }

    /**
     * Toggles between the default back and front lenses and rebinds. The video quality is chosen
     * again for the new lens.
     */
    private fun switchCameras() {
        cameraSelector = if (cameraSelector == LensSelector.DEFAULT_BACK_CAMERA) {
            LensSelector.DEFAULT_FRONT_CAMERA
        } else {
            LensSelector.DEFAULT_BACK_CAMERA
        }

        bindCameraUseCases()
    }

    /**
     * Unbinding releases the camera and freezes the preview surface.
     */
    private fun stopCameraPreview() {
        cameraProvider?.unbindAll()
    }

    /**
     * Rebinds the camera and shows the capture controls, with the label only when videos are
     * allowed. It hides the accept and reject buttons. The switch button is hidden when the legacy
     * API counts fewer than two cameras.
     */
    private fun enterCaptureMode() {
        with(binding) {
            if (mode == Mode.CAPTURE) {
                return
            }

            bindCameraUseCases()

            if (canTakeVideos()) {
                animateViews(View.VISIBLE, btnSwitchCameras, btnCapture, tvCaptureLabel)
            } else {
                animateViews(View.VISIBLE, btnSwitchCameras, btnCapture)
            }
            animateViews(View.GONE, btnRejectPreview, btnAcceptPreview)
            btnSwitchCameras.bringToFront()
            btnCapture.bringToFront()

            previewView.setBackgroundColor(Color.TRANSPARENT)

            if (Camera.getNumberOfCameras() < 2) {
                btnSwitchCameras.visibility = View.GONE
            } else {
                btnSwitchCameras.setOnClickListener { switchCameras() }
            }

            mode = Mode.CAPTURE
        }
    }

    /**
     * Releases the camera and shows the captured frame for accept or reject. A null frame goes
     * straight back to capture mode. If the dialog is already in preview, only previewBitmap is
     * replaced.
     */
    private fun enterPreviewMode(bitmap: Array<Bitmap?>) {
        with(binding) {
            cameraProvider?.unbindAll()

            val mBitmap = bitmap[0]
            if (mBitmap == null) {
                enterCaptureMode()
                return
            }
            previewBitmap = mBitmap

            if (mode == Mode.PREVIEW) {
                return
            }
            stopCameraPreview()

            animateViews(View.GONE, btnSwitchCameras, btnCapture)
            animateViews(View.VISIBLE, btnRejectPreview, btnAcceptPreview)
            btnAcceptPreview.bringToFront()
            btnRejectPreview.bringToFront()

            // The scaled copy is both displayed and saved on accept, so the saved JPEG has the
            // scaled size.
            val mPreviewBitmap = PreviewBitmaps.scaleBitmap(previewBitmap!!)

            imagePreview.setImageBitmap(mPreviewBitmap)

            btnAcceptPreview.setOnClickListener {
                saveImageAndReturnResult(mPreviewBitmap)
            }

            // Reject recycles the frame, clears the image view and rebinds the camera through
            // enterCaptureMode.
            btnRejectPreview.setOnClickListener {
                val rejectedBitmap = bitmap[0]!!
                rejectedBitmap.recycle()
                bitmap[0] = null

                previewBitmap!!.recycle()
                previewBitmap = null

                System.gc()

                imagePreview.setImageBitmap(null)

                enterCaptureMode()
            }

            mode = Mode.PREVIEW
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG and passes the MediaStore uri to the callbacks, then
     * conceals from the centre. If an I/O error occurs, it is logged and the dialog stays open.
     */
    private fun saveImageAndReturnResult(bitmap: Bitmap) {
        val rootDir = if (DeviceUtils.isApi29OrAbove()) {
            requireContext().cacheDir
        } else {
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        }

        val photosDir = File(rootDir, PHOTOS_FOLDER)
        photosDir.mkdirs()

        val orientation = orientationListener.capturedOrientation
        val displayRotation = display.rotation
        // Orientation is the captured device angle plus the display rotation in degrees, wrapped
        // to 0–359. For example, 270 plus 180 gives 450 % 360 = 90.
        val imageRotation = (orientation + RotationUtils.displayRotationToDegrees(displayRotation)) % 360

        var outputStream: OutputStream? = null
        try {
            // The file name and title come from the current time in DATE_FORMAT using the default
            // locale, followed by ".jpg".
            val dateTime = SimpleDateFormat(DATE_FORMAT).format(Date())

            val resolver = AppContextHolder.INSTANCE.context().contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.TITLE, dateTime)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val photoFile = File(photosDir, dateTime + PHOTO_FILE_FORMAT)

            val savedImageUri: Uri?
            if (DeviceUtils.isApi29OrAbove()) {
                // Store through MediaStore and hand the resulting uri to the callbacks
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                // On API 29 and above, the JPEG is written only through the resolver stream into
                // Pictures. The orientation goes into the ORIENTATION column; photoFile is never
                // created.
                values.put(MediaStore.Images.Media.ORIENTATION, imageRotation)
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)

                savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // If insert returns null, nothing is written and the callbacks still receive null.
                if (savedImageUri != null) {
                    outputStream = resolver.openOutputStream(savedImageUri)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
            } else {
                // Below API 29, the row points at photoFile's path and the file is written
                // directly. Orientation is then stored as an EXIF tag. The file stream must have
                // been written before EXIF is saved.
                values.put(MediaStore.Images.Media.DATA, photoFile.absolutePath)
                savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

                outputStream = FileOutputStream(photoFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

                // Save the EXIF orientation into the file
                val exif = ExifEditor(photoFile.absolutePath)
                exif.saveExifAttributes(imageRotation)
            }

            cameraDialogCallbacks?.onImageAvailable(savedImageUri)

            dismissWithAnimation(false)
        } catch (e: FileNotFoundException) {
            ErrorLog.log(javaClass.name, "Could not open file: ", e)
        } catch (e: IOException) {
            ErrorLog.log(javaClass.name, "Error while I/O on file: ", e)
        } finally {
            // The stream from either branch is flushed and closed here, including after a failure;
            // a close error is only logged.
            try {
                outputStream?.run {
                    flush()
                    close()
                }
            } catch (e: IOException) {
                ErrorLog.log(javaClass.name, "Could not close FileOutputStream: ", e)
            }
        }
    }

    /**
     * Writes the orientation tag into the image's EXIF data and saves the file again.
     */
    @Throws(IOException::class)
    private fun ExifEditor.saveExifAttributes(
        orientation: Int
    ) {
        // The angle is converted to an EXIF orientation code and then to the string form that
        // setAttribute expects.
        val value: String? = RotationUtils.toExifOrientation(orientation).toString()
        val tag = ExifEditor.TAG_ORIENTATION
        // ExifInterface's own setAttribute and saveAttributes (JPEG, PNG, WebP and DNG; the file is
        // written again through a temp copy)
        setAttribute(tag, value)
        saveAttributes()
    }

    /**
     * An empty list allows images. Otherwise an exact "image" entry is required. For example,
     * ["video"] returns false here and true from canTakeVideos.
     */
    private fun canTakePictures(): Boolean {
        if (mediaSupportedTypesList!!.isNotEmpty()) {
            return mediaSupportedTypesList!!.contains("image")
        }

        return true
    }

    private fun canTakeVideos(): Boolean {
        if (mediaSupportedTypesList!!.isNotEmpty()) {
            return mediaSupportedTypesList!!.contains("video")
        }

        return true
    }

    /**
     * Picks the supported quality whose resolution best matches the preview. Only sizes within 0.1
     * of the preview aspect ratio count, and among those the smallest height difference wins. For
     * a 1920x1080 preview, 1280x720 and 1920x1080 both match the ratio, and 1920x1080 wins with a
     * difference of 0. When nothing matches, or no capabilities are cached, the result is FHD.
     */
    private fun getOptimalVideoQuality(): VideoQuality {
        val cameraInfo: CameraDetails = cameraCapabilities[cameraSelector] ?: return VideoQuality.FHD

        // Supported quality values for the selected camera
        val qualities = VideoQualities.getSupportedQualities(cameraInfo)
        val supportedVideoSizesList = arrayListOf<Size>()
        for (supportedQuality in qualities) {
            VideoQualities.getResolution(cameraInfo, supportedQuality)?.let { supportedResolutions ->
                supportedVideoSizesList.add(supportedResolutions)
            }
        }

        val previewWidth = binding.previewView.width
        val previewHeight = binding.previewView.height

        // Divides as a double so an integer division cannot truncate the ratio.
        val ratio = previewWidth.toDouble() / previewHeight

        var bestVideoSize: Size? = null
        var minHeightDifference = Double.MAX_VALUE

        for (size in supportedVideoSizesList) {
            if (abs(size.width.toDouble() / size.height - ratio) > 0.1) continue // Skip sizes whose aspect ratio differs noticeably from the preview

            // Find the size with the minimum height difference from the preview size
            val heightDifference = abs(size.height - previewHeight)
            if (heightDifference < minHeightDifference) {
                bestVideoSize = size
                minHeightDifference = heightDifference.toDouble()
            }
        }

        // Maps the chosen size back to its quality by matching resolutions. When no size passed
        // the filter, there is nothing to match, so the FHD fallback applies.
        val quality = qualities.firstOrNull { quality ->
            VideoQualities.getResolution(cameraInfo, quality) == bestVideoSize
        }

        return quality ?: VideoQuality.FHD
    }

    /**
     * Returns a new file in the Videos folder under the cache directory (API 29 and above) or the
     * app's external Pictures directory, creating the folder when needed. It returns null when
     * storage is not mounted or the folder cannot be created.
     */
    private fun getOutputMediaVideoFile(): File? {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED, ignoreCase = true)) {
            return null
        }

        val rootDir = if (DeviceUtils.isApi29OrAbove()) {
            requireContext().cacheDir
        } else {
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        }

        val mediaStorageDir = File(rootDir, VIDEOS_FOLDER)
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                AppLog.info("failed to create directory")
                return null
            }
        }

        val timeStamp = SimpleDateFormat("", Locale.US).format(Date())
        return File(mediaStorageDir.path + File.separator + "" + timeStamp + "")
    }

    /**
     * Drops the capture listener and the binding, so later binding access fails fast instead of
     * touching a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.btnCapture.setOnClickListener(null)
        _binding = null
    }

    /**
     * Each tap adds a new indicator to the root view, turned by the orientation compensation minus
     * the display rotation so it stays upright.
     */
    private fun animateFocusTarget(centerPoint: Point): FocusIndicator {
        val spec = FocusIndicator.Config(activity, centerPoint)
        val focusTarget = FocusIndicator(spec.context, spec, 0).apply {
            val rotationCompensation = getRotationCompensation(orientationListener.currentOrientation)
            rotation = (rotationCompensation - RotationUtils.displayRotationToDegrees(this@CameraDialogFragment.display.rotation)).toFloat()
        }
        binding.rootView.addView(focusTarget)
        return focusTarget
    }

    /**
     * Runs only when both reveal coordinates were supplied. It waits for the first layout because
     * the radius needs measured sizes, and removes itself so it runs once. The end radius is the
     * view diagonal; 1080x1920 gives about 2203.
     */
    private fun performCircularReveal(v: ViewGroup) {
        if (requireArguments().get(REVEAL_FROM_X_ARG) != null && requireArguments().get(REVEAL_FROM_Y_ARG) != null) {
            v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)

                    ViewAnimationUtils.createCircularReveal(
                        view,
                        arguments!!.getInt(REVEAL_FROM_X_ARG),
                        arguments!!.getInt(REVEAL_FROM_Y_ARG),
                        0f,
                        sqrt(v.measuredWidth.toDouble().pow(2.0) + v.measuredHeight.toDouble().pow(2.0)).toFloat()
                    ).apply {
                        duration = REVEAL_CONCEAL_ANIMATION_DURATION.toLong()
                        interpolator = AccelerateInterpolator()
                        start()
                    }
                }
            })
        }
    }

    /**
     * Without reveal coordinates or a view, it dismisses immediately. Otherwise it shrinks a
     * circle from the diagonal radius to 0 and dismisses when the animation ends. The circle
     * centres on the reveal origin when isInitialPoint is true and on the view centre otherwise.
     */
    private fun dismissWithAnimation(isInitialPoint: Boolean) {
        if (arguments == null || (requireArguments().get(REVEAL_FROM_X_ARG) == null) || (requireArguments().get(REVEAL_FROM_Y_ARG) == null) || view == null) {
            dismiss()
            return
        }

        ViewAnimationUtils.createCircularReveal(
            view,
            if (isInitialPoint) requireArguments().getInt(REVEAL_FROM_X_ARG) else requireView().measuredWidth / 2,
            if (isInitialPoint) requireArguments().getInt(REVEAL_FROM_Y_ARG) else requireView().measuredHeight / 2,
            sqrt(requireView().measuredWidth.toDouble().pow(2.0) + requireView().measuredHeight.toDouble().pow(2.0)).toFloat(),
            0f
        ).apply {
            duration = REVEAL_CONCEAL_ANIMATION_DURATION.toLong()
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dismiss()
                }
            })
            start()
        }
    }

    /**
     * Views already at the target visibility are skipped, so repeated calls do not restart their
     * animations.
     */
    private fun animateViews(visibility: Int, vararg views: View) {
        for (view in views) {
            if (view.visibility != visibility) {
                view.startAnimation(RotationUtils.createScaleAnimation(view, visibility))
            }
        }
    }

    /**
     * All five controls turn to the same angle over 400 ms with the shared overshoot interpolator.
     */
    private fun rotateViews(rotationToCompensate: Int) {
        binding.btnCapture.animate().rotation(rotationToCompensate.toFloat()).setDuration(ROTATION_ANIMATION_DURATION.toLong()).setInterpolator(rotateInterpolator)
        binding.btnSwitchCameras.animate().rotation(rotationToCompensate.toFloat()).setDuration(ROTATION_ANIMATION_DURATION.toLong()).setInterpolator(rotateInterpolator)
        binding.btnRejectPreview.animate().rotation(rotationToCompensate.toFloat()).setDuration(ROTATION_ANIMATION_DURATION.toLong()).setInterpolator(rotateInterpolator)
        binding.btnAcceptPreview.animate().rotation(rotationToCompensate.toFloat()).setDuration(ROTATION_ANIMATION_DURATION.toLong()).setInterpolator(rotateInterpolator)
        binding.llRecordingCountdown.root.animate().rotation(rotationToCompensate.toFloat()).setDuration(ROTATION_ANIMATION_DURATION.toLong()).setInterpolator(rotateInterpolator)
    }

    private fun hideKeyboard() {
        DeviceUtils.hideKeyboard(activity)
    }

    /**
     * CAPTURE shows the live preview and capture controls; PREVIEW shows a still frame with accept
     * and reject.
     */
    private enum class Mode {
        CAPTURE, PREVIEW
    }

    /**
     * REVEAL_FROM_X_ARG, REVEAL_FROM_Y_ARG, MAX_VIDEO_RECORDING_LENGTH_ARG,
     * MEDIA_SUPPORTED_TYPES_ARG and CLIPPING_BACKGROUND are the argument keys this fragment reads.
     */
    companion object {
        const val CLIPPING_BACKGROUND = ""
        const val DATE_FORMAT = "yyyy.MM.dd HH-mm-ss"
        const val PHOTO_FILE_FORMAT = ".jpg"
        const val DEFAULT_SAVE_DIRECTORY = "CameraApp"
        const val PHOTOS_FOLDER = "$DEFAULT_SAVE_DIRECTORY/Photos"
        private const val VIDEOS_FOLDER = "$DEFAULT_SAVE_DIRECTORY/Videos"

        const val THROTTLE_DURATION = 2000
        const val ROTATION_ANIMATION_DURATION = 400
        const val REVEAL_CONCEAL_ANIMATION_DURATION = 600
        const val REVEAL_FROM_X_ARG = ""
        const val REVEAL_FROM_Y_ARG = ""

        private const val DEFAULT_VIDEO_LENGTH_SECONDS = 30
        const val MAX_VIDEO_RECORDING_LENGTH_ARG = ""
        const val MEDIA_SUPPORTED_TYPES_ARG = ""

        // Tables the integrity checks use to rebuild class, method and field names at runtime.
        @JvmField
        val lookupNameBytes = byteArrayOf()
        const val LOOKUP_NAME_KEY = 39
        @JvmField
        val memberNameBytes = byteArrayOf()
        const val MEMBER_NAME_KEY = 144
        private val classNameBytes = byteArrayOf()
        const val CLASS_NAME_KEY = 54

        /**
         * State for decodeChars. The init block sets it, so every class-name lookup in onCreate
         * finds it ready.
         */
        private var charTable: CharArray? = null
        private var charTableKey = 0
        private var useByteIndices = false
        private var useCharIndices = false

        init {
            initCharTable()
        }

        /**
         * Sets both index-mode flags to true. decodeChars checks the byte mode first, so that is
         * the path it always takes.
         */
        internal fun initCharTable() {
            useByteIndices = true
            charTable = charArrayOf()
            useCharIndices = true
            charTableKey = 277481941
        }

        /**
         * Unmasks the character table with a fixed 64-bit XOR constant truncated to Int and
         * derives the key from the same constant and charTableKey. It then walks the index array
         * from its end, so output character i comes from the i-th index counted from the end. Each
         * character is the table entry at that index plus offset, minus the key. The result is
         * returned through out[0].
         */
        private fun decodeChars(offset: Int, byteIndices: ByteArray?, charIndices: CharArray?, intIndices: IntArray?, out: Array<Any?>) {
            val cursor = DecodeCursor()
            var table = charTable
            if (table != null) {
                val length = table.size
                val unmasked = CharArray(length)
                for (index in 0 until length) {
                    unmasked[index] = (table[index].code.toLong() xor 0xd25b1611108a08deUL.toLong()).toInt().toChar()
                }
                table = unmasked
            }
            val key = (0xd25b1611108a08deUL.toLong() xor charTableKey.toLong()).toInt()
            if (useByteIndices) {
                cursor.length = byteIndices!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] = (table!![byteIndices[cursor.length - 1 - cursor.index] + offset].code - key).toChar()
                    cursor.index++
                }
                out[0] = String(decoded)
                return
            }
            if (useCharIndices) {
                cursor.length = charIndices!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] = (table!![charIndices[cursor.length - 1 - cursor.index].code - offset].code - key).toChar()
                    cursor.index++
                }
                out[0] = String(decoded)
                return
            }
            cursor.length = intIndices!!.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                decoded[cursor.index] = (table!![intIndices[cursor.length - 1 - cursor.index] - offset].code - key).toChar()
                cursor.index++
            }
            out[0] = String(decoded)
        }

        /**
         * Builds a string of lengthSeed + 4 bytes. The first byte is 119 - first. Each following
         * byte is the previous one plus the next table byte minus 1, reading from position 90 -
         * indexSeed onward. For example, a lengthSeed of 2 yields 6 bytes. The bytes are read as
         * ISO-8859-1, one character per byte.
         */
        private fun decodeMemberName(first: Short, lengthSeed: Byte, indexSeed: Short): String {
            val bytes: ByteArray? = memberNameBytes
            var index = 89 - indexSeed
            val length = lengthSeed + 4
            var current = 119 - first
            val decoded = ByteArray(length)
            val last = length - 1
            var position: Int
            if (bytes == null) {
                current = index + current - 1
                position = 0
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = current.toByte()
                val next = position + 1
                if (position == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                index++
                current = current + bytes!![index] - 1
                position = next
            }
        }

        /**
         * Length is 43 - lengthSeed * 12 and the first byte is 111 - currentSeed * 46. Each next
         * byte is the previous minus the table byte at the current position, minus 13, starting at
         * indexSeed * 42 + 4. For example, lengthSeed 1 gives 31 bytes.
         */
        private fun decodeLookupName(indexSeed: Short, currentSeed: Byte, lengthSeed: Short): String {
            val length = 43 - lengthSeed * 12
            var index = indexSeed * 42 + 4
            var current = 111 - currentSeed * 46
            val bytes: ByteArray? = lookupNameBytes
            val decoded = ByteArray(length)
            val last = length - 1
            var position: Int
            if (bytes == null) {
                current = current + -last - 13
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = current.toByte()
                if (position == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                position++
                current = current + -bytes!![index] - 13
                index++
            }
        }

        /**
         * Length is 23 - lengthSeed * 7 and the first byte is 106 - startSeed. Each next byte
         * subtracts the current table byte and then 4 from the running value, reading from 41 -
         * indexSeed onward. With a length of 1, the loop is skipped and only the first byte is
         * written. For example, lengthSeed 2 gives 9 bytes.
         */
        private fun decodeClassName(lengthSeed: Byte, startSeed: Int, indexSeed: Int, out: Array<Any?>) {
            var index = 41 - indexSeed
            val start = 106 - startSeed
            val bytes: ByteArray? = classNameBytes
            val length = 23 - lengthSeed * 7
            val decoded = ByteArray(length)
            var running = length - 1
            run decode@{
                var step: Int
                var position: Int
                val last: Int
                if (bytes == null) {
                    step = start
                    position = 0
                    last = running
                } else {
                    decoded[0] = start.toByte()
                    position = 1
                    if (0 == running) {
                        return@decode
                    }
                    step = bytes[index].toInt()
                    last = running
                    running = start
                }
                while (true) {
                    index++
                    val current = position
                    running = running - step - 4
                    decoded[current] = running.toByte()
                    position = current + 1
                    if (current == last) {
                        break
                    }
                    step = bytes!![index].toInt()
                }
            }
            // Characters map one-to-one from bytes under ISO-8859-1, so each decoded byte becomes
            // exactly one character of the name.
            out[0] = String(decoded, Charsets.ISO_8859_1)
        }
    }
}
