/*
 * Runs up to five cached integrity checks in onCreate before the usual dialog setup, then follows
 * device rotation while the fragment is resumed. Each check reads a time stamp from a static field
 * reached by reflection and reuses a stored result array while that stamp is recent. Otherwise it
 * recomputes the array through reflective static calls and stores it with a fresh stamp. A check
 * fails when slots 0 and 1 of the array differ, and every failure path ends in an exception. The
 * class, method and field names for these calls are built at run time by the private decode
 * helpers from the static tables. When the checks pass, onCreate stores the default display;
 * onResume's listener reads it to turn sensor orientation into a compensation angle for
 * subclasses, and onPause unlocks orientation and disables the listener.
 */
package com.prirero.android.fragments.dialogs;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import o.DecodeState;
import o.OverwritingInputMerger;
import o.WorkInfo$State;
import o.OrientationTracker;

/**
 * Subclasses implement onRotation, which receives the compensation angle on each listener
 * callback. Locking, unlocking and the listener's lifetime are handled here, so a subclass that
 * overrides onResume or onPause must call through to super or the listener is never enabled or
 * disabled.
 */
public abstract class OrientationAwareDialogFragment extends DialogFragment {
    /**
     * Read by decodeFromByteTableG, starting at index offsetKey*15+4. The fifth check also derives
     * that helper's arguments from entry 6.
     */
    public static final byte[] emptyByteTable = {};
    public static final int tableHOffset;
    /**
     * Delta table for decodeFromByteTableA. Entries 5, 17, 20, 35, 42, 55 and 67 are also read
     * directly in onCreate as seeds, offsets and length keys, so the contents and the
     * name-building arguments must change together.
     */
    public static final byte[] byteTableA;
    public static final int tableBOffset;
    /**
     * Delta table for decodeFromByteTableB. Entries 7, 25, 32 and 35 are read in onCreate as that
     * helper's arguments.
     */
    private static byte[] byteTableB;
    /**
     * Used only shifted right by one, which gives 8, as the seed for the method name of the
     * object-code call.
     */
    public static final int tableDOffset;
    /**
     * Stored masked. decodeString builds an unmasked copy on each call and indexes it as a grid
     * charRadix entries wide.
     */
    private static char[] charTable;
    private static char charRadix;

    /**
     * Filled at the end of onCreate, both on the normal path and on the fifth check's early
     * return. The rotation listener reads it on every callback, so onCreate has to complete before
     * onResume enables the listener; the fragment lifecycle calls them in that order.
     */
    public Display display;
    /**
     * Created on the first onResume and kept across pause and resume, so later resumes only
     * re-enable it. Because it is assignable to OrientationEventListener, onPause can disable it
     * through that type.
     */
    public OrientationTracker.QuarterTurnListener orientationListener;

