/*
 * Shows a small in-app notification as a Fragment that slides up, pops its icon with an elastic
 * scale, and goes away on a downward fling, a tap, a 10-second timeout, a pause or a state save.
 * onAttach builds the reveal and timeout runnables and the gesture detector from a displayState
 * set beforehand; onCreateView fills and styles the view and starts the timeout, and onResume
 * schedules the reveal 500 ms later. Before ordinary creation, onCreate runs five reflective
 * checks, each reusing a cached Object[] while its stored stamp is fresh and recomputing it
 * otherwise, and fails when the result's actual and expected values differ. The static helpers at
 * the end rebuild the strings those checks use from byte and int tables. The shared handler and
 * dismissed flag tie the paths together: dismissal cancels any pending reveal or timeout and marks
 * the fragment so later dismissals skip their work.
 */
package o;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.honda.travelhq.R;
import com.mixpanel.android.mpmetrics.MiniInAppNotification;
import com.mixpanel.android.mpmetrics.UpdateDisplayState;

import java.util.ArrayList;
import java.util.List;

public final class Scale extends Fragment {
    /**
     * Must be set before the fragment attaches: onAttach and onCreateView dismiss at once when it
     * is null. Its IconCompatParcelizer field is cast to MiniInAppNotification for the title,
     * colours, image and tap target.
     */
    UpdateDisplayState.DisplayState.InAppNotificationState displayState;
    /**
     * Passed to UpdateDisplayState.write by both dismissal methods, so the shared display state
     * learns which notification ended.
     */
    int notificationId;
    private Activity activity;
    /**
     * Created in onAttach on the attaching thread; both runnables are delayed through it, and the
     * dismissal methods remove pending posts through it.
     */
    private Handler handler;
    private Runnable dismissRunnable;
    private Runnable showRunnable;
    private View rootView;
    /**
     * Set by either dismissal method. dismissSelf skips all work once it is true, and onStart
     * removes the fragment when it is true. onCreate sets it back to false after its checks.
     */
    private boolean dismissed;
    private GestureDetector gestureDetector;
    /**
     * Its AudioAttributesCompatParcelizer member records the "$campaign_open" event, with the
     * notification, after a tap opens the target URI without an exception.
     */
    GeneratedAppGlideModule appModule;

    /**
     * Computes 1 - e^(-8t)·cos(12t). This is 0 at t=0, overshoots to about 1.12 near t≈0.26 where
     * cos(12t) = -1, and settles near 0.9997 at t=1, so the icon springs past full size and back.
     */
    final class ElasticInterpolator implements Interpolator {
        public ElasticInterpolator() {
        }

        @Override
        public final float getInterpolation(final float input) {
            return (float) (-Math.pow(Math.E,-8 * input) * Math.cos(12 * input)) + 1;
        }
    }

