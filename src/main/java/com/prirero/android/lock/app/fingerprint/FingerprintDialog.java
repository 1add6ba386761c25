/*
 * Shows a non-cancelable fingerprint unlock dialog, but only after onCreate has passed five
 * reflective consistency checks. Each check gets classes from ClassResolver and looks at a stored
 * timestamp. If that timestamp is recent enough, it reuses a cached Object[] result; otherwise it
 * recomputes the result and writes back both the result and a new timestamp. It then compares the
 * two ints the result holds and throws on a mismatch. Only then are the dialog style and the
 * FingerprintPresenter set up. onCreateView builds the views, the translated texts and the
 * FingerprintCallback that onResume and hide later share; a scan starts in onResume only after
 * setCryptoObject has stored a CryptoObject.
 */
package com.prirero.android.lock.app.fingerprint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.honda.travelhq.R;

import java.util.ArrayList;
import java.util.List;

import o.AuthenticationListener;
import o.ClassResolver;
import o.FingerprintCallback;
import o.LoopIndex;
import o.TamperReport;
import o.LocalizedTranslator;

/**
 * A crappy little dialog to handle fingerprint authentication.
 */
public class FingerprintDialog extends DialogFragment implements AuthenticationListener.DialogView, FingerprintCallback.FingerprintListener {
    /**
     * Source bytes for decodeNameFromBytes, which reads them from start + 4 onward; onCreate also
     * takes entries 7, 25, 32 and 35 directly as that decoder's seed, offset and start.
     */
    private static byte[] encodedNameBytes;
    /**
     * Masked character table for decodeChars; each entry is XORed with a fixed constant into a
     * fresh copy before a slice is taken, so the table itself is never changed.
     */
    private static char[] encodedChars;
    /**
     * Byte table read by decodeNameForward from offset + 5 onward; onCreate also passes single
     * entries such as 17, 20, 30, 35, 40, 42, 55 and 67 as arguments to that decoder.
     */
    public static final byte[] encodedKeyTable;
    /**
     * Byte table that decodeNameBackward accumulates; in the fifth check its entry 6 also supplies
     * the seed and offset for that decoder.
     */
    public static final byte[] encodedTextBytes = {};
    /**
     * Masked with different constants in onCreate to produce arguments for decodeNameForward.
     */
    public static final int encodedKeyLength;
    public static final int encodedKeyOffset;
    public static final int nameKeyLength;
    /**
     * Translation key, not display text: onCreateView passes it to LocalizedTranslator.translate,
     * as it does with the other key constants below.
     */
    private static final String TITLE_TEXT = "app_lock.label.unlock_event";
    private static final String BUTTON_TEXT = "app_lock.label.enter_master_password";
    private static final String HINT_TEXT = "app_lock.label.touch_sensor";
    private static final String NO_FINGERPRINT_REGISTERED_TEXT = "app_lock.error.fingerprint_setup_android";
    /**
     * Obtained once in the constructor and used by onCreateView and
     * showNoFingerprintAlertIfNecessary to turn keys into the text shown.
     */
    private final LocalizedTranslator trHelper;
    /**
     * Stays null until setCryptoObject is called; while it is null, onResume starts no scan.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    /**
     * Created at the end of onCreate, after the checks pass; onAuthenticated forwards to it.
     */
    private AuthenticationListener.Callback userActionListener;
    /**
     * Created in onCreateView and read by showNoFingerprintAlertIfNecessary, onResume and hide, so
     * those need onCreateView to have run first.
     */
    private FingerprintCallback fingerprintCallback;

    static {
        // Fills the tables and constants that the decode helpers and onCreate read;
        // encodedTextBytes is set at its declaration instead.
        encodedKeyOffset = 60;
        encodedKeyTable = new byte[]{};
        encodedKeyLength = 95;
        encodedNameBytes = new byte[]{};
        nameKeyLength = 179;
        encodedChars = new char[]{};
    }

    /**
     * Takes no arguments, so the framework can recreate the fragment with it; it only fetches the
     * shared translator.
     */
    public FingerprintDialog() {
        trHelper = LocalizedTranslator.getInstance();
    }