    static {
        tableHOffset = 54;
        byteTableA = new byte[]{};
        tableBOffset = 141;
        byteTableB = new byte[]{};
        tableDOffset = 16;
        charTable = new char[]{};
        // The stored value is masked. decodeString XORs it with the same long constant it applies
        // to charTable, and after the char cast only the constant's low 16 bits matter. The
        // unmasked value divides chars there, so it must be nonzero.
        charRadix = '\u9729';
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole body sits in one try so that checked exceptions rethrown from unwrapped
        // reflective failures can still leave onCreate, which declares none, by way of
        // rethrowUnchecked.
        try {
            // Integrity checks; each one reuses its stored result while the stored time stamp is recent.
            byte clockClassShift = (byte) (ExpandableListView.getPackedPositionChild(0L) + 87);
            char[] clockClassChars = {};
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int clockClassLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21;
            Object[] clockClassOut = new Object[1];
            decodeString(clockClassShift, clockClassChars, clockClassLength, clockClassOut);
            String clockClassName = (String) clockClassOut[0];
            // Color.green(0) is 0 and thread CPU time is not negative, so this shift is 110 and
            // the length is 15. The named method must be static, take no arguments and return a
            // long, since its result is unboxed from Long at every use.
            byte clockMethodShift = (byte) (110 - Color.green(0));
            char[] clockMethodChars = {};
            long threadTime = SystemClock.currentThreadTimeMillis();
            int clockMethodLength = 16 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
            Object[] clockMethodOut = new Object[1];
            decodeString(clockMethodShift, clockMethodChars, clockMethodLength, clockMethodOut);
            String clockMethodName = (String) clockMethodOut[0];
            // nameSeed is assigned inside the first check's try, before either stamp test, so it
            // is definitely assigned on both the cached and the refresh path. Later checks reuse
            // it as a field-name seed; moving the assignment below a break would stop the method
            // compiling.
            byte nameSeed;
            Object[] firstCheck;
            // Leaving checkFirst means firstCheck came from the cache. Leaving refreshFirst
            // instead drops into the recompute code below it, which builds and stores a new array
            // and stamp and then falls out of checkFirst.
            checkFirst: {
                refreshFirst: {
                    try {
                        float friction = ViewConfiguration.getScrollFriction();
                        // Every class lookup in the first check evaluates to the same argument
                        // triple, 0, 3 and 66. Here the friction signum is 1 and the packed child
                        // is -1. Thread priority plus 20 lies in 0..39, so shifting it right by 6
                        // gives 0. The result is cast to Class, and only its static members are
                        // used.
                        Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (1
                                - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1)),
                                2 - ExpandableListView.getPackedPositionChild(0L),
                                66 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                        nameSeed = (byte) 49;
                        // The same table entry serves as both offset and length key for the stamp
                        // field's name.
                        byte stampKey = (byte) byteTableA[17];
                        long stamp = stampHolder.getField(decodeFromByteTableA(nameSeed, stampKey, (byte) stampKey))
                                .getLong(null);
                        // A stamp of -1 counts as never stored and forces a recompute.
                        if (stamp == -1L) {
                            break refreshFirst;
                        }
                        // The cached array is reused only while stamp + 2044 is not below the
                        // current clock value, in the clock's own units. The later checks use
                        // windows of 1965, 1918, 1883 and 1931.
                        if (stamp + 2044L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                .invoke(null)).longValue()) {
                            break refreshFirst;
                        }
                    } catch (Exception e) {
                        // A reflective failure while reading the stamp or the clock becomes a bare
                        // RuntimeException without the cause. The recompute steps below rethrow
                        // the underlying cause instead.
                        throw new RuntimeException();
                    }
                    // On a cache hit the stored array is read from a static field of the same
                    // holder class. Packed type 0 gives 0, the index comes to 3 and the
                    // thread-time signum gives 66. The field name comes from decode arguments
                    // different from the stamp field's.
                    char holderKey = (char) ExpandableListView.getPackedPositionType(0L);
                    int holderIndex = TextUtils.getOffsetAfter("", 0) + 3;
                    long threadTimeNow = SystemClock.currentThreadTimeMillis();
                    Class checkHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(holderKey, holderIndex,
                            (threadTimeNow < -1L ? -1 : threadTimeNow == -1L ? 0 : 1) + 65);
                    byte[] table = byteTableA;
                    firstCheck = (Object[]) checkHolder.getField(decodeFromByteTableA((byte) table[55], (byte) 82,
                            (byte) table[20])).get(null);
                    break checkFirst;
                }
                // On the recompute path, a reflected class is instantiated through its no-argument
                // constructor. The instance is then passed to a static method that yields the
                // value placed in slot 1.
                Object source;
                try {
                    char sourceKey = (char) (24192 - Drawable.resolveOpacity(0, 0));
                    int sourceIndex = TextUtils.indexOf("", "", 0, 0) + 16;
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    source = ((Class) WorkInfo$State.AudioAttributesCompatParcelizer(sourceKey, sourceIndex,
                            147 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps failures in InvocationTargetException. When a cause is
                    // present it is rethrown so the original exception surfaces; otherwise the
                    // reflective exception itself propagates. The same pattern guards every
                    // reflective call below.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte nameOffset;
                int checkValue;
                try {
                    Object[] sourceArgs = {source};
                    // lastIndexOf on an empty string is -1 and resolveOpacity(0, 0) is 0, so this
                    // lookup also reaches holder 0, 3, 66. The method's single parameter type
                    // comes from a second lookup.
                    Class valueHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (TextUtils
                            .lastIndexOf("", '0', 0) + 1), 3 - Drawable.resolveOpacity(0, 0),
                            66 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                    byte valueSeed = (byte) byteTableA[55];
                    nameOffset = (byte) 82;
                    checkValue = (Integer) valueHolder.getMethod(decodeFromByteTableA(valueSeed, nameOffset,
                            (byte) byteTableA[20]),
                            (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (-16728437
                            - Color.rgb(0, 0, 0)), 35 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            69 - (ViewConfiguration.getTouchSlop() >> 8))).invoke(null, sourceArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The first check builds its own result, with slot 0 fixed at 0 and slot 1 holding
                // the computed value, each boxed in a one-element int array. It therefore passes
                // only when that value is 0; for example, a computed 7 fails with the message "0".
                firstCheck = new Object[]{new int[1], new int[1]};
                ((int[]) firstCheck[0])[0] = 0;
                ((int[]) firstCheck[1])[0] = checkValue;
                float complexValue = TypedValue.complexToFloat(0);
                float minVolume = AudioTrack.getMinVolume();
                // complexToFloat(0) and the minimum volume are both 0, and indexOf on an empty
                // string is -1, so this lookup reaches holder 0, 3, 66. The new array is written
                // here before the stamp. If a later step throws, the previous stamp stays in place
                // and the next call does not reuse a half-written cache.
                Class checkHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (complexValue > 0.0F
                        ? 1 : complexValue == 0.0F ? 0 : -1), 3 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        65 - TextUtils.indexOf("", '0', 0, 0));
                byte[] table = byteTableA;
                checkHolder.getField(decodeFromByteTableA((byte) table[55], nameOffset, (byte) table[20]))
                        .set(null, firstCheck);
                // The clock is read only after the array is stored, so the reuse window starts
                // once the result is in place.
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                // The stamp field name here uses the same arguments as in the cache test above, so
                // the read and the write address one field.
                Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (fraction > 0.0F ? 1
                        : fraction == 0.0F ? 0 : -1), 2 - TextUtils.indexOf("", '0'),
                        66 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                byte stampKey = (byte) byteTableA[17];
                stampHolder.getField(decodeFromByteTableA(nameSeed, stampKey, (byte) stampKey)).set(null, stamp);
            }
            // For both cached and fresh arrays, slot 1 holds the expected value and slot 0 the
            // actual one.
            int firstExpected = ((int[]) firstCheck[1])[0];
            int firstActual = ((int[]) firstCheck[0])[0];
            if (firstActual != firstExpected) {
                // On a mismatch, an OverwritingInputMerger is constructed with both values and a
                // per-check constant (4096 here, then 512 and 4). The check then throws with the
                // actual value as its message.
                new OverwritingInputMerger(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }
            // nameOffset is assigned inside the second check's try, before its stamp tests. The
            // fourth check's factory name and the fifth check's result field rely on it being set.
            byte nameOffset;
            checkSecond: {
                Object[] secondCheck;
                // refreshSecond leads to the recompute code, and loadedSecond jumps to the
                // comparison with a cached array. checkSecond abandons the check entirely when no
                // context is available.
                loadedSecond: {
                    refreshSecond: {
                        try {
                            // The fade duration and tap timeout shifted right by 16 are both 0 and
                            // Color.blue(0) is 0. This lookup therefore uses 6360, 28 and 104, as
                            // do the other holder lookups in this check.
                            Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                                    - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                                    (ViewConfiguration.getTapTimeout() >> 16) + 28, Color.blue(0) + 104);
                            byte stampSeed = (byte) byteTableA[55];
                            nameOffset = (byte) 82;
                            long stamp = stampHolder.getField(decodeFromByteTableA(stampSeed, nameOffset,
                                    (byte) byteTableA[20])).getLong(null);
                            if (stamp == -1L) {
                                break refreshSecond;
                            }
                            // Second check's reuse window: 1965 clock units.
                            if (stamp + 1965L < ((Long) Class.forName(clockClassName)
                                    .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break refreshSecond;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        // On a cache hit the result array is read under the field name built from
                        // nameSeed and byteTableA[17].
                        Class checkHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((actionTimeout
                                < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 6359),
                                27 - ExpandableListView.getPackedPositionChild(0L), 104 - TextUtils.indexOf("", ""));
                        byte checkKey = (byte) byteTableA[17];
                        secondCheck = (Object[]) checkHolder.getField(decodeFromByteTableA(nameSeed, checkKey,
                                (byte) checkKey)).get(null);
                        break loadedSecond;
                    }
                    // The recompute path first obtains a Context through a reflected static
                    // no-argument method, with both names decoded by decodeString like the clock
                    // names.
                    byte contextClassShift = (byte) (28 - TextUtils.getCapsMode("", 0, 0));
                    char[] contextClassChars = {};
                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int contextClassLength = 27 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
                    Object[] contextClassOut = new Object[1];
                    decodeString(contextClassShift, contextClassChars, contextClassLength, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    byte contextMethodShift = (byte) (40 - KeyEvent.normalizeMetaState(0));
                    char[] contextMethodChars = {};
                    long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                    int contextMethodLength = 18 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
                    Object[] contextMethodOut = new Object[1];
                    decodeString(contextMethodShift, contextMethodChars, contextMethodLength, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    // Only the application context is passed on. A null result skips the whole
                    // second check, not just its refresh, so no array or stamp is written and the
                    // next onCreate tries again.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break checkSecond;
                    }
                    int objectCode;
                    try {
                        // A reflected static method taking Object is called with this fragment and
                        // must return an Integer. The same block appears in the second through
                        // fifth checks, so any change to its decode arguments has to be repeated
                        // in each copy.
                        Object[] codeArgs = {this};
                        byte classLengthKey = (byte) byteTableB[7];
                        byte classSeed = (byte) byteTableB[32];
                        Object[] codeClassOut = new Object[1];
                        // The class name uses offset 37 with byteTableB entries 7 and 32. The
                        // method name uses entry 35, the same length key and seed 8. Both names
                        // have the length 23 - 7 * entry 7.
                        decodeFromByteTableB((byte) 37, classLengthKey, classSeed, codeClassOut);
                        Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                        byte methodOffset = (byte) byteTableB[35];
                        byte methodLengthKey = (byte) byteTableB[7];
                        byte methodSeed = (byte) (tableDOffset >>> 1);
                        Object[] codeMethodOut = new Object[1];
                        decodeFromByteTableB(methodOffset, methodLengthKey, methodSeed, codeMethodOut);
                        objectCode = (Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class)
                                .invoke(null, codeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The factory is looked up with parameters (Context, int). The arguments
                        // are filled by index in that order even though slot 1 is written first.
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = objectCode;
                        checkArgs[0] = context;
                        Class checkFactory = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                                - TextUtils.getTrimmedLength("")),
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 28, Color.argb(0, 0, 0, 0) + 104);
                        byte factoryKey = (byte) byteTableA[17];
                        // The method name uses byteTableA[17] as seed, that value OR 0x56 as
                        // offset, and the negated entry 67 as length key.
                        secondCheck = (Object[]) checkFactory.getMethod(decodeFromByteTableA(factoryKey,
                                (byte) (factoryKey | 0x56), (byte) -byteTableA[67]), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // As in the first check, the fresh array is stored before the clock is read
                    // and the stamp written.
                    long threadTimeNow = SystemClock.currentThreadTimeMillis();
                    Class checkHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((threadTimeNow
                            < -1L ? -1 : threadTimeNow == -1L ? 0 : 1) + 6359),
                            27 - TextUtils.indexOf("", '0', 0, 0), (byte) KeyEvent.getModifierMetaStateMask() + 105);
                    byte checkKey = (byte) byteTableA[17];
                    checkHolder.getField(decodeFromByteTableA(nameSeed, checkKey, (byte) checkKey))
                            .set(null, secondCheck);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    char stampHolderKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 6360);
                    int stampHolderIndex = KeyEvent.keyCodeFromString("") + 28;
                    long realtime = SystemClock.elapsedRealtimeNanos();
                    Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(stampHolderKey,
                            stampHolderIndex, 105 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1));
                    byte[] table = byteTableA;
                    stampHolder.getField(decodeFromByteTableA((byte) table[55], nameOffset, (byte) table[20]))
                            .set(null, stamp);
                }
                // Same slot layout as the first check, but here both slots come from the reflected
                // factory, so the outcome depends entirely on what it returns.
                int secondExpected = ((int[]) secondCheck[1])[0];
                int secondActual = ((int[]) secondCheck[0])[0];
                if (secondActual != secondExpected) {
                    new OverwritingInputMerger(secondActual, secondExpected, 512);
                    throw new RuntimeException(String.valueOf(secondActual));
                }
            }
            checkThird: {
                Object[] thirdCheck;
                loadedThird: {
                    refreshThird: {
                        try {
                            char stampHolderKey = (char) (6360 - View.MeasureSpec.getSize(0));
                            long realtime = SystemClock.elapsedRealtimeNanos();
                            Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(stampHolderKey,
                                    29 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1),
                                    104 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                            byte stampKey = (byte) byteTableA[17];
                            // The third check keys its stamp field with the same decode arguments
                            // as the second check's factory method name. It keeps its result array
                            // under names built from byteTableA[42].
                            long stamp = stampHolder.getField(decodeFromByteTableA(stampKey, (byte) (stampKey | 0x56),
                                    (byte) -byteTableA[67])).getLong(null);
                            if (stamp == -1L) {
                                break refreshThird;
                            }
                            // Third check's reuse window: 1918 clock units.
                            if (stamp + 1918L < ((Long) Class.forName(clockClassName)
                                    .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break refreshThird;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        char holderKey = (char) (6361 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1));
                        int holderIndex = TextUtils.indexOf("", "", 0) + 28;
                        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Class checkHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(holderKey,
                                holderIndex, 104 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1));
                        byte[] table = byteTableA;
                        byte checkKey = (byte) table[42];
                        thirdCheck = (Object[]) checkHolder.getField(decodeFromByteTableA(checkKey,
                                (byte) (checkKey | 0x37), (byte) table[35])).get(null);
                        break loadedThird;
                    }
                    // These inputs evaluate to the same values as in the second check: shift 28
                    // and length 26 for the class name, shift 40 and length 18 for the method
                    // name. A missing context skips the third check in the same way.
                    byte contextClassShift = (byte) (Color.alpha(0) + 28);
                    char[] contextClassChars = {};
                    long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    int contextClassLength = 25 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1);
                    Object[] contextClassOut = new Object[1];
                    decodeString(contextClassShift, contextClassChars, contextClassLength, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    byte contextMethodShift = (byte) (40 - (ViewConfiguration.getTouchSlop() >> 8));
                    char[] contextMethodChars = {};
                    int contextMethodLength = (ViewConfiguration.getEdgeSlop() >> 16) + 18;
                    Object[] contextMethodOut = new Object[1];
                    decodeString(contextMethodShift, contextMethodChars, contextMethodLength, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break checkThird;
                    }
                    int objectCode;
                    try {
                        Object[] codeArgs = {this};
                        byte classLengthKey = (byte) byteTableB[7];
                        byte classSeed = (byte) byteTableB[32];
                        Object[] codeClassOut = new Object[1];
                        decodeFromByteTableB((byte) 37, classLengthKey, classSeed, codeClassOut);
                        Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                        byte methodOffset = (byte) byteTableB[35];
                        byte methodLengthKey = (byte) byteTableB[7];
                        byte methodSeed = (byte) (tableDOffset >>> 1);
                        Object[] codeMethodOut = new Object[1];
                        decodeFromByteTableB(methodOffset, methodLengthKey, methodSeed, codeMethodOut);
                        objectCode = (Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class)
                                .invoke(null, codeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = objectCode;
                        checkArgs[0] = context;
                        // This factory also takes (Context, int), but its method name is built
                        // from nameSeed and byteTableA[17] used twice.
                        char factoryKey = (char) (6360 - View.MeasureSpec.getSize(0));
                        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Class checkFactory = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(factoryKey,
                                28 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1),
                                View.MeasureSpec.getMode(0) + 104);
                        byte methodKey = (byte) byteTableA[17];
                        thirdCheck = (Object[]) checkFactory.getMethod(decodeFromByteTableA(nameSeed, methodKey,
                                (byte) methodKey), Context.class, int.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // getBitsPerPixel(0) is -1 for an unknown format, so the key is 6360.
                    Class checkHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6359
                            - ImageFormat.getBitsPerPixel(0)), (ViewConfiguration.getScrollBarSize() >> 8) + 28,
                            104 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    byte[] table = byteTableA;
                    byte checkKey = (byte) table[42];
                    checkHolder.getField(decodeFromByteTableA(checkKey, (byte) (checkKey | 0x37), (byte) table[35]))
                            .set(null, thirdCheck);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    char stampHolderKey = (char) (ImageFormat.getBitsPerPixel(0) + 6361);
                    int stampHolderIndex = -16777188 - Color.rgb(0, 0, 0);
                    long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                    Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(stampHolderKey,
                            stampHolderIndex, 104 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1));
                    byte[] stampTable = byteTableA;
                    byte stampKey = (byte) stampTable[17];
                    stampHolder.getField(decodeFromByteTableA(stampKey, (byte) (stampKey | 0x56),
                            (byte) -stampTable[67])).set(null, stamp);
                }
                // Same comparison as the earlier checks, with 4 as the constant passed on a
                // mismatch.
                int thirdExpected = ((int[]) thirdCheck[1])[0];
                int thirdActual = ((int[]) thirdCheck[0])[0];
                if (thirdActual != thirdExpected) {
                    new OverwritingInputMerger(thirdActual, thirdExpected, 4);
                    throw new RuntimeException(String.valueOf(thirdActual));
                }
            }
            // Set to 24 in the fourth check's try, before the stamp tests. The fifth check reuses
            // it in its stamp field name.
            byte nameLength;
            Object[] fourthCheck;
            checkFourth: {
                refreshFourth: {
                    try {
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        // The fourth check has no context step. When its cache is stale it goes
                        // straight to the object code and a factory taking a single int.
                        Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((cpuTime < 0L
                                ? -1 : cpuTime == 0L ? 0 : 1) + 6359), 28 - TextUtils.indexOf("", "", 0),
                                104 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                        byte stampSeed = (byte) (byteTableA[35] + 1);
                        byte stampOffset = (byte) byteTableA[5];
                        nameLength = (byte) 24;
                        long stamp = stampHolder.getField(decodeFromByteTableA(stampSeed, stampOffset, nameLength))
                                .getLong(null);
                        if (stamp == -1L) {
                            break refreshFourth;
                        }
                        if (stamp + 1883L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                .invoke(null)).longValue()) {
                            break refreshFourth;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class checkHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                            - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), 28 - KeyEvent.getDeadChar(0, 0),
                            104 - (ViewConfiguration.getPressedStateDuration() >> 16));
                    byte checkSeed = (byte) byteTableA[17];
                    // ORing the seed with 0x1e gives both the offset and the length key for the
                    // array field's name.
                    byte checkOffset = (byte) (checkSeed | 0x1e);
                    fourthCheck = (Object[]) checkHolder.getField(decodeFromByteTableA(checkSeed, checkOffset,
                            (byte) checkOffset)).get(null);
                    break checkFourth;
                }
                int objectCode;
                try {
                    Object[] codeArgs = {this};
                    byte classLengthKey = (byte) byteTableB[7];
                    byte classSeed = (byte) byteTableB[32];
                    Object[] codeClassOut = new Object[1];
                    decodeFromByteTableB((byte) 37, classLengthKey, classSeed, codeClassOut);
                    Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                    byte methodOffset = (byte) byteTableB[35];
                    byte methodLengthKey = (byte) byteTableB[7];
                    byte methodSeed = (byte) (tableDOffset >>> 1);
                    Object[] codeMethodOut = new Object[1];
                    decodeFromByteTableB(methodOffset, methodLengthKey, methodSeed, codeMethodOut);
                    objectCode = (Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class)
                            .invoke(null, codeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] checkArgs = {objectCode};
                    // The factory method name reuses the second check's nameOffset of 82 together
                    // with byteTableA entries 55 and 20.
                    fourthCheck = (Object[]) ((Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((android.os.Process
                            .getThreadPriority(0) + 20 >> 6) + 6360), 28 - TextUtils.indexOf("", ""),
                            ImageFormat.getBitsPerPixel(0) + 105))
                            .getMethod(decodeFromByteTableA((byte) byteTableA[55], nameOffset, (byte) byteTableA[20]),
                                    int.class).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char holderKey = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6360);
                long uptime = SystemClock.uptimeMillis();
                float maxVolume = AudioTrack.getMaxVolume();
                Class checkHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(holderKey,
                        (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 27,
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 103);
                byte checkSeed = (byte) byteTableA[17];
                byte checkOffset = (byte) (checkSeed | 0x1e);
                checkHolder.getField(decodeFromByteTableA(checkSeed, checkOffset, (byte) checkOffset))
                        .set(null, fourthCheck);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                float friction = ViewConfiguration.getScrollFriction();
                Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((friction > 0.0F ? 1
                        : friction == 0.0F ? 0 : -1) + 6359), 28 - Color.alpha(0),
                        (byte) KeyEvent.getModifierMetaStateMask() + 105);
                byte[] table = byteTableA;
                stampHolder.getField(decodeFromByteTableA((byte) (table[35] + 1), (byte) table[5], nameLength))
                        .set(null, stamp);
            }
            // Same slot layout; this check's array must also hold a String at index 2, which is
            // read only on a mismatch.
            int fourthExpected = ((int[]) fourthCheck[1])[0];
            int fourthActual = ((int[]) fourthCheck[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthCheck[2]);
                // The divisor (a - 1) * a % 2 is zero for every int, because one of two
                // consecutive integers is even and wrapping keeps parity. The division therefore
                // throws ArithmeticException before makeText runs, and a fourth-check mismatch
                // ends onCreate with that exception.
                Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show();
            }
            Object[] fifthCheck;
            checkFifth: {
                refreshFifth: {
                    try {
                        // The fifth check uses holder triple 55580, 14, 132. Pressed-state
                        // duration shifted right by 16 is 0, indexOf on an empty string is -1, and
                        // resolveSizeAndState(0, 0, 0) is 0.
                        long stamp = ((Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (55580
                                - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                13 - TextUtils.indexOf("", '0', 0, 0), View.resolveSizeAndState(0, 0, 0) + 132))
                                .getField(decodeFromByteTableA((byte) (byteTableA[35] + 1), (byte) byteTableA[5],
                                        nameLength)).getLong(null);
                        if (stamp == -1L) {
                            break refreshFifth;
                        }
                        // Fifth check's reuse window: 1931 clock units. The stamp field name
                        // reuses the fourth check's arguments, including nameLength.
                        if (stamp + 1931L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                .invoke(null)).longValue()) {
                            break refreshFifth;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    char holderKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 55580);
                    int holderIndex = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 14;
                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class checkHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(holderKey, holderIndex,
                            (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 131);
                    byte[] table = byteTableA;
                    fifthCheck = (Object[]) checkHolder.getField(decodeFromByteTableA((byte) table[55], nameOffset,
                            (byte) table[20])).get(null);
                    break checkFifth;
                }
                // These inputs evaluate to the same shifts and lengths as the second check's
                // context lookup.
                byte contextClassShift = (byte) (28 - KeyEvent.keyCodeFromString(""));
                char[] contextClassChars = {};
                int contextClassLength = TextUtils.lastIndexOf("", '0', 0) + 27;
                Object[] contextClassOut = new Object[1];
                decodeString(contextClassShift, contextClassChars, contextClassLength, contextClassOut);
                Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                byte contextMethodShift = (byte) (TextUtils.lastIndexOf("", '0') + 41);
                char[] contextMethodChars = {};
                int contextMethodLength = ImageFormat.getBitsPerPixel(0) + 19;
                Object[] contextMethodOut = new Object[1];
                decodeString(contextMethodShift, contextMethodChars, contextMethodLength, contextMethodOut);
                Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // A missing context here does the ordinary setup and returns, skipping the fifth
                // check's comparison. These two statements duplicate the final two of the try, so
                // any change to setup has to be made in both places.
                if (context == null) {
                    super.onCreate(savedInstanceState);
                    this.display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    return;
                }
                int objectCode;
                try {
                    Object[] codeArgs = {this};
                    byte classLengthKey = (byte) byteTableB[7];
                    byte classSeed = (byte) byteTableB[32];
                    Object[] codeClassOut = new Object[1];
                    decodeFromByteTableB((byte) 37, classLengthKey, classSeed, codeClassOut);
                    Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                    byte methodOffset = (byte) byteTableB[35];
                    byte methodLengthKey = (byte) byteTableB[7];
                    byte methodSeed = (byte) (tableDOffset >>> 1);
                    Object[] codeMethodOut = new Object[1];
                    decodeFromByteTableB(methodOffset, methodLengthKey, methodSeed, codeMethodOut);
                    objectCode = (Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class)
                            .invoke(null, codeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The fifth factory takes three arguments: context, object code and the
                    // constant 4.
                    Object[] checkArgs = new Object[3];
                    checkArgs[2] = 4;
                    checkArgs[1] = objectCode;
                    checkArgs[0] = context;
                    // Both names derive from emptyByteTable[6]. The class name uses its negation
                    // as length key and one less than that as offset and seed. The method name
                    // uses one more than the entry as length key and its negation as offset and
                    // seed.
                    byte factoryLengthKey = (byte) -emptyByteTable[6];
                    byte factoryOffsetKey = (byte) (factoryLengthKey - 1);
                    Class<?> checkFactory = Class.forName(decodeFromByteTableG(factoryLengthKey, factoryOffsetKey,
                            (byte) factoryOffsetKey));
                    byte methodLengthKey = (byte) (emptyByteTable[6] + 1);
                    byte methodOffsetKey = (byte) -emptyByteTable[6];
                    String factoryMethod = decodeFromByteTableG(methodLengthKey, methodOffsetKey,
                            (byte) methodOffsetKey);
                    Class[] parameterTypes = new Class[3];
                    byte typeOffset = (byte) byteTableB[25];
                    byte typeLengthKey = (byte) typeOffset;
                    Object[] typeOut = new Object[1];
                    // The first parameter type is a class named through decodeFromByteTableB, not
                    // Context.class. The application context must be assignable to it, or invoke
                    // rejects the argument.
                    decodeFromByteTableB(typeOffset, typeLengthKey, (byte) typeLengthKey, typeOut);
                    parameterTypes[0] = Class.forName((String) typeOut[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    fifthCheck = (Object[]) checkFactory.getMethod(factoryMethod, parameterTypes)
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char holderKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 55581);
                int holderIndex = (ViewConfiguration.getTapTimeout() >> 16) + 14;
                long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                Class checkHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(holderKey, holderIndex,
                        (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 133);
                byte[] table = byteTableA;
                checkHolder.getField(decodeFromByteTableA((byte) table[55], nameOffset, (byte) table[20]))
                        .set(null, fifthCheck);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                char stampHolderKey = (char) (TextUtils.indexOf("", "") + 55580);
                long cpuTime = android.os.Process.getElapsedCpuTime();
                Class stampHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(stampHolderKey,
                        (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 13,
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 132);
                byte[] stampTable = byteTableA;
                stampHolder.getField(decodeFromByteTableA((byte) (stampTable[35] + 1), (byte) stampTable[5],
                        nameLength)).set(null, stamp);
            }
            // Same slot layout for the fifth check's array.
            int fifthExpected = ((int[]) fifthCheck[1])[0];
            int fifthActual = ((int[]) fifthCheck[0])[0];
            if (fifthActual != fifthExpected) {
                // On a mismatch, the fifth array is passed to two reflected static methods, read
                // and AudioAttributesCompatParcelizer, each taking Object[]. Both are on holder 0,
                // 34, 1330, and their results are added to a local list.
                List reports = new ArrayList<>();
                Object firstReport;
                try {
                    Object[] reportArgs = {fifthCheck};
                    char reporterKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
                    long threadTimeNow = SystemClock.currentThreadTimeMillis();
                    firstReport = ((Class) WorkInfo$State.AudioAttributesCompatParcelizer(reporterKey,
                            (threadTimeNow < -1L ? -1 : threadTimeNow == -1L ? 0 : 1) + 33,
                            1330 - (ViewConfiguration.getDoubleTapTimeout() >> 16))).getMethod("read", Object[].class)
                            .invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(firstReport);
                Object secondReport;
                try {
                    Object[] reportArgs = {fifthCheck};
                    secondReport = ((Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) Gravity
                            .getAbsoluteGravity(0, 0), (ViewConfiguration.getEdgeSlop() >> 16) + 34,
                            (ViewConfiguration.getEdgeSlop() >> 16) + 1330))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(secondReport);
                // A negative fifthActual throws at allocation. Zero allocates an empty array and
                // throws when index -1 is written.
                int[] trap = new int[fifthActual];
                int lastIndex = fifthActual - 1;
                trap[lastIndex] = 1;
                // The index fifthActual * lastIndex % 2 - 1 is -1 for every int, because the
                // product of consecutive integers is even. With fifthActual 5, trap has length 5
                // and trap[4] is set, but trap[-1] is read and throws
                // ArrayIndexOutOfBoundsException.
                Toast.makeText(null, trap[fifthActual * lastIndex % 2 - 1], 1).show();
            }
            // Ordinary setup after the checks: super.onCreate first, as the fragment contract
            // requires, then the default display from the activity's window manager. The fragment
            // is attached during onCreate, so getActivity is available here.
            super.onCreate(savedInstanceState);
            this.display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        } catch (Throwable thrown) {
            // Written as a throw of the returned value so the compiler knows the catch block ends
            // here; rethrowUnchecked itself never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // SCREEN_ORIENTATION_LOCKED holds the current orientation for the whole resumed period.
        // Rotation therefore causes no configuration change, and physical turns arrive only
        // through the listener.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        if (this.orientationListener == null) {
            // The anonymous listener captures the enclosing fragment to read its display on each
            // callback.
            this.orientationListener = new OrientationTracker.QuarterTurnListener(getActivity()) {
                @Override
                public final void onQuarterTurn(int orientation) {
                    // ROTATION_0 adds nothing, while ROTATION_90, 180 and 270 add their degrees to
                    // the reported orientation. For example, 90 on a display at ROTATION_270
                    // becomes 360, which getRotationCompensation maps to 0.
                    int rotation = OrientationAwareDialogFragment.this.display.getRotation();
                    if (rotation != Surface.ROTATION_90) {
                        if (rotation == Surface.ROTATION_180) {
                            orientation += 180;
                        } else if (rotation == Surface.ROTATION_270) {
                            orientation += 270;
                        }
                    } else {
                        orientation += 90;
                    }
                    // The summed angle is converted before subclasses see it, so onRotation
                    // receives the compensation, not the raw sensor value.
                    onRotation(getRotationCompensation(orientation));
                }
            };
        }
        this.orientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The activity may be null here, so resetting the orientation request is guarded, while
        // disabling the listener below happens regardless.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // The listener is disabled but kept, so the next onResume re-enables the same instance.
        OrientationEventListener listener = this.orientationListener;
        if (listener != null) {
            listener.disable();
        }
    }

    // Receives the rotation compensation in degrees.
    public abstract void onRotation(int degrees);

    /**
     * Java's % keeps the dividend's sign, so inputs above 360 give negative results. For example,
     * 90 gives 270, which is reported as -90; 180 stays 180; 0 and 360 give 0; 450 gives -90; 540
     * gives -180; and 630 gives -270, which is left unmapped.
     */
    protected int getRotationCompensation(int degrees) {
        int compensation = (360 - degrees) % 360;
        return compensation == 270 ? -90 : compensation;
    }

    // Decodes a string by looking up character pairs in the shuffled char table.
    private static void decodeString(byte shift, char[] input, int offset, Object[] out) {
        // DecodeState holds the loop index and the current pair's characters, rows and columns. A
        // fresh instance per call keeps separate calls apart.
        DecodeState bypass = new DecodeState();
        // The static array itself is never written, so every call unmasks from the same stored
        // values.
        char[] tmpTable = charTable;
        if (charTable != null) {
            tmpTable = new char[charTable.length];
            for (int i = 0; i < tmpTable.length; i++) {
                tmpTable[i] = (char) ((int) (charTable[i] ^ 0xcf14a13c0fa3972cL));
            }
        }
        char radix = (char) ((int) (charRadix ^ 0xcf14a13c0fa3972cL));
        // The parameter named offset is the output length. The result has exactly that many chars,
        // and the input must have at least that many.
        char[] decoded = new char[offset];
        int tmpOffset = offset;
        // With an odd length the last char has no partner; it is only shifted back by shift and
        // then takes the final XOR like the rest.
        if (offset % 2 != 0) {
            tmpOffset -= 1;
            decoded[tmpOffset] = (char) (input[tmpOffset] - shift);
        }
        if (tmpOffset > 1) {
            bypass.index = 0;
            while (bypass.index < tmpOffset) {
                bypass.firstChar = input[bypass.index];
                bypass.secondChar = input[bypass.index + 1];
                // An identical pair is not looked up in the grid; each char is just shifted back
                // by shift.
                if (bypass.firstChar == bypass.secondChar) {
                    decoded[bypass.index] = (char) (bypass.firstChar - shift);
                    decoded[bypass.index + 1] = (char) (bypass.secondChar - shift);
                } else {
                    // Each char is split into a row and a column of a grid radix wide; with a
                    // width of 5, char 7 sits at row 1, column 2.
                    bypass.firstRow = bypass.firstChar / radix;
                    bypass.firstColumn = bypass.firstChar % radix;
                    bypass.secondRow = bypass.secondChar / radix;
                    bypass.secondColumn = bypass.secondChar % radix;
                    int m_index1;
                    int m_index2;
                    // In a shared column, both chars move up one row, wrapping from row 0 to row
                    // radix - 1. With width 5, rows 1 and 3 in column 2 become rows 0 and 2,
                    // giving table indexes 2 and 12.
                    if (bypass.firstColumn == bypass.secondColumn) {
                        bypass.firstRow = (bypass.firstRow + radix - 1) % radix;
                        bypass.secondRow = (bypass.secondRow + radix - 1) % radix;
                        m_index1 = bypass.firstRow * radix + bypass.firstColumn;
                        m_index2 = bypass.secondRow * radix + bypass.secondColumn;
                        decoded[bypass.index] = tmpTable[m_index1];
                        decoded[bypass.index + 1] = tmpTable[m_index2];
                    } else if (bypass.firstRow == bypass.secondRow) {
                        bypass.firstColumn = (bypass.firstColumn + radix - 1) % radix;
                        bypass.secondColumn = (bypass.secondColumn + radix - 1) % radix;
                        m_index1 = bypass.firstRow * radix + bypass.firstColumn;
                        m_index2 = bypass.secondRow * radix + bypass.secondColumn;
                        decoded[bypass.index] = tmpTable[m_index1];
                        decoded[bypass.index + 1] = tmpTable[m_index2];
                    } else {
                        m_index1 = bypass.firstRow * radix + bypass.secondColumn;
                        m_index2 = bypass.secondRow * radix + bypass.firstColumn;
                        decoded[bypass.index] = tmpTable[m_index1];
                        decoded[bypass.index + 1] = tmpTable[m_index2];
                    }
                }
                bypass.index += 2;
            }
        }
        // The final XOR with 0x359a applies to every position, including chars produced by the
        // shift-only cases.
        for (int i = 0; i < offset; i++) {
            decoded[i] = (char) (decoded[i] ^ 0x359a);
        }
        out[0] = new String(decoded);
    }

    /**
     * Builds a string of lengthKey + 4 bytes. The first is seed + 65, and each next is the
     * previous minus the table entry read from offset + 4 onward, minus 1. For example, seed 0
     * with length key -1 and entries 2 and 3 yields 65, 62 and 58.
     */
    private static String decodeFromByteTableA(short seed, byte offset, byte lengthKey) {
        int index = offset + 4;
        int size = lengthKey + 4;
        int value = seed + 65;
        byte[] tmpTable = byteTableA;
        byte[] bts = new byte[size];
        // The size must be at least 1, since bts[0] is written before the end test.
        int last = size - 1;
        int pos = 0;
        if (tmpTable == null) {
            index++;
            value = last + -value - 1;
        }
        while (true) {
            // The byte cast keeps only the low 8 bits, so values wrap.
            bts[pos] = (byte) value;
            if (pos == last) {
                // String(byte[], int) sets each char's high byte to the given 0, so every char is
                // the byte's unsigned value, 0 to 255.
                return new String(bts, 0);
            }
            pos++;
            byte delta = tmpTable[index];
            index++;
            value = value + -delta - 1;
        }
    }

    /**
     * Builds a string of 20 - 4 * lengthKey bytes, so length key 1 gives 16 and 2 gives 12; above
     * 4 the allocation or first write throws. The first byte is 111 - 38 * seedKey, and each entry
     * read from offsetKey * 15 + 4 is added in turn. With seedKey 1 and entries 4 and -2, the
     * bytes are 73, 77 and 75.
     */
    private static String decodeFromByteTableG(short lengthKey, int offsetKey, byte seedKey) {
        int index = offsetKey * 15 + 4;
        int value = 111 - seedKey * 38;
        byte[] tmpTable = emptyByteTable;
        int size = 20 - lengthKey * 4;
        byte[] bts = new byte[size];
        // Because pos starts at -1 and is incremented first, the first value lands at index 0 and
        // an n-byte string consumes n - 1 table entries.
        int pos = -1;
        int last = size - 1;
        if (tmpTable == null) {
            index++;
            value = last + value;
        }
        while (true) {
            pos++;
            bts[pos] = (byte) value;
            if (pos == last) {
                return new String(bts, 0);
            }
            byte delta = tmpTable[index];
            index++;
            value = delta + value;
        }
    }

    /**
     * Builds a string of 23 - 7 * lengthKey bytes: 23, 16, 9 or 2 for keys 0 to 3. The first byte
     * is seed + 97, and each next adds the table entry read from offset + 4 onward, minus 4. With
     * seed 0 and entries 6 and 2 this gives 97, 99 and 97. The result is written to out[0].
     */
    private static void decodeFromByteTableB(byte offset, byte lengthKey, int seed, Object[] out) {
        int index = offset + 4;
        int value = seed + 97;
        byte[] tmpTable = byteTableB;
        byte[] bts = new byte[23 - (lengthKey * 7)];
        int last = bts.length - 1;
        int pos = 0;
        if (tmpTable == null) {
            index++;
            value += last - 4;
        }
        while (true) {
            bts[pos] = (byte) value;
            if (pos == last) {
                out[0] = new String(bts, 0);
                return;
            } else {
                pos++;
                // The index is incremented before index - 1 is read, so each read uses the index
                // as it stood before this step; separating the two lines would shift every read by
                // one.
                index++;
                value += tmpTable[index - 1] - 4;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw
        // without a throws clause. The cast is erased at run time, so the original throwable,
        // checked or not, propagates unchanged.
        throw (T) thrown;
    }
}