    /**
     * Builds the runnables and gesture detector once the activity is known; onCreateView, onResume
     * and the touch listener use them later. With no displayState it dismisses and returns before
     * any of them exist.
     */
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.handler = new Handler();
        if (null == this.displayState) {
            this.dismiss();
            return;
        }
        // Posted 10 s after the view is created. It dismisses with the exit animation unless a
        // dismissal has already removed the callback.
        this.dismissRunnable = new Runnable() {
            @Override
            public final void run() {
                Scale.this.dismissSelf();
            }
        };
        // Posted 500 ms after each resume. It reveals the view, enables gestures only from this
        // moment on, and plays both entrance animations.
        this.showRunnable = new Runnable() {
            @Override
            public final void run() {
                Scale.this.rootView.setVisibility(View.VISIBLE);
                // Every touch goes to gestureDetector, and its return value decides whether the
                // view consumes the event.
                Scale.this.rootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(final View v, final MotionEvent event) {
                        return Scale.this.gestureDetector.onTouchEvent(event);
                    }
                });
                final ImageView imageView = (ImageView) Scale.this.rootView.findViewById(R.id.com_mixpanel_android_notification_image);
                // This is 65 dp in pixels, e.g. 130 px at density 2.0. It is the slide distance
                // and, halved, the icon's absolute scale pivot (65 px, 65 px in that example).
                final float pixelHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, Scale.this.activity.getResources().getDisplayMetrics());
                // Slides the whole view up from pixelHeight below its final place to its final
                // place over 200 ms.
                final Animation inAnimation = new TranslateAnimation(0, 0, pixelHeight, 0);
                inAnimation.setInterpolator(new DecelerateInterpolator());
                inAnimation.setDuration(200);
                Scale.this.rootView.startAnimation(inAnimation);
                final Animation iconAnimation = new ScaleAnimation(0, 1, 0, 1, pixelHeight / 2, pixelHeight / 2);
                iconAnimation.setInterpolator(new ElasticInterpolator());
                iconAnimation.setDuration(400);
                // The icon's 400 ms elastic scale waits for a 200 ms offset, so it starts exactly
                // when the slide ends.
                iconAnimation.setStartOffset(200);
                imageView.startAnimation(iconAnimation);
            }
        };
        // Only flings and single taps act; scroll, long press and show press do nothing.
        this.gestureDetector = new GestureDetector(activity, new GestureDetector.OnGestureListener() {
            // Returning true on down is required for GestureDetector to keep delivering the rest
            // of the gesture, including the fling and tap callbacks.
            @Override
            public final boolean onDown(final MotionEvent e) {
                return true;
            }

            // A positive velocityY means movement down the screen. An upward fling is still
            // consumed but leaves the notification up.
            @Override
            public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
                // swipe down to dismiss
                if (velocityY > 0) {
                    Scale.this.dismissSelf();
                }
                return true;
            }

            @Override
            public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
                // Returning false leaves scroll events unconsumed by this listener.
                return false;
            }

            @Override
            public final void onLongPress(final MotionEvent e) {
            }

            @Override
            public final void onShowPress(final MotionEvent e) {
            }

            // A tap opens the notification's URI if one is set, then dismisses. The only path that
            // skips the dismissal is a URI that Uri.parse rejects.
            @Override
            public final boolean onSingleTapUp(final MotionEvent e) {
                final MiniInAppNotification inapp = (MiniInAppNotification) Scale.this.displayState.IconCompatParcelizer;
                String uri = inapp.MediaBrowserCompat$ItemReceiver;
                // follow CTA
                if (null != uri && uri.length() > 0) {
                    final Uri parsedUri;
                    try {
                        parsedUri = Uri.parse(uri);
                    } catch (final IllegalArgumentException e2) {
                        // A URI that fails to parse ends handling here, before dismissSelf, so the
                        // notification stays visible.
                        ParcelFileDescriptorRewinder$InternalRewinder.AudioAttributesImplApi21Parcelizer();
                        return true;
                    }
                    try {
                        final Intent launchBrowser = new Intent(Intent.ACTION_VIEW, parsedUri);
                        Scale.this.activity.startActivity(launchBrowser);
                        // The open event is recorded only after startActivity returns without
                        // throwing.
                        Scale.this.appModule.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer("$campaign_open", inapp);
                    } catch (final ActivityNotFoundException e1) {
                        // When no activity can handle the intent, the event is not recorded, but
                        // the dismissal below still runs.
                        ParcelFileDescriptorRewinder$InternalRewinder.write();
                    }
                }
                // Also reached with a null or empty URI, so any tap without a parse failure closes
                // the notification.
                Scale.this.dismissSelf();
                return true;
            }
        });
    }

    /**
     * Runs five consistency checks before the ordinary fragment setup at the end. A failing
     * comparison ends onCreate with an exception, so super.onCreate is never reached.
     */
    @Override
    public final void onCreate(final Bundle inSavedInstanceState) {
        // Each check reuses a stored result while its stored timestamp is fresh, otherwise it
        // recomputes and stores the result and timestamp; the two stored values must then match.
        try {
            // The source class name length is 22 adjusted by the sign of a packed list position,
            // giving 21, 22 or 23. This name and the method name below are decoded once and reused
            // by every check to read the current stamp value.
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            int sourceClassLength = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 22;
            int[] sourceClassData = {};
            Object[] sourceClassOut = new Object[1];
            decodeString(sourceClassLength, sourceClassData, sourceClassOut);
            String sourceClassName = (String) sourceClassOut[0];
            float maxVolume = AudioTrack.getMaxVolume();
            // The method name length is 14 adjusted by the sign of the maximum audio volume.
            int sourceMethodLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 14;
            int[] sourceMethodData = {};
            Object[] sourceMethodOut = new Object[1];
            decodeString(sourceMethodLength, sourceMethodData, sourceMethodOut);
            String sourceMethodName = (String) sourceMethodOut[0];
            Object[] firstResult;
            // Breaking to firstStale recomputes the result. Falling through to the cached load
            // ends with a break out of firstCheck, which skips the recomputation.
            firstCheck: {
                firstStale: {
                    try {
                        long nanos = SystemClock.elapsedRealtimeNanos();
                        float fraction = TypedValue.complexToFloat(0);
                        // Resolves the class that holds this check's stamp field by calling
                        // WorkInfo$State.AudioAttributesCompatParcelizer with three computed
                        // arguments. className builds the field name from table entries.
                        Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((nanos
                                < 0L ? -1 : nanos == 0L ? 0 : 1) - 1),
                                3 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                66 - TextUtils.indexOf("", "", 0, 0));
                        byte length = cipherTableA[17];
                        byte offset = cipherTableA[40];
                        long stamp = holder.getField(className(length, offset, (byte) (offset & 0x31))).getLong(null);
                        // -1 marks a stamp that was never stored, so the result must be computed.
                        if (stamp == -1L) {
                            break firstStale;
                        }
                        // The result is stale when more than 1852 units have passed since the
                        // stamp, measured by the reflected source method. With stamp 1000, a
                        // current value of 2900 recomputes and a current value of 2800 reuses the
                        // cache.
                        if (stamp + 1852L < ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null)).longValue()) {
                            break firstStale;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while reading the stamp aborts onCreate with an
                        // unchecked exception.
                        throw new RuntimeException();
                    }
                    // Fresh stamp: the cached Object[] is read from its static field and the
                    // recomputation is skipped.
                    Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) View.MeasureSpec.getMode(0),
                            Color.blue(0) + 3, 65 - TextUtils.lastIndexOf("", '0', 0));
                    byte length = cipherTableA[20];
                    firstResult = (Object[]) holder.getField(className(length, (byte) (length | 0x50), cipherTableA[55])).get(null);
                    break firstCheck;
                }
                Object instance;
                try {
                    // Makes a new instance of a reflectively resolved class through its
                    // no-argument constructor; that instance is the input for the checksum below.
                    char key = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 24192);
                    int size = TextUtils.getOffsetAfter("", 0) + 16;
                    long realtime = SystemClock.elapsedRealtime();
                    instance = ((Class) WorkInfo$State.AudioAttributesCompatParcelizer(key, size,
                            147 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown by the called code, so the cause is
                    // rethrown when present to surface the original failure.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checksum;
                try {
                    Object[] checksumArgs = {instance};
                    Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (ViewConfiguration.getTouchSlop()
                            >> 8), 2 - android.os.Process.getGidForName(""),
                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 66);
                    byte length = cipherTableA[20];
                    // The checksum is the int returned by a static method, found by name and
                    // parameter type, applied to the new instance.
                    checksum = (Integer) holder.getMethod(className(length, (byte) (length | 0x50), cipherTableA[55]),
                            (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (48779
                            - (ViewConfiguration.getTouchSlop() >> 8)), TextUtils.getOffsetAfter("", 0) + 35,
                            ExpandableListView.getPackedPositionType(0L) + 69)).invoke(null, checksumArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The result follows the layout every check reads: slot 0 holds the actual value
                // and slot 1 the expected one. Here slot 0 is fixed at 0, so this check passes
                // only when the checksum is 0.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = checksum;
                Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) Gravity.getAbsoluteGravity(0, 0),
                        TextUtils.getOffsetBefore("", 0) + 3, 66 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                byte length = cipherTableA[20];
                // The result is cached before the stamp is written, so a later call inside the
                // window finds both.
                holder.getField(className(length, (byte) (length | 0x50), cipherTableA[55])).set(null, firstResult);
                long now;
                try {
                    // The new stamp is read after the result is stored and written last. A failure
                    // before this point leaves the old stamp in place.
                    now = ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                float fraction = TypedValue.complexToFloat(0);
                long realtime = SystemClock.elapsedRealtime();
                Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(key,
                        (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 3,
                        (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 65);
                byte stampLength = cipherTableA[17];
                byte stampOffset = cipherTableA[40];
                stampHolder.getField(className(stampLength, stampOffset, (byte) (stampOffset & 0x31))).set(null, stamp);
            }
            // The comparison runs after either path, so a cached failing result fails again on
            // every call inside the window.
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            if (firstActual != firstExpected) {
                // Built with both values and a constant; the check then fails with the actual
                // value as the message.
                new OverwritingInputMerger(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }
            // The second check uses the same cache-or-recompute pattern with a 1946-unit window.
            // It also needs an application Context and is skipped entirely when none can be
            // obtained.
            secondCheck: {
                Object[] secondResult;
                secondLoaded: {
                    secondStale: {
                        try {
                            Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((ViewConfiguration.getEdgeSlop()
                                    >> 16) + 6360), (KeyEvent.getMaxKeyCode() >> 16) + 28,
                                    AndroidCharacter.getMirror('0') + 56);
                            byte length = cipherTableA[20];
                            long stamp = holder.getField(className(length, (byte) (length | 0x50), cipherTableA[55])).getLong(null);
                            if (stamp == -1L) {
                                break secondStale;
                            }
                            if (stamp + 1946L < ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null)).longValue()) {
                                break secondStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                                - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                                (ViewConfiguration.getTapTimeout() >> 16) + 28, Color.rgb(0, 0, 0) + 16777320);
                        byte length = cipherTableA[17];
                        byte offset = cipherTableA[40];
                        secondResult = (Object[]) holder.getField(className(length, offset, (byte) (offset & 0x31))).get(null);
                        break secondLoaded;
                    }
                    // The class and method that supply the Context are named by strings decoded
                    // with decodeString, like the source names.
                    int contextClassLength = TextUtils.indexOf("", '0', 0) + 27;
                    int[] contextClassData = {};
                    Object[] contextClassOut = new Object[1];
                    decodeString(contextClassLength, contextClassData, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int contextMethodLength = TextUtils.lastIndexOf("", '0', 0, 0) + 19;
                    int[] contextMethodData = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeString(contextMethodLength, contextMethodData, contextMethodOut);
                    // Invoked as a static no-argument method; a non-null result is narrowed to its
                    // application context.
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break secondCheck;
                    }
                    int checksum;
                    try {
                        // This checksum covers the fragment itself. It comes from a static method
                        // taking Object whose class and method names are rebuilt by decodeField.
                        Object[] checksumArgs = {this};
                        byte classStart = cipherTableB[32];
                        byte classLength = cipherTableB[7];
                        Object[] checksumClassOut = new Object[1];
                        decodeField(37, classStart, classLength, checksumClassOut);
                        Class<?> checksumClass = Class.forName((String) checksumClassOut[0]);
                        byte methodOffset = cipherTableB[35];
                        // The method name is decoded from the same table positions as the class
                        // name, except for a start one lower.
                        byte methodStart = (byte) (cipherTableB[32] - 1);
                        byte methodLength = cipherTableB[7];
                        Object[] checksumMethodOut = new Object[1];
                        decodeField(methodOffset, methodStart, methodLength, checksumMethodOut);
                        checksum = (Integer) checksumClass.getMethod((String) checksumMethodOut[0], Object.class).invoke(null, checksumArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] loadArgs = new Object[2];
                        // The loader takes the context and the checksum and returns the Object[]
                        // result directly, unlike the first check, which builds its result
                        // locally.
                        loadArgs[1] = checksum;
                        loadArgs[0] = context;
                        char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 6361);
                        float minVolume = AudioTrack.getMinVolume();
                        secondResult = (Object[]) ((Class) WorkInfo$State.AudioAttributesCompatParcelizer(key,
                                28 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                103 - TextUtils.indexOf("", '0', 0, 0)))
                                .getMethod(className(cipherTableA[3], (byte) 85, cipherTableA[17]), Context.class, int.class)
                                .invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                            - View.combineMeasuredStates(0, 0)), KeyEvent.getDeadChar(0, 0) + 28,
                            104 - View.resolveSize(0, 0));
                    byte length = cipherTableA[17];
                    byte offset = cipherTableA[40];
                    // Same order as the first check: the result is cached first, then the stamp.
                    holder.getField(className(length, offset, (byte) (offset & 0x31))).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                            - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)),
                            TextUtils.getCapsMode("", 0, 0) + 28, Color.argb(0, 0, 0, 0) + 104);
                    byte stampLength = cipherTableA[20];
                    stampHolder.getField(className(stampLength, (byte) (stampLength | 0x50), cipherTableA[55])).set(null, stamp);
                }
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                // A mismatch builds the same kind of object with its own constant and fails with
                // the actual value.
                if (secondActual != secondExpected) {
                    new OverwritingInputMerger(secondActual, secondExpected, 512);
                    throw new RuntimeException(String.valueOf(secondActual));
                }
            }
            // The third check has the same shape as the second, with a 1959-unit window and its
            // own stamp and result fields.
            thirdCheck: {
                Object[] thirdResult;
                thirdLoaded: {
                    // Declared outside the staleness block so the stamp field name read here can
                    // be rebuilt when the new stamp is written.
                    byte fieldOffset;
                    thirdStale: {
                        try {
                            Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                                    - View.combineMeasuredStates(0, 0)), ImageFormat.getBitsPerPixel(0) + 29,
                                    104 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            byte length = cipherTableA[3];
                            fieldOffset = (byte) 85;
                            long stamp = holder.getField(className(length, fieldOffset, cipherTableA[17])).getLong(null);
                            if (stamp == -1L) {
                                break thirdStale;
                            }
                            if (stamp + 1959L < ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null)).longValue()) {
                                break thirdStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                                - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 28,
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 104);
                        byte length = cipherTableA[35];
                        thirdResult = (Object[]) holder.getField(className(length, (byte) (length | 0x2e), cipherTableA[42])).get(null);
                        break thirdLoaded;
                    }
                    int contextClassLength = 26 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    int[] contextClassData = {};
                    Object[] contextClassOut = new Object[1];
                    decodeString(contextClassLength, contextClassData, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int contextMethodLength = 18 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    int[] contextMethodData = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeString(contextMethodLength, contextMethodData, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without an application Context the third check is skipped, as the second one
                    // is.
                    if (context == null) {
                        break thirdCheck;
                    }
                    int checksum;
                    try {
                        Object[] checksumArgs = {this};
                        byte classStart = cipherTableB[32];
                        byte classLength = cipherTableB[7];
                        Object[] checksumClassOut = new Object[1];
                        decodeField(37, classStart, classLength, checksumClassOut);
                        Class<?> checksumClass = Class.forName((String) checksumClassOut[0]);
                        byte methodOffset = cipherTableB[35];
                        byte methodStart = (byte) (cipherTableB[32] - 1);
                        byte methodLength = cipherTableB[7];
                        Object[] checksumMethodOut = new Object[1];
                        decodeField(methodOffset, methodStart, methodLength, checksumMethodOut);
                        checksum = (Integer) checksumClass.getMethod((String) checksumMethodOut[0], Object.class).invoke(null, checksumArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] loadArgs = new Object[2];
                        loadArgs[1] = checksum;
                        loadArgs[0] = context;
                        char key = (char) (Color.rgb(0, 0, 0) + 16783576);
                        float distance = PointF.length(0.0F, 0.0F);
                        Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(key,
                                (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 28, Color.rgb(0, 0, 0) + 16777320);
                        byte length = cipherTableA[17];
                        byte offset = cipherTableA[40];
                        thirdResult = (Object[]) holder.getMethod(className(length, offset, (byte) (offset & 0x31)), Context.class, int.class)
                                .invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6359
                            - ImageFormat.getBitsPerPixel(0)),
                            28 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            152 - AndroidCharacter.getMirror('0'));
                    byte length = cipherTableA[35];
                    holder.getField(className(length, (byte) (length | 0x2e), cipherTableA[42])).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                            - (ViewConfiguration.getEdgeSlop() >> 16)),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 28,
                            104 - TextUtils.indexOf("", "", 0, 0));
                    stampHolder.getField(className(cipherTableA[3], fieldOffset, cipherTableA[17])).set(null, stamp);
                }
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                if (thirdActual != thirdExpected) {
                    new OverwritingInputMerger(thirdActual, thirdExpected, 4);
                    throw new RuntimeException(String.valueOf(thirdActual));
                }
            }
            // The fourth check uses an 1869-unit window, needs no Context, and its loader takes
            // only the checksum. Its stamp field name uses seedB masks: 219 & 0x3c = 24 and 219 &
            // 0x35 = 17.
            Object[] fourthResult;
            fourthLoaded: {
                fourthStale: {
                    try {
                        long stamp = ((Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                                - View.combineMeasuredStates(0, 0)), 28 - (android.os.Process.myPid() >> 22),
                                103 - TextUtils.lastIndexOf("", '0')))
                                .getField(className((byte) (seedB & 0x3c), cipherTableA[30], (byte) (seedB & 0x35))).getLong(null);
                        if (stamp == -1L) {
                            break fourthStale;
                        }
                        if (stamp + 1869L < ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null)).longValue()) {
                            break fourthStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    char key = (char) (6360 - TextUtils.getCapsMode("", 0, 0));
                    float volume = AudioTrack.getMaxVolume();
                    Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(key,
                            (volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1) + 27,
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 104);
                    byte length = (byte) 30;
                    fourthResult = (Object[]) holder.getField(className(length, (byte) (length - 1), cipherTableA[17])).get(null);
                    break fourthLoaded;
                }
                int checksum;
                try {
                    Object[] checksumArgs = {this};
                    byte classStart = cipherTableB[32];
                    byte classLength = cipherTableB[7];
                    Object[] checksumClassOut = new Object[1];
                    decodeField(37, classStart, classLength, checksumClassOut);
                    Class<?> checksumClass = Class.forName((String) checksumClassOut[0]);
                    byte methodOffset = cipherTableB[35];
                    byte methodStart = (byte) (cipherTableB[32] - 1);
                    byte methodLength = cipherTableB[7];
                    Object[] checksumMethodOut = new Object[1];
                    decodeField(methodOffset, methodStart, methodLength, checksumMethodOut);
                    checksum = (Integer) checksumClass.getMethod((String) checksumMethodOut[0], Object.class).invoke(null, checksumArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // A single boxed int, matching the int.class parameter in the getMethod lookup
                    // below.
                    Object[] loadArgs = {checksum};
                    char key = (char) (6360 - View.combineMeasuredStates(0, 0));
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(key,
                            28 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                            View.MeasureSpec.getMode(0) + 104);
                    byte length = cipherTableA[20];
                    fourthResult = (Object[]) holder.getMethod(className(length, (byte) (length | 0x50), cipherTableA[55]), int.class)
                            .invoke(null, loadArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long nanos = SystemClock.elapsedRealtimeNanos();
                float fraction = TypedValue.complexToFloat(0);
                Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((nanos < 0L ? -1
                        : nanos == 0L ? 0 : 1) + 6359),
                        28 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), Color.red(0) + 104);
                byte length = (byte) 30;
                holder.getField(className(length, (byte) (length - 1), cipherTableA[17])).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                        - (ViewConfiguration.getWindowTouchSlop() >> 8)), (android.os.Process.myTid() >> 22) + 28,
                        103 - (byte) KeyEvent.getModifierMetaStateMask());
                int seed = seedB;
                stampHolder.getField(className((byte) (seed & 0x3c), cipherTableA[30], (byte) (seed & 0x35))).set(null, stamp);
            }
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            // On mismatch, slot 2 is cast to String, and the Toast text argument divides by
            // (n-1)·n % 2. A product of consecutive ints is even, even after overflow, so the
            // divisor is 0 and an ArithmeticException leaves through onCreate's catch.
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthResult[2]);
                Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show();
            }
            // The fifth check uses a 1947-unit window and its own stamp holder. Unlike checks two
            // and three, a missing Context here finishes onCreate normally instead of moving on.
            Object[] fifthResult;
            fifthLoaded: {
                fifthStale: {
                    try {
                        long stamp = ((Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((ViewConfiguration.getJumpTapTimeout()
                                >> 16) + 55580), 14 - TextUtils.getOffsetAfter("", 0),
                                TextUtils.lastIndexOf("", '0', 0) + 133))
                                .getField(className((byte) (seedB & 0x3c), cipherTableA[30], (byte) (seedB & 0x35))).getLong(null);
                        if (stamp == -1L) {
                            break fifthStale;
                        }
                        if (stamp + 1947L < ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null)).longValue()) {
                            break fifthStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (TextUtils.indexOf("", '0')
                            + 55581), 14 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            Gravity.getAbsoluteGravity(0, 0) + 132);
                    byte length = cipherTableA[20];
                    fifthResult = (Object[]) holder.getField(className(length, (byte) (length | 0x50), cipherTableA[55])).get(null);
                    break fifthLoaded;
                }
                int contextClassLength = 25 - MotionEvent.axisFromString("");
                int[] contextClassData = {};
                Object[] contextClassOut = new Object[1];
                decodeString(contextClassLength, contextClassData, contextClassOut);
                Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                int contextMethodLength = 17 - MotionEvent.axisFromString("");
                int[] contextMethodData = {};
                Object[] contextMethodOut = new Object[1];
                decodeString(contextMethodLength, contextMethodData, contextMethodOut);
                Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Missing context: the ordinary creation is completed now and the rest of this
                // check is skipped.
                if (context == null) {
                    super.onCreate(inSavedInstanceState);
                    this.dismissed = false;
                    return;
                }
                int checksum;
                try {
                    Object[] checksumArgs = {this};
                    byte classStart = cipherTableB[32];
                    byte classLength = cipherTableB[7];
                    Object[] checksumClassOut = new Object[1];
                    decodeField(37, classStart, classLength, checksumClassOut);
                    Class<?> checksumClass = Class.forName((String) checksumClassOut[0]);
                    byte methodOffset = cipherTableB[35];
                    byte methodStart = (byte) (cipherTableB[32] - 1);
                    byte methodLength = cipherTableB[7];
                    Object[] checksumMethodOut = new Object[1];
                    decodeField(methodOffset, methodStart, methodLength, checksumMethodOut);
                    checksum = (Integer) checksumClass.getMethod((String) checksumMethodOut[0], Object.class).invoke(null, checksumArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The loader takes the context, the checksum and the constant 4. Its class and
                    // method names come from methodName, and its first parameter type comes from
                    // decodeField.
                    Object[] loadArgs = new Object[3];
                    loadArgs[2] = 4;
                    loadArgs[1] = checksum;
                    loadArgs[0] = context;
                    byte loaderLength = (byte) -emptyBytes[6];
                    Class<?> loaderClass = Class.forName(methodName(loaderLength, (byte) (loaderLength - 1), (byte) -emptyBytes[6]));
                    byte nameLength = (byte) (emptyBytes[6] + 1);
                    byte nameSeed = (byte) -emptyBytes[6];
                    String loaderMethod = methodName(nameLength, nameSeed, (byte) (nameSeed - 1));
                    Class[] parameterTypes = new Class[3];
                    byte typeOffset = cipherTableB[25];
                    byte typeStart = typeOffset;
                    Object[] typeOut = new Object[1];
                    decodeField(typeOffset, typeStart, typeStart, typeOut);
                    parameterTypes[0] = Class.forName((String) typeOut[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    fifthResult = (Object[]) loaderClass.getMethod(loaderMethod, parameterTypes).invoke(null, loadArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (55580
                        - (ViewConfiguration.getScrollBarSize() >> 8)),
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 14, 131 - MotionEvent.axisFromString(""));
                byte length = cipherTableA[20];
                holder.getField(className(length, (byte) (length | 0x50), cipherTableA[55])).set(null, fifthResult);
                long now;
                try {
                    now = ((Long) Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (55580
                        - View.MeasureSpec.makeMeasureSpec(0, 0)), 14 - (ViewConfiguration.getEdgeSlop() >> 16),
                        TextUtils.indexOf("", "", 0) + 132);
                int seed = seedB;
                stampHolder.getField(className((byte) (seed & 0x3c), cipherTableA[30], (byte) (seed & 0x35))).set(null, stamp);
            }
            int fifthExpected = ((int[]) fifthResult[1])[0];
            int fifthActual = ((int[]) fifthResult[0])[0];
            // On mismatch, static read and AudioAttributesCompatParcelizer methods are applied to
            // the result and collected, then the branch throws. A positive fifthActual gives index
            // n·(n-1) % 2 - 1 = -1, zero fails at values[-1] on an empty array, and a negative
            // value fails when the array is created.
            if (fifthActual != fifthExpected) {
                List list = new ArrayList<>();
                Object first;
                try {
                    Object[] readArgs = {fifthResult};
                    first = ((Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) TextUtils.indexOf("", "", 0),
                            34 - (KeyEvent.getMaxKeyCode() >> 16), KeyEvent.keyCodeFromString("") + 1330))
                            .getMethod("read", Object[].class).invoke(null, readArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(first);
                Object second;
                try {
                    Object[] readArgs = {fifthResult};
                    second = ((Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) Color.argb(0, 0, 0, 0),
                            34 - TextUtils.getOffsetBefore("", 0),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 1330))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, readArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(second);
                int[] values = new int[fifthActual];
                int last = fifthActual - 1;
                values[last] = 1;
                Toast.makeText(null, values[fifthActual * last % 2 - 1], 1).show();
            }
            // Reached only when every check passed or was skipped; the ordinary fragment creation
            // and the reset of the dismissal flag happen here.
            super.onCreate(inSavedInstanceState);
            this.dismissed = false;
        } catch (Throwable thrown) {
            // Checked exceptions rethrown from the reflection wrappers escape unchanged through
            // rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Fills the view from the notification's title, colours and image and starts the 10 s
     * auto-dismiss. With no displayState it dismisses and returns whatever rootView holds.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null == this.displayState) {
            this.dismiss();
        } else {
            this.rootView = inflater.inflate(2131624018, container, false);
            final TextView textView = (TextView) this.rootView.findViewById(R.id.com_mixpanel_android_notification_title);
            final ImageView imageView = (ImageView) this.rootView.findViewById(R.id.com_mixpanel_android_notification_image);
            final MiniInAppNotification inapp = (MiniInAppNotification) this.displayState.IconCompatParcelizer;
            // Title, text colour and first bitmap all come from the MiniInAppNotification held in
            // displayState.
            textView.setText(inapp.AudioAttributesCompatParcelizer());
            textView.setTextColor(inapp.read);
            imageView.setImageBitmap(inapp.write);
            // The timeout counts from view creation, not from the reveal that showRunnable
            // performs 500 ms after resume.
            this.handler.postDelayed(this.dismissRunnable, 10000);
            final GradientDrawable viewBackground = new GradientDrawable();
            viewBackground.setColor(inapp.IconCompatParcelizer);
            // densityDpi / 160 converts dp to pixels: at 320 dpi the radius is 2 × 7 = 14 px and
            // the stroke below is 2 × 2 = 4 px.
            viewBackground.setCornerRadius(getActivity().getResources().getDisplayMetrics().densityDpi / 160.0f * 7.0f);
            viewBackground.setStroke((int) (getActivity().getResources().getDisplayMetrics().densityDpi / 160.0f * 2.0f),
                    inapp.MediaBrowserCompat$CustomActionResultReceiver);
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                this.rootView.setBackgroundDrawable(viewBackground);
            } else {
                this.rootView.setBackground(viewBackground);
            }
            // Replaces the bitmap set above with a drawable tinted by the
            // AudioAttributesImplBaseParcelizer colour. SRC_ATOP keeps the bitmap's alpha and
            // paints the colour over its visible pixels.
            final Drawable drawable = new BitmapDrawable(getResources(), this.displayState.IconCompatParcelizer.write);
            drawable.setColorFilter(inapp.AudioAttributesImplBaseParcelizer, PorterDuff.Mode.SRC_ATOP);
            imageView.setImageDrawable(drawable);
        }
        return this.rootView;
    }

    /**
     * A fragment already marked dismissed when it starts is removed here without an animation.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (this.dismissed) {
            this.activity.getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * Schedules the reveal 500 ms after resume; either dismissal method removes it if it has not
     * yet run.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.handler.postDelayed(this.showRunnable, 500);
    }

    /**
     * Dismissing before super saves the state means the removal is committed while commits are
     * still allowed; a commit after the state is saved throws IllegalStateException.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        this.dismiss();
        super.onSaveInstanceState(outState);
    }

    /**
     * Leaving the activity ends the notification instead of keeping it for a later resume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.dismiss();
    }

    /**
     * Animated dismissal used by taps, downward flings and the timeout. It needs an attached
     * activity and does nothing once dismissed; removing both callbacks stops a pending reveal or
     * timeout from running on a removed fragment.
     */
    private void dismissSelf() {
        if (this.activity != null && !this.dismissed) {
            this.handler.removeCallbacks(this.dismissRunnable);
            this.handler.removeCallbacks(this.showRunnable);
            // The exit animation is given as a raw resource id; the enter slot is 0, meaning no
            // enter animation.
            this.activity.getFragmentManager().beginTransaction().setCustomAnimations(0, 2130837505).remove(this).commit();
            UpdateDisplayState.write(Scale.this.notificationId);
            this.dismissed = true;
        }
    }

    /**
     * Immediate dismissal used by lifecycle callbacks and a missing displayState. Unlike
     * dismissSelf it does not check for an activity, plays no animation, and sets the flag even
     * when the fragment was already dismissed.
     */
    private void dismiss() {
        if (!this.dismissed) {
            this.handler.removeCallbacks(this.dismissRunnable);
            this.handler.removeCallbacks(this.showRunnable);
            UpdateDisplayState.write(this.notificationId);
            this.activity.getFragmentManager().beginTransaction().remove(this).commit();
        }
        this.dismissed = true;
    }

    public final static int seedA = 106;
    public final static byte[] cipherTableA = new byte[] {};
    /**
     * Builds a string of seed + 4 chars. The first char is len + 65, and each next char is the
     * previous one minus (table entry + 1), reading cipherTableA from cryptStart + 5 onward. With
     * seed 0, len 0 and entries a, b, c, the codes are 65, 64 - a, 63 - a - b and 62 - a - b - c.
     */
    private static String className(byte seed, int cryptStart, short len) {
        int value = len + 65;
        byte[] table = cipherTableA;
        int index = cryptStart + 4;
        int size = seed + 4;
        byte[] result = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            position = 0;
            value = last + -value - 1;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            index++;
            if (position == last) {
                // String(byte[], int hibyte) with hibyte 0 maps each byte to the char with the
                // same unsigned value, so a byte of -1 becomes U+00FF.
                return new String(result, 0);
            }
            byte delta = table[index];
            position++;
            value = value + -delta - 1;
        }
    }

    public final static int seedB = 219;
    private static byte[] cipherTableB = new byte[] {};
    /**
     * Writes a string of 23 - 7·keyLen chars into out[0]; keyLen 2 gives 9 chars, and keyLen above
     * 3 makes the size negative so the allocation throws. The first char is keyStart + 97, and
     * each next adds cipherTableB[index] - 4, with index starting at seed + 4.
     */
    private static void decodeField(int seed, byte keyStart, short keyLen, Object[] out) {
        int value = keyStart + 97;
        int index = seed + 4;
        int size = 23 - keyLen * 7;
        byte[] table = cipherTableB;
        byte[] result = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            value = last + index - 4;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            position++;
            byte delta = table[index];
            index++;
            value = value + delta - 4;
        }
    }

    public final static int seedC = 196;
    /**
     * Masked round-key words. decodeString XORs each one with a constant before use and reads
     * indexes 16 and 17, so it needs at least 18 words.
     */
    private static int[] keyWords = new int[] {};

    // Decrypts 64-bit blocks with a 16-round Feistel network keyed by keyWords and keeps the first length chars.
    private static void decodeString(int length, int[] blocks, Object[] out) {
        // Each pair of ints in blocks is one 64-bit block, so blocks must have even length. Each
        // block yields four chars at position 2·offset, and length may not exceed twice the number
        // of ints.
        CipherBlock block = new CipherBlock();
        char[] target = new char[4];
        char[] source = new char[blocks.length << 1];
        int[] keys = keyWords;
        if (keys != null) {
            int count = keys.length;
            int[] unmasked = new int[count];
            for (int i = 0; i < count; i++) {
                // The int cast keeps only the low 32 bits of the long constant, so only those bits
                // take part in the XOR.
                unmasked[i] = (int) (keys[i] ^ 0x3a8bd0f99a39e15fL);
            }
            keys = unmasked;
        }
        // advanceKeys works on this copy and is called before and after each block; the clone
        // keeps those calls away from the array it came from.
        int[] roundKeys = (int[]) keys.clone();
        block.offset = 0;
        while (block.offset < blocks.length) {
            // Splitting the two ints into 16-bit chars and joining them again gives back the same
            // two ints; left comes from the first int of the pair.
            target[0] = (char) (blocks[block.offset] >> 16);
            target[1] = (char) blocks[block.offset];
            target[2] = (char) (blocks[block.offset + 1] >> 16);
            target[3] = (char) blocks[block.offset + 1];
            block.left = (target[0] << 16) + target[1];
            block.right = (target[2] << 16) + target[3];
            CipherBlock.advanceKeys(roundKeys);
            for (int round = 0; round < 16; round++) {
                block.left ^= roundKeys[round];
                block.right = CipherBlock.mix(block.left) ^ block.right;
                int swap = block.left;
                block.left = block.right;
                block.right = swap;
            }
            // Undoing the last swap and XORing right with key 16 and left with key 17 completes
            // the Feistel layout.
            int swap = block.left;
            block.left = block.right;
            block.right = swap;
            block.right ^= roundKeys[16];
            block.left ^= roundKeys[17];
            int leftResult = block.left;
            int rightResult = block.right;
            target[0] = (char) (block.left >>> 16);
            target[1] = (char) block.left;
            target[2] = (char) (block.right >>> 16);
            target[3] = (char) block.right;
            CipherBlock.advanceKeys(roundKeys);
            source[block.offset << 1] = target[0];
            source[(block.offset << 1) + 1] = target[1];
            source[(block.offset << 1) + 2] = target[2];
            source[(block.offset << 1) + 3] = target[3];
            block.offset += 2;
        }
        // Only the first length chars are kept, which drops any extra chars produced by the final
        // block.
        out[0] = new String(source, 0, length);
    }

    /**
     * Builds seed·4 + 16 chars. The first is keyStart·38 + 73 cut to a byte, and each next adds
     * emptyBytes[index], with index starting at 19 - 15·keyLen. For example, keyStart 0 starts the
     * string at code 73.
     */
    private static String methodName(byte keyLen, byte seed, short keyStart) {
        byte[] table = emptyBytes;
        int value = keyStart * 38 + 73;
        int index = 18 - keyLen * 15;
        int size = seed * 4 + 16;
        byte[] result = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            position = 0;
            value = last + value;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            index++;
            if (position == last) {
                return new String(result, 0);
            }
            position++;
            value = table[index] + value;
        }
    }

    public static final byte[] emptyBytes = new byte[] {};

    /**
     * The cast to the type variable is erased, so any Throwable, checked or not, is thrown
     * unchanged. The declared RuntimeException return lets callers write throw
     * rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