    /**
     * Factory used instead of the constructor; the instance it returns has no CryptoObject until
     * setCryptoObject is called.
     */
    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    /**
     * Runs the five checks in a fixed order before the normal creation steps. If any check throws,
     * super.onCreate, setStyle and the presenter are never reached. The whole body is wrapped so
     * that checked throwables from reflection can leave this method, which cannot declare them.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        try {
            // Decodes a class name (reversed) and a method name (not reversed). Every freshness
            // test and timestamp write below calls this static no-argument method through
            // reflection to read the current clock value as a Long.
            int[] classNameArgs = {};
            byte[] classNameFlags = {};
            Object[] classNameOut = new Object[1];
            decodeChars(true, classNameArgs, classNameFlags, classNameOut);
            String className = (String) classNameOut[0];
            int[] methodNameArgs = {};
            byte[] methodNameFlags = {};
            Object[] methodNameOut = new Object[1];
            decodeChars(false, methodNameArgs, methodNameFlags, methodNameOut);
            String methodName = (String) methodNameOut[0];
            // Integrity checks: each result is cached for a short time and a mismatch aborts creation.
            byte fieldSeed;
            Object[] firstResult;
            // If a fresh cached result exists, the inner block reads it and breaks out of
            // firstCheck. Breaking out of firstLookup instead falls through to the recompute path
            // that follows it.
            firstCheck:
            {
                firstLookup:
                {
                    try {
                        // Resolves the class that holds the stored timestamp; the three arguments
                        // are built from framework calls and constants rather than written out.
                        Class cacheClass = (Class) ClassResolver.resolve((char) (MotionEvent.axisFromString("")
                                + 1), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 3,
                                TextUtils.lastIndexOf("", '0') + 67);
                        fieldSeed = (byte) 49;
                        // Reads the stored timestamp from a static long field whose name
                        // decodeNameForward builds. fieldSeed is set here because later checks
                        // reuse it for other field and method names.
                        long lastCheck = cacheClass.getField(decodeNameForward(fieldSeed, (byte) encodedKeyTable[40], (byte) encodedKeyTable[17])).getLong(null);
                        // A stored value of -1 means no result has been cached yet, so the check
                        // is recomputed.
                        if (lastCheck == -1L) {
                            break firstLookup;
                        }
                        // Treats the cache as stale once more than 2048 clock units have passed.
                        // Example: with a stored 10000, a clock of 12100 gives 12048 < 12100, so
                        // it recomputes, while a clock of 11000 reuses the cache.
                        if (lastCheck + 2048L < ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue()) {
                            break firstLookup;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while reading the timestamp or the clock becomes
                        // a bare RuntimeException with no message and no cause.
                        throw new RuntimeException();
                    }
                    Class cacheClass = (Class) ClassResolver.resolve((char) TextUtils.indexOf("", "", 0),
                            View.resolveSizeAndState(0, 0, 0) + 3,
                            66 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                    byte[] keyTable = encodedKeyTable;
                    // Reuses the cached Object[] from a static field on the resolved class; its
                    // layout is the same as the array built on the recompute path.
                    firstResult = (Object[]) cacheClass.getField(decodeNameForward((byte) keyTable[55], (byte) (encodedKeyLength & 0x1f1), (byte) keyTable[20])).get(null);
                    break firstCheck;
                }
                // Recompute path: creates an instance of a ClassResolver class through its
                // no-argument constructor and hands that instance to a static check method.
                Object checker;
                try {
                    char resolveChar = (char) (View.resolveSizeAndState(0, 0, 0) + 24192);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // The resolver arguments mix constants with framework calls, and the result is
                    // used as a Class without further checks; a wrong type fails with
                    // ClassCastException.
                    checker = ((Class) ClassResolver.resolve(resolveChar,
                            16 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), Color.red(0) + 146))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps an error thrown by the target in an exception whose cause
                    // is the real error, so the cause is rethrown when present and the wrapper
                    // only otherwise.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {checker};
                    // Invokes a static method, found by a decoded name and a parameter type from
                    // ClassResolver, with the new instance, and unboxes its Integer result as the
                    // computed value.
                    checkValue = (Integer) ((Class) ClassResolver.resolve((char) (ViewConfiguration.getTapTimeout()
                            >> 16), 3 - KeyEvent.normalizeMetaState(0), (byte) KeyEvent.getModifierMetaStateMask() + 67))
                            .getMethod(decodeNameForward((byte) encodedKeyTable[55], (byte) (encodedKeyLength & 0x1f1), (byte) encodedKeyTable[20]),
                            (Class) ClassResolver.resolve((char) (48779
                            - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 35, 69 - TextUtils.getOffsetBefore("", 0)))
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Builds the result in the shape every check compares: slot 0 holds the reference
                // int and slot 1 the computed int, each in a one-element int array. The reference
                // here is fixed at 0, so this check passes only when checkValue is 0; a returned 5
                // gives 0 != 5 and aborts.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = checkValue;
                float length = PointF.length(0.0F, 0.0F);
                Class cacheClass = (Class) ClassResolver.resolve((char) (length > 0.0F ? 1
                        : length == 0.0F ? 0 : -1), 2 - TextUtils.indexOf("", '0', 0),
                        Drawable.resolveOpacity(0, 0) + 66);
                byte[] keyTable = encodedKeyTable;
                // Caches the new result before its timestamp. If a failure happens between the two
                // writes, the timestamp stays -1 or stale, and the next run recomputes.
                cacheClass.getField(decodeNameForward((byte) keyTable[55], (byte) (encodedKeyLength & 0x1f1), (byte) keyTable[20])).set(null, firstResult);
                long now;
                try {
                    // Reads the clock again after the check, so the stored timestamp marks when
                    // this result was produced.
                    now = ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timestampClass = (Class) ClassResolver.resolve((char) (-1
                        - TextUtils.lastIndexOf("", '0')), 3 - ExpandableListView.getPackedPositionGroup(0L),
                        66 - TextUtils.getCapsMode("", 0, 0));
                byte[] timestampKeyTable = encodedKeyTable;
                // Stores the timestamp in the field read at the start of this check, so a later
                // call within the window reuses the cached result.
                timestampClass.getField(decodeNameForward(fieldSeed, (byte) timestampKeyTable[40], (byte) timestampKeyTable[17])).set(null, timestamp);
            }
            // Compares the reference and computed values whether they came from the cache or from
            // the fresh check.
            int firstComputed = ((int[]) firstResult[1])[0];
            int firstReference = ((int[]) firstResult[0])[0];
            if (firstReference != firstComputed) {
                // Builds a TamperReport from both values and the code 4096 without keeping the
                // object, then throws with the reference value as the message.
                new TamperReport(firstReference, firstComputed, 4096);
                throw new RuntimeException(String.valueOf(firstReference));
            }
            // Second check: the same cache-or-recompute pattern with a 1977-unit window. Its check
            // method takes the application context and an int derived from this fragment, and the
            // whole check is skipped when no context is available.
            secondCheck:
            {
                Object[] secondResult;
                secondResultReady:
                {
                    secondLookup:
                    {
                        try {
                            // Resolves a different class from the first check, so each check keeps
                            // its own timestamp and cached result.
                            long lastCheck = ((Class) ClassResolver.resolve((char) ((android.os.Process.myTid()
                                    >> 22) + 6360), 28 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 104))
                                    .getField(decodeNameForward((byte) encodedKeyTable[55], (byte) (encodedKeyLength & 0x1f1), (byte) encodedKeyTable[20])).getLong(null);
                            if (lastCheck == -1L) {
                                break secondLookup;
                            }
                            // With a stored 5000, the cache stays usable while the clock reads up
                            // to 6977 and is recomputed after that.
                            if (lastCheck + 1977L < ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue()) {
                                break secondLookup;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class cacheClass = (Class) ClassResolver.resolve((char) (6360
                                - View.MeasureSpec.makeMeasureSpec(0, 0)), (ViewConfiguration.getEdgeSlop() >> 16) + 28,
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 104);
                        byte[] keyTable = encodedKeyTable;
                        // The cached result lives in a field whose name is built from fieldSeed,
                        // while the timestamp uses a separate field, so each check needs both
                        // writes before its cache can be reused.
                        secondResult = (Object[]) cacheClass.getField(decodeNameForward(fieldSeed, (byte) keyTable[40], (byte) keyTable[17])).get(null);
                        break secondResultReady;
                    }
                    // Decodes a class name and a static getter name, then calls that getter with
                    // no arguments to obtain a Context.
                    int[] sourceNameArgs = {};
                    byte[] sourceNameFlags = {};
                    Object[] sourceNameOut = new Object[1];
                    decodeChars(false, sourceNameArgs, sourceNameFlags, sourceNameOut);
                    Class<?> contextSource = Class.forName((String) sourceNameOut[0]);
                    int[] getterNameArgs = {};
                    byte[] getterNameFlags = {};
                    Object[] getterNameOut = new Object[1];
                    decodeChars(true, getterNameArgs, getterNameFlags, getterNameOut);
                    Context context = (Context) contextSource.getMethod((String) getterNameOut[0]).invoke(null, (Object[]) null);
                    // Uses the application context of whatever the getter returned; a null from
                    // the getter, or from getApplicationContext, skips the check.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Skipping leaves the cache and timestamp untouched and compares nothing, so
                    // the next call tries the whole check again.
                    if (context == null) {
                        break secondCheck;
                    }
                    // Computes an int from this fragment by passing it to a one-argument static
                    // method. The class name and the method name both come from
                    // decodeNameFromBytes, the method name with the offset lowered by one and a
                    // different start.
                    int selfHash;
                    try {
                        Object[] selfArgs = {this};
                        byte helperSeed = (byte) encodedNameBytes[7];
                        byte helperOffset = (byte) encodedNameBytes[32];
                        Object[] helperNameOut = new Object[1];
                        decodeNameFromBytes(helperSeed, helperOffset, (short) 37, helperNameOut);
                        Class<?> helperClass = Class.forName((String) helperNameOut[0]);
                        byte methodSeed = (byte) encodedNameBytes[7];
                        byte methodOffset = (byte) (encodedNameBytes[32] - 1);
                        byte methodStart = (byte) encodedNameBytes[35];
                        Object[] helperMethodOut = new Object[1];
                        decodeNameFromBytes(methodSeed, methodOffset, methodStart, helperMethodOut);
                        selfHash = (Integer) helperClass.getMethod((String) helperMethodOut[0], Object.class).invoke(null, selfArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The check receives the application context and the fragment-derived int,
                        // in that order, and returns the Object[] result directly.
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = selfHash;
                        checkArgs[0] = context;
                        float minVolume = AudioTrack.getMinVolume();
                        Class checkClass = (Class) ClassResolver.resolve((char) ((minVolume > 0.0F ? 1
                                : minVolume == 0.0F ? 0 : -1) + 6360), (android.os.Process.myPid() >> 22) + 28,
                                TextUtils.indexOf("", '0', 0, 0) + 105);
                        byte checkSeed = (byte) encodedKeyTable[17];
                        secondResult = (Object[]) checkClass.getMethod(decodeNameForward(checkSeed, (byte) (checkSeed | 0x55), (byte) -encodedKeyTable[67]), Context.class,
                                int.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class cacheClass = (Class) ClassResolver.resolve((char) (6360
                            - (ViewConfiguration.getPressedStateDuration() >> 16)), TextUtils.indexOf("", "") + 28,
                            TextUtils.indexOf("", "", 0, 0) + 104);
                    byte[] keyTable = encodedKeyTable;
                    // Caches the fresh result, then below stores the clock reading taken after the
                    // check, in the same order as the first check.
                    cacheClass.getField(decodeNameForward(fieldSeed, (byte) keyTable[40], (byte) keyTable[17])).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char resolveChar = (char) ((degrees > 0.0 ? 1
                            : degrees == 0.0 ? 0 : -1) + 6360);
                    int resolveLength = 28 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Class timestampClass = (Class) ClassResolver.resolve(resolveChar, resolveLength,
                            105 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                    byte[] timestampKeyTable = encodedKeyTable;
                    timestampClass.getField(decodeNameForward((byte) timestampKeyTable[55], (byte) (encodedKeyLength & 0x1f1), (byte) timestampKeyTable[20])).set(null, timestamp);
                }
                int secondComputed = ((int[]) secondResult[1])[0];
                int secondReference = ((int[]) secondResult[0])[0];
                // A mismatch builds a TamperReport with code 512 and throws with the reference
                // value as the message.
                if (secondReference != secondComputed) {
                    new TamperReport(secondReference, secondComputed, 512);
                    throw new RuntimeException(String.valueOf(secondReference));
                }
            }
            // Third check: the same steps as the second, with a 1929-unit window and its own
            // result and timestamp fields, again skipped when no context is available.
            thirdCheck:
            {
                Object[] thirdResult;
                thirdResultReady:
                {
                    thirdLookup:
                    {
                        try {
                            char resolveChar = (char) (6360 - (ViewConfiguration.getPressedStateDuration() >> 16));
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class timestampClass = (Class) ClassResolver.resolve(resolveChar,
                                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 27,
                                    TextUtils.lastIndexOf("", '0', 0) + 105);
                            byte checkSeed = (byte) encodedKeyTable[17];
                            // The timestamp field name is built from the same arguments the second
                            // check used for its check method name.
                            long lastCheck = timestampClass.getField(decodeNameForward(checkSeed, (byte) (checkSeed | 0x55), (byte) -encodedKeyTable[67])).getLong(null);
                            if (lastCheck == -1L) {
                                break thirdLookup;
                            }
                            // Window of 1929 units, shorter than the second check's 1977.
                            if (lastCheck + 1929L < ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue()) {
                                break thirdLookup;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        char resolveChar = (char) (6360 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class cacheClass = (Class) ClassResolver.resolve(resolveChar,
                                29 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                TextUtils.getCapsMode("", 0, 0) + 104);
                        byte[] keyTable = encodedKeyTable;
                        byte resultSeed = (byte) keyTable[42];
                        // Reuses the cached result from a field whose name is built from entries
                        // 42 and 35 of the key table.
                        thirdResult = (Object[]) cacheClass.getField(decodeNameForward(resultSeed, (byte) (resultSeed | 0x36), (byte) keyTable[35])).get(null);
                        break thirdResultReady;
                    }
                    int[] sourceNameArgs = {};
                    byte[] sourceNameFlags = {};
                    Object[] sourceNameOut = new Object[1];
                    decodeChars(false, sourceNameArgs, sourceNameFlags, sourceNameOut);
                    Class<?> contextSource = Class.forName((String) sourceNameOut[0]);
                    int[] getterNameArgs = {};
                    byte[] getterNameFlags = {};
                    Object[] getterNameOut = new Object[1];
                    decodeChars(true, getterNameArgs, getterNameFlags, getterNameOut);
                    Context context = (Context) contextSource.getMethod((String) getterNameOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int selfHash;
                    try {
                        Object[] selfArgs = {this};
                        byte helperSeed = (byte) encodedNameBytes[7];
                        byte helperOffset = (byte) encodedNameBytes[32];
                        Object[] helperNameOut = new Object[1];
                        decodeNameFromBytes(helperSeed, helperOffset, (short) 37, helperNameOut);
                        Class<?> helperClass = Class.forName((String) helperNameOut[0]);
                        byte methodSeed = (byte) encodedNameBytes[7];
                        byte methodOffset = (byte) (encodedNameBytes[32] - 1);
                        byte methodStart = (byte) encodedNameBytes[35];
                        Object[] helperMethodOut = new Object[1];
                        decodeNameFromBytes(methodSeed, methodOffset, methodStart, helperMethodOut);
                        // Same helper call as in the second check, giving the int that is passed
                        // on together with the context.
                        selfHash = (Integer) helperClass.getMethod((String) helperMethodOut[0], Object.class).invoke(null, selfArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = selfHash;
                        checkArgs[0] = context;
                        // Calls the check method with the context and the fragment-derived int;
                        // its name is built from fieldSeed and the same entries the first check
                        // used for its timestamp field.
                        thirdResult = (Object[]) ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollBarFadeDuration()
                                >> 16) + 6360), (byte) KeyEvent.getModifierMetaStateMask() + 29,
                                AndroidCharacter.getMirror('0') + 56))
                                .getMethod(decodeNameForward(fieldSeed, (byte) encodedKeyTable[40], (byte) encodedKeyTable[17]), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float length = PointF.length(0.0F, 0.0F);
                    char resolveChar = (char) (6360 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                    int resolveLength = TextUtils.lastIndexOf("", '0', 0) + 29;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class cacheClass = (Class) ClassResolver.resolve(resolveChar, resolveLength,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 103);
                    byte[] keyTable = encodedKeyTable;
                    byte resultSeed = (byte) keyTable[42];
                    cacheClass.getField(decodeNameForward(resultSeed, (byte) (resultSeed | 0x36), (byte) keyTable[35])).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timestampClass = (Class) ClassResolver.resolve((char) (Color.green(0) + 6360),
                            28 - View.MeasureSpec.getMode(0), View.resolveSizeAndState(0, 0, 0) + 104);
                    byte[] timestampKeyTable = encodedKeyTable;
                    byte timestampSeed = (byte) timestampKeyTable[17];
                    timestampClass.getField(decodeNameForward(timestampSeed, (byte) (timestampSeed | 0x55), (byte) -timestampKeyTable[67])).set(null, timestamp);
                }
                int thirdComputed = ((int[]) thirdResult[1])[0];
                int thirdReference = ((int[]) thirdResult[0])[0];
                // A mismatch builds a TamperReport with code 4 and throws with the reference value
                // as the message.
                if (thirdReference != thirdComputed) {
                    new TamperReport(thirdReference, thirdComputed, 4);
                    throw new RuntimeException(String.valueOf(thirdReference));
                }
            }
            // Fourth check: it needs no context, so it is never skipped, and it passes only the
            // fragment-derived int to its check method.
            Object[] fourthResult;
            fourthResultReady:
            {
                fourthLookup:
                {
                    try {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long lastCheck = ((Class) ClassResolver.resolve((char) ((elapsedRealtimeNanos
                                < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 6359),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 28,
                                ExpandableListView.getPackedPositionChild(0L) + 105))
                                .getField(decodeNameForward((byte) (encodedKeyLength & 0x31), (byte) encodedKeyTable[30], (byte) (encodedKeyLength & 0x38))).getLong(null);
                        if (lastCheck == -1L) {
                            break fourthLookup;
                        }
                        // Window of 1979 units; a stored 0 allows reuse until the clock passes
                        // 1979.
                        if (lastCheck + 1979L < ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue()) {
                            break fourthLookup;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    char resolveChar = (char) (6359 - TextUtils.lastIndexOf("", '0', 0));
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class cacheClass = (Class) ClassResolver.resolve(resolveChar,
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 28,
                            103 - ExpandableListView.getPackedPositionChild(0L));
                    byte resultSeed = (byte) encodedKeyTable[17];
                    byte resultOffset = (byte) (resultSeed | 0x1d);
                    fourthResult = (Object[]) cacheClass.getField(decodeNameForward(resultSeed, resultOffset, (byte) (resultOffset + 1))).get(null);
                    break fourthResultReady;
                }
                // Same helper as in the earlier checks: an int obtained by passing this fragment
                // to a decoded static method.
                int selfHash;
                try {
                    Object[] selfArgs = {this};
                    byte helperSeed = (byte) encodedNameBytes[7];
                    byte helperOffset = (byte) encodedNameBytes[32];
                    Object[] helperNameOut = new Object[1];
                    decodeNameFromBytes(helperSeed, helperOffset, (short) 37, helperNameOut);
                    Class<?> helperClass = Class.forName((String) helperNameOut[0]);
                    byte methodSeed = (byte) encodedNameBytes[7];
                    byte methodOffset = (byte) (encodedNameBytes[32] - 1);
                    byte methodStart = (byte) encodedNameBytes[35];
                    Object[] helperMethodOut = new Object[1];
                    decodeNameFromBytes(methodSeed, methodOffset, methodStart, helperMethodOut);
                    selfHash = (Integer) helperClass.getMethod((String) helperMethodOut[0], Object.class).invoke(null, selfArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Unlike the other checks, the argument array holds only the int, and the
                    // method is looked up with a single int parameter.
                    Object[] checkArgs = {selfHash};
                    fourthResult = (Object[]) ((Class) ClassResolver.resolve((char) (Color.blue(0)
                            + 6360), 28 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            TextUtils.indexOf("", "", 0, 0) + 104))
                            .getMethod(decodeNameForward((byte) encodedKeyTable[55], (byte) (encodedKeyLength & 0x1f1), (byte) encodedKeyTable[20]), int.class)
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class cacheClass = (Class) ClassResolver.resolve((char) (6360
                        - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)),
                        KeyEvent.getDeadChar(0, 0) + 28, Color.rgb(0, 0, 0) + 16777320);
                byte resultSeed = (byte) encodedKeyTable[17];
                byte resultOffset = (byte) (resultSeed | 0x1d);
                // Caches the fresh result first and its timestamp after, following the same write
                // order as the earlier checks.
                cacheClass.getField(decodeNameForward(resultSeed, resultOffset, (byte) (resultOffset + 1))).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                char resolveChar = (char) (6360 - (android.os.Process.myTid() >> 22));
                int resolveLength = 28 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class timestampClass = (Class) ClassResolver.resolve(resolveChar, resolveLength,
                        105 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                int keyLength = encodedKeyLength;
                timestampClass.getField(decodeNameForward((byte) (keyLength & 0x31), (byte) encodedKeyTable[30], (byte) (keyLength & 0x38))).set(null, timestamp);
            }
            int fourthComputed = ((int[]) fourthResult[1])[0];
            int fourthReference = ((int[]) fourthResult[0])[0];
            // A mismatch throws rather than reporting. Slot 2 is cast to String, then the Toast
            // line divides by ((r - 1) * r) % 2. The product of two consecutive ints is even, even
            // after overflow, so the divisor is 0; for r = 3, (2 * 3) % 2 = 0. The
            // ArithmeticException comes before makeText runs.
            if (fourthReference != fourthComputed) {
                new ArrayList<>().add((String) fourthResult[2]);
                Toast.makeText(null, fourthReference / ((fourthReference - 1) * fourthReference % 2), 0).show();
            }
            // Fifth check: like the second and third it depends on a context, with a 1867-unit
            // window. Its check method takes the context, the fragment-derived int and the
            // constant 4.
            fifthCheck:
            {
                Object[] fifthResult;
                fifthResultReady:
                {
                    fifthLookup:
                    {
                        try {
                            char resolveChar = (char) (TextUtils.getOffsetBefore("", 0) + 55580);
                            float length = PointF.length(0.0F, 0.0F);
                            long lastCheck = ((Class) ClassResolver.resolve(resolveChar,
                                    (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 14,
                                    (android.os.Process.myPid() >> 22) + 132))
                                    .getField(decodeNameForward((byte) (encodedKeyLength & 0x31), (byte) encodedKeyTable[30], (byte) (encodedKeyLength & 0x38)))
                                    .getLong(null);
                            if (lastCheck == -1L) {
                                break fifthLookup;
                            }
                            // Window of 1867 units, the shortest of the five checks.
                            if (lastCheck + 1867L < ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue()) {
                                break fifthLookup;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class cacheClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getFadingEdgeLength()
                                >> 16) + 55580), (ViewConfiguration.getTapTimeout() >> 16) + 14,
                                (ViewConfiguration.getScrollBarSize() >> 8) + 132);
                        byte[] keyTable = encodedKeyTable;
                        fifthResult = (Object[]) cacheClass.getField(decodeNameForward((byte) keyTable[55], (byte) (encodedKeyLength & 0x1f1), (byte) keyTable[20])).get(null);
                        break fifthResultReady;
                    }
                    int[] sourceNameArgs = {};
                    byte[] sourceNameFlags = {};
                    Object[] sourceNameOut = new Object[1];
                    decodeChars(false, sourceNameArgs, sourceNameFlags, sourceNameOut);
                    Class<?> contextSource = Class.forName((String) sourceNameOut[0]);
                    int[] getterNameArgs = {};
                    byte[] getterNameFlags = {};
                    Object[] getterNameOut = new Object[1];
                    decodeChars(true, getterNameArgs, getterNameFlags, getterNameOut);
                    Context context = (Context) contextSource.getMethod((String) getterNameOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // With no context the check is skipped entirely, as in the second and third
                    // checks.
                    if (context == null) {
                        break fifthCheck;
                    }
                    int selfHash;
                    try {
                        Object[] selfArgs = {this};
                        byte helperSeed = (byte) encodedNameBytes[7];
                        byte helperOffset = (byte) encodedNameBytes[32];
                        Object[] helperNameOut = new Object[1];
                        decodeNameFromBytes(helperSeed, helperOffset, (short) 37, helperNameOut);
                        Class<?> helperClass = Class.forName((String) helperNameOut[0]);
                        byte methodSeed = (byte) encodedNameBytes[7];
                        byte methodOffset = (byte) (encodedNameBytes[32] - 1);
                        byte methodStart = (byte) encodedNameBytes[35];
                        Object[] helperMethodOut = new Object[1];
                        decodeNameFromBytes(methodSeed, methodOffset, methodStart, helperMethodOut);
                        selfHash = (Integer) helperClass.getMethod((String) helperMethodOut[0], Object.class).invoke(null, selfArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = selfHash;
                        checkArgs[0] = context;
                        byte classSeed = (byte) -encodedTextBytes[6];
                        byte classOffset = (byte) encodedTextBytes[6];
                        // Unlike the other checks, the class and method come from Class.forName
                        // and getMethod on names that decodeNameBackward builds from
                        // encodedTextBytes, not from ClassResolver.
                        Class<?> checkClass = Class.forName(decodeNameBackward(classSeed, classOffset, (byte) (classOffset + 1)));
                        byte methodSeed = (byte) (encodedTextBytes[6] + 1);
                        String checkMethodName = decodeNameBackward(methodSeed, (byte) (methodSeed | 0xe), (byte) -encodedTextBytes[6]);
                        // The first parameter type is a class named by decodeNameFromBytes from
                        // entry 25. The Context in argument slot 0 must be an instance of it, or
                        // invoke throws IllegalArgumentException; the other two parameters are
                        // int, so the Integer arguments are unboxed.
                        Class[] parameterTypes = new Class[3];
                        byte typeSeed = (byte) encodedNameBytes[25];
                        byte typeOffset = (byte) typeSeed;
                        Object[] typeNameOut = new Object[1];
                        decodeNameFromBytes(typeSeed, typeOffset, (byte) typeOffset, typeNameOut);
                        parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // Returns the Object[] in the usual reference/computed layout; a failure
                        // inside the target is rethrown below as its underlying cause.
                        fifthResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class cacheClass = (Class) ClassResolver.resolve((char) (55580
                            - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                            14 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (android.os.Process.myPid() >> 22) + 132);
                    byte[] keyTable = encodedKeyTable;
                    // Caches the result, then below stores the timestamp in the field read at the
                    // top of this check.
                    cacheClass.getField(decodeNameForward((byte) keyTable[55], (byte) (encodedKeyLength & 0x1f1), (byte) keyTable[20])).set(null, fifthResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    double degreesAgain = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class timestampClass = (Class) ClassResolver.resolve((char) (55580
                            - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)),
                            (degreesAgain > 0.0 ? 1 : degreesAgain == 0.0 ? 0 : -1) + 14,
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 132);
                    int keyLength = encodedKeyLength;
                    timestampClass.getField(decodeNameForward((byte) (keyLength & 0x31), (byte) encodedKeyTable[30], (byte) (keyLength & 0x38))).set(null, timestamp);
                }
                int fifthComputed = ((int[]) fifthResult[1])[0];
                int fifthReference = ((int[]) fifthResult[0])[0];
                // On a mismatch, passes the result array to two static methods, read and
                // AudioAttributesCompatParcelizer, on classes from ClassResolver. Their returns go
                // into a local list, and then an array access throws.
                if (fifthReference != fifthComputed) {
                    List list = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {fifthResult};
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // reportArgs is handed to invoke as the argument array, so the method's
                        // single Object[] parameter receives fifthResult itself.
                        firstReport = ((Class) ClassResolver.resolve((char) (1
                                - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                View.combineMeasuredStates(0, 0) + 34, 1330 - View.combineMeasuredStates(0, 0)))
                                .getMethod("read", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {fifthResult};
                        secondReport = ((Class) ClassResolver.resolve((char) View.resolveSizeAndState(0,
                                0, 0), 34 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                1330 - (android.os.Process.myPid() >> 22)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondReport);
                    // Always throws. A negative reference gives NegativeArraySizeException here; 0
                    // fails the write at index -1 on the next lines; a positive reference reaches
                    // the Toast line, where r * (r - 1) % 2 - 1 is -1. For r = 4: an array of 4,
                    // index 3 set, then 4 * 3 % 2 - 1 = -1.
                    int[] crashValues = new int[fifthReference];
                    int lastIndex = fifthReference - 1;
                    crashValues[lastIndex] = 1;
                    Toast.makeText(null, crashValues[fifthReference * lastIndex % 2 - 1], 1).show();
                }
            }
            // Reached only when no check threw; the fragment's normal creation runs after the
            // checks.
            super.onCreate(savedInstanceState);
            // Style 0 is DialogFragment.STYLE_NORMAL. The theme has to be set here, before the
            // dialog is created, to take effect.
            this.setStyle(0, android.R.style.Theme_Material_Light_Dialog);
            // The presenter receives the app-wide user action handler and this dialog as its view;
            // onAuthenticated forwards to it.
            this.userActionListener = new o.FingerprintPresenter(app.Injection.INSTANCE.getUserActionHandler(), this);
        } catch (Throwable undeclared) {
            // The caught throwable, checked or not, is rethrown unchanged through
            // rethrowUnchecked.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Fills the title and texts from translation keys, wires both buttons to hide, builds the
     * FingerprintCallback and then sets the sensor alert. getDialog is non-null here only when the
     * fragment is shown as a dialog, as show does.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.getDialog().setTitle(this.trHelper.translate(FingerprintDialog.TITLE_TEXT));
        // Back press and touches outside no longer dismiss the dialog, so the buttons close it
        // through hide, which cancels any running scan first.
        this.setCancelable(false);
        final View inflate = layoutInflater.inflate(R.layout.fragment_fingerprint_view, container, false);
        // The hint view is both given its text here and handed to the FingerprintCallback below.
        final TextView hintView = (TextView) inflate.findViewById(R.id.fingerprintHint);
        hintView.setText(this.trHelper.translate(FingerprintDialog.HINT_TEXT));
        final Button button = (Button) inflate.findViewById(R.id.cancel);
        button.setText(this.trHelper.translate("general.cancel"));
        button.setOnClickListener(view -> this.hide());
        final Button button2 = (Button) inflate.findViewById(R.id.use_master_button);
        button2.setText(this.trHelper.translate(FingerprintDialog.BUTTON_TEXT));
        // Like the cancel button, this button calls hide.
        button2.setOnClickListener(view -> {
            this.hide();
        });
        // Gets FingerprintManager from the application context held by RateBasedSampler.Companion
        // and wraps it in a CryptoObjectHolder, whose manager field is passed on to the callback.
        final FingerprintCallback.CryptoObjectHolder builder = new FingerprintCallback.CryptoObjectHolder((FingerprintManager) o.RateBasedSampler.Companion.getAppContext().getSystemService(Context.FINGERPRINT_SERVICE));
        // The callback gets the manager, the icon and hint views, and this dialog as its listener.
        this.fingerprintCallback = new FingerprintCallback(builder.manager, (ImageView) inflate.findViewById(R.id.fingerprintIcon), hintView, this, (byte) 0);
        // Must run after fingerprintCallback is assigned, because it reads the manager through
        // that field.
        this.showNoFingerprintAlertIfNecessary(inflate);
        return inflate;
    }

    /**
     * Shows the translated setup message when the sensor is missing or has no enrolled
     * fingerprints, and hides that view otherwise. Both branches set visibility, so the layout's
     * default does not matter.
     */
    private void showNoFingerprintAlertIfNecessary(final View view) {
        final FingerprintCallback fingerprintCallback = this.fingerprintCallback;
        boolean value;
        // Both conditions must hold; either one failing shows the alert.
        if (fingerprintCallback.fingerprintManager.isHardwareDetected() && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
            value = true;
        } else {
            value = false;
        }
        if (!value) {
            final TextView textView = (TextView) view.findViewById(R.id.noFingerprintAlertTextView);
            textView.setText(this.trHelper.translate(FingerprintDialog.NO_FINGERPRINT_REGISTERED_TEXT));
            textView.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.noFingerprintAlertTextView).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the parent fragment, which is null when this dialog was added directly to an
     * activity instead of as a child fragment.
     */
    @Override
    public Fragment getParentView() {
        return this.getParentFragment();
    }

    /**
     * Starts a fresh scan each time the fragment resumes, but only when a CryptoObject was set and
     * the sensor is present with fingerprints enrolled.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.cryptoObject != null) {
            final FingerprintCallback fingerprintCallback = this.fingerprintCallback;
            if (fingerprintCallback.fingerprintManager.isHardwareDetected() && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
                // A new CancellationSignal is stored on the callback so hide can cancel this scan.
                // selfCancelled is cleared here and set again only by hide.
                final CancellationSignal signal = fingerprintCallback.cancellationSignal = new CancellationSignal();
                fingerprintCallback.selfCancelled = false;
                // Passes flags 0 and a null handler, so the framework delivers the callback's
                // events on the main looper.
                fingerprintCallback.fingerprintManager.authenticate(this.cryptoObject, signal, 0, fingerprintCallback, null);
                // Resets the icon to the default fingerprint image when the referenced view is
                // still there.
                if (fingerprintCallback.iconRef.get() != null) {
                    fingerprintCallback.iconRef.get().setImageResource(R.drawable.ic_fp_40px);
                }
            }
        }
    }

    /**
     * Forwards success to the presenter created in onCreate.
     */
    @Override
    public void onAuthenticated() {
        this.userActionListener.onAuthenticated();
    }

    /**
     * Errors are ignored here, and the dialog stays open.
     */
    @Override
    public void onError() {
    }

    /**
     * Only stores the object; a scan uses it from the next onResume, so setting it after resume
     * has no effect until the fragment resumes again.
     */
    @Override
    public void setCryptoObject(final FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    /**
     * Adds the dialog under the fixed tag fingerprint_dialog.
     */
    public void show(final FragmentManager fragmentManager) {
        this.show(fragmentManager, "fingerprint_dialog");
    }

    /**
     * Cancels a running scan before dismissing. It sets selfCancelled, cancels, and clears the
     * signal, so a second hide skips cancellation. Requires onCreateView to have created
     * fingerprintCallback.
     */
    @Override
    public void hide() {
        final FingerprintCallback fingerprintCallback = this.fingerprintCallback;
        if (fingerprintCallback.cancellationSignal != null) {
            fingerprintCallback.selfCancelled = true;
            fingerprintCallback.cancellationSignal.cancel();
            fingerprintCallback.cancellationSignal = null;
        }
        this.dismiss();
    }

    // Rebuilds a string from the XOR-masked character table using the given offset, length, shift and rotation.
    private static void decodeChars(final boolean reverse, final int[] params, final byte[] flags, final Object[] out) {
        // params holds offset, length, shift and rotation in that order, so it needs at least four
        // entries; flags, when given, needs at least length entries.
        final LoopIndex index = new LoopIndex();
        final int offset = params[0];
        final int length = params[1];
        final int shift = params[2];
        final int rotation = params[3];
        char[] source = FingerprintDialog.encodedChars;
        if (source != null) {
            final int sourceLength = source.length;
            final char[] unmasked = new char[sourceLength];
            for (int i = 0; i < sourceLength; i++) {
                // Only the low 16 bits of the long constant survive the cast to char, so each char
                // is XORed with those bits.
                unmasked[i] = (char) (int) (source[i] ^ 0x64036c2b21f5c258L);
            }
            source = unmasked;
        }
        char[] chars = new char[length];
        // Copies length chars starting at offset; offset + length beyond the table throws
        // IndexOutOfBoundsException.
        System.arraycopy(source, offset, chars, 0, length);
        if (flags != null) {
            final char[] unpacked = new char[length];
            index.value = 0;
            char previous = '\0';
            // Each output char is twice the input char, plus 1 where the flag is 1, minus the
            // previous output char. Inputs 3 and 4 with flags 1 and 0 give 7, then 8 - 7 = 1.
            while (index.value < length) {
                if (flags[index.value] == 1) {
                    unpacked[index.value] = (char) ((chars[index.value] << 1) + 1 - previous);
                } else {
                    unpacked[index.value] = (char) ((chars[index.value] << 1) - previous);
                }
                previous = unpacked[index.value];
                index.value++;
            }
            chars = unpacked;
        }
        // Rotates left by rotation places, moving the first rotation chars to the end: abcde with
        // rotation 2 becomes cdeab. A rotation larger than length makes split negative and throws.
        if (rotation > 0) {
            final char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            final int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        // Reversal runs after unpacking and rotation and before the shift, and reordering these
        // steps would give a different string.
        if (reverse) {
            final char[] reversed = new char[length];
            index.value = 0;
            while (index.value < length) {
                reversed[index.value] = chars[length - index.value - 1];
                index.value++;
            }
            chars = reversed;
        }
        // Subtracts shift from every char, with char arithmetic wrapping below 0.
        if (shift > 0) {
            index.value = 0;
            while (index.value < length) {
                chars[index.value] = (char) (chars[index.value] - params[2]);
                index.value++;
            }
        }
        // Hands back the result through out[0] instead of a return value.
        out[0] = new String(chars);
    }

    // Builds a name from the key table, each byte derived from the previous one.
    private static String decodeNameForward(final int seed, final int offset, final short length) {
        // The name has length + 4 bytes. The first byte is seed + 65, and each later byte is the
        // previous one minus the next table byte minus 1. position is incremented before each
        // read, so reads start at offset + 5. For length 0 the name has 4 bytes and reads entries
        // offset + 5 to offset + 7.
        final byte[] keyTable = FingerprintDialog.encodedKeyTable;
        final int size = length + 4;
        int current = seed + 65;
        int position = offset + 4;
        final byte[] result = new byte[size];
        final int last = size - 1;
        int index;
        if (keyTable == null) {
            current = last + -current - 1;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) current;
            if (index == last) {
                // String(byte[], int) uses 0 as each char's high byte and the result byte, taken
                // unsigned, as its low byte, so bytes map to chars 0 to 255.
                return new String(result, 0);
            }
            final byte next = keyTable[position];
            index++;
            // The sum can leave the byte range; only its low 8 bits are kept when it is stored in
            // the next iteration.
            current = current + -next - 1;
        }
    }

    // Builds a name from the text table by accumulating its bytes.
    private static String decodeNameBackward(final int seed, final int offset, final short step) {
        // The name has 20 - seed * 4 bytes, so seed 0 gives 20 and seed 4 gives 4; seed 5 or more
        // leaves no room, and the first write throws. Each byte after the first adds the next text
        // byte, read from offset + 5 onward.
        int current = 111 - step * 38;
        int position = offset + 4;
        final int size = 20 - seed * 4;
        final byte[] textBytes = FingerprintDialog.encodedTextBytes;
        final byte[] result = new byte[size];
        int index;
        if (textBytes == null) {
            index = 0;
            current = size + current;
        } else {
            index = 0;
        }
        while (true) {
            final int nextIndex = index + 1;
            position++;
            result[index] = (byte) current;
            if (nextIndex == size) {
                return new String(result, 0);
            }
            final byte next = textBytes[position];
            index = nextIndex;
            current += next;
        }
    }

    // Builds a name from the name table and stores it in out[0].
    private static void decodeNameFromBytes(final byte seed, final byte offset, final short start, final Object[] out) {
        // The name has 23 - seed * 7 bytes: seed 0 gives 23 and seed 3 gives 2, while seed 4 is
        // negative and throws NegativeArraySizeException. The first byte is offset + 97, and each
        // later byte adds the next table byte minus 4, reading from start + 4 onward.
        final byte[] nameBytes = FingerprintDialog.encodedNameBytes;
        final int begin = start + 4;
        int current = offset + 97;
        final int size = 23 - seed * 7;
        final byte[] result = new byte[size];
        final int last = size - 1;
        int index;
        int position;
        if (nameBytes == null) {
            position = begin + 1;
            current = begin + current - 4;
            index = 0;
        } else {
            index = 0;
            position = begin;
        }
        while (true) {
            result[index] = (byte) current;
            final int nextIndex = index + 1;
            if (index == last) {
                // Writes into out[0] rather than returning, in the same way as decodeChars.
                out[0] = new String(result, 0);
                return;
            }
            final byte next = nameBytes[position];
            position++;
            current = current + next - 4;
            index = nextIndex;
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw rethrowUnchecked(...), so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
