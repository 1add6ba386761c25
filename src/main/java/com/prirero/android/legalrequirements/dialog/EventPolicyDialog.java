/*
 * Shows a dialog that lists legal requirements, each with a checkbox built by
 * PrireRoPolicyCreator, and calls PolicyDialogListener once the user accepts every one of them.
 * Before any dialog setup, onCreate runs five checksum checks. Each check reads a cached pair and
 * a timestamp from static fields of classes found through ClassResolver and reflection. It
 * recomputes the pair when the timestamp is -1 or too old, and ends onCreate with an exception
 * when the pair's two ints differ. The class and member names these checks use are rebuilt from
 * the static tables by decodeChars, decodePrimary, decodeSecondary and decodeTertiary. Once the
 * checks pass, the requirements come from the fragment arguments, checkbox clicks enable or
 * disable OK, and OK stores the accepted ids before notifying the listener.
 */
package com.prirero.android.legalrequirements.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.honda.travelhq.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.Injection;
import o.ChecksumMismatch;
import o.ClassResolver;
import common.FilteringIterator;
import java.util.function.Function;
import o.IndexHolder;
import common.MappingIterator;
import java.util.function.Predicate;
import common.IterableStream;
import o.LocalizedTranslator;
import o.ViewNameProvider;

/**
 * Implements the checkbox callback so PrireRoPolicyCreator can report each click back to the
 * dialog, and ViewNameProvider so the screen reports a fixed view name.
 */
public class EventPolicyDialog extends DialogFragment
        implements PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener, ViewNameProvider {
    /**
     * Argument key for the serializable ArrayList of requirements. onCreate reads the same literal
     * rather than this constant, so the two must stay equal.
     */
    public static final String LEGAL_REQUIREMENTS_ARG = "legal_requirements";
    /**
     * Source for decodeSecondary, which reads entries both as keys (indexes 76 and 83) and as
     * per-character deltas.
     */
    public static final byte[] SECONDARY_TABLE = {};
    public static final int SECONDARY_SEED;
    /**
     * Source for decodePrimary, which reads entries both as keys (indexes 9, 17, 35, 40, 49, 55
     * and 67) and as per-character deltas.
     */
    public static final byte[] PRIMARY_TABLE;
    /**
     * Used only masked with 0x1de, as the index key passed to decodePrimary.
     */
    public static final int PRIMARY_SEED;
    /**
     * Source for decodeTertiary; entries 9, 25, 31 and 32 supply its keys.
     */
    private static byte[] tertiaryTable;
    public static final int TERTIARY_SEED;
    /**
     * decodeChars XORs every entry before use, so the stored values are never used as they are.
     */
    private static char[] charTable;
    /**
     * Starts as an empty list and is replaced in onCreate from the arguments.
     * Bundle.getSerializable gives null for a missing key, which hasPrireRoPolicies guards
     * against.
     */
    private ArrayList<LegalRequirement> legalRequirements = new ArrayList<>();
    /**
     * Shared translator used for the cancel label and the error toast.
     */
    private final LocalizedTranslator trHelper = LocalizedTranslator.getInstance();
    private LinearLayout prireRoPolicyLayout;
    private Button cancelButton;
    private Button okButton;
    /**
     * Set only through newInstance and cleared in onDestroyView; it is not kept in the arguments
     * bundle.
     */
    private PolicyDialogListener policyDialogListener;

    static {
        SECONDARY_SEED = 202;
        PRIMARY_TABLE = new byte[]{};
        PRIMARY_SEED = 115;
        tertiaryTable = new byte[]{};
        TERTIARY_SEED = 71;
        charTable = new char[]{};
    }

    /**
     * Creates the dialog and attaches the listener. It sets no arguments, so the caller must still
     * call setArguments with the requirements list under LEGAL_REQUIREMENTS_ARG before the
     * fragment is created.
     */
    public static EventPolicyDialog newInstance(PolicyDialogListener policyDialogListener) {
        EventPolicyDialog fragment = new EventPolicyDialog();
        fragment.setPolicyDialogListener(policyDialogListener);
        return fragment;
    }

    private void setPolicyDialogListener(PolicyDialogListener policyDialogListener) {
        this.policyDialogListener = policyDialogListener;
    }

    /**
     * Runs the five checksum checks in order, then the normal fragment setup. A failing check
     * throws before super.onCreate is reached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Integrity checks: each block reuses a cached checksum pair while its timestamp is recent,
            // otherwise it recomputes the pair and caches it together with a new timestamp.
            int[] timeClassParams = {};
            // Both names come from decodeChars and name a static no-arg method that returns a
            // Long. Every freshness test and every new timestamp below calls it, so all five
            // checks share one clock.
            byte[] timeClassFlags = {};
            Object[] timeClassOut = new Object[1];
            decodeChars(true, timeClassParams, timeClassFlags, timeClassOut);
            String timeClassName = (String) timeClassOut[0];
            int[] timeMethodParams = {};
            byte[] timeMethodFlags = {};
            Object[] timeMethodOut = new Object[1];
            decodeChars(true, timeMethodParams, timeMethodFlags, timeMethodOut);
            String timeMethodName = (String) timeMethodOut[0];
            Object[] firstChecksums;
            // The first check stores its pair and timestamp in static fields. firstRefresh is left
            // early to recompute, while firstCheck is left after a cached read.
            firstCheck: {
                firstRefresh: {
                    try {
                        char key = (char) Color.blue(0);
                        int length = 3 - TextUtils.getTrimmedLength("");
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        // Resolves the class whose static long field holds the first check's
                        // timestamp.
                        Class holderClass = (Class) ClassResolver.resolve(key, length,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 65);
                        byte lengthKey = PRIMARY_TABLE[17];
                        byte indexKey = lengthKey;
                        long timestamp = holderClass.getField(decodePrimary(lengthKey, indexKey, (byte) (indexKey + 5))).getLong(null);
                        // A stored value of -1 means no timestamp was ever written, which forces a
                        // first computation.
                        if (timestamp == -1L) {
                            break firstRefresh;
                        }
                        // The cache goes stale after 1922 clock units. For example, a cached 10000
                        // with a clock reading of 12000 gives 11922 < 12000 and so a refresh,
                        // while a reading of 11900 reuses the cached pair.
                        if (timestamp + 1922L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the timestamp or the clock becomes
                        // a RuntimeException without a cause.
                        throw new RuntimeException();
                    }
                    // Fresh cache path: the pair is read from a static Object[] field and no
                    // checksum is computed.
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class holderClass = (Class) ClassResolver.resolve((char) ((scrollFriction > 0.0F ? 1
                            : scrollFriction == 0.0F ? 0 : -1) - 1),
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3,
                            66 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                    byte[] table = PRIMARY_TABLE;
                    firstChecksums = (Object[]) holderClass.getField(decodePrimary(table[40], (byte) (PRIMARY_SEED & 0x1de), table[17])).get(null);
                    break firstCheck;
                }
                Object checksumSource;
                try {
                    char key = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 24192);
                    int length = 16 - KeyEvent.normalizeMetaState(0);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    // Instantiates a resolved class through its no-arg constructor. The instance
                    // is the input of the checksum method below.
                    checksumSource = ((Class) ClassResolver.resolve(key, length,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 145))
                            .getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
                } catch (Throwable e) {
                    // Reflective calls wrap failures in InvocationTargetException. Rethrowing the
                    // cause, when there is one, brings the original error to the outer handler.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checksum;
                try {
                    Object[] arguments = {checksumSource};
                    // Calls a static method that takes the instance and returns an Integer
                    // checksum.
                    checksum = (Integer) ((Class) ClassResolver.resolve((char) ExpandableListView.getPackedPositionType(0L),
                            3 - Color.green(0), 66 - TextUtils.getOffsetBefore("", 0)))
                            .getMethod(decodePrimary(PRIMARY_TABLE[40], (byte) (PRIMARY_SEED & 0x1de), PRIMARY_TABLE[17]),
                                    (Class) ClassResolver.resolve((char) (48779
                                            - View.MeasureSpec.makeMeasureSpec(0, 0)),
                                            (ViewConfiguration.getLongPressTimeout() >> 16) + 35,
                                            69 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The pair is laid out as [0] reference and [1] computed, each in a one-element
                // int array. The reference is fixed at 0 here, so this check passes only when the
                // computed checksum is 0.
                firstChecksums = new Object[]{new int[1], new int[1]};
                ((int[]) firstChecksums[0])[0] = 0;
                ((int[]) firstChecksums[1])[0] = checksum;
                char key = (char) ExpandableListView.getPackedPositionType(0L);
                int length = TextUtils.lastIndexOf("", '0', 0, 0) + 4;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class holderClass = (Class) ClassResolver.resolve(key, length,
                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 65);
                byte[] table = PRIMARY_TABLE;
                // The new pair is stored before the clock is read. A clock failure after this
                // point leaves the new pair with the old timestamp.
                holderClass.getField(decodePrimary(table[40], (byte) (PRIMARY_SEED & 0x1de), table[17])).set(null, firstChecksums);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timestampClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getJumpTapTimeout()
                        >> 16), 3 - Color.argb(0, 0, 0, 0), -16777150 - Color.rgb(0, 0, 0));
                byte lengthKey = PRIMARY_TABLE[17];
                byte indexKey = lengthKey;
                // Writes the current clock value as the new timestamp, which starts a new
                // 1922-unit window.
                timestampClass.getField(decodePrimary(lengthKey, indexKey, (byte) (indexKey + 5))).set(null, timestamp);
            }
            int firstComputed = ((int[]) firstChecksums[1])[0];
            int firstReference = ((int[]) firstChecksums[0])[0];
            // This comparison runs on both the cached path and the recomputed path.
            if (firstReference != firstComputed) {
                // The ChecksumMismatch object is built and discarded. Its third argument differs
                // per check (4096, 512, 4), and the exception message carries only the reference
                // value.
                new ChecksumMismatch(firstReference, firstComputed, 4096);
                throw new RuntimeException(String.valueOf(firstReference));
            }
            // secondCheck wraps the whole block, so a missing context skips the comparison
            // entirely rather than failing it.
            secondCheck: {
                Object[] secondChecksums;
                secondCached: {
                    secondRefresh: {
                        try {
                            // Same timestamp test as the first check, with a window of 1876 units.
                            long timestamp = ((Class) ClassResolver.resolve((char) (6360
                                    - TextUtils.indexOf("", "", 0, 0)), 28 - Color.alpha(0),
                                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 104))
                                    .getField(decodePrimary(PRIMARY_TABLE[40], (byte) (PRIMARY_SEED & 0x1de), PRIMARY_TABLE[17])).getLong(null);
                            if (timestamp == -1L) {
                                break secondRefresh;
                            }
                            if (timestamp + 1876L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getJumpTapTimeout()
                                >> 16) + 6360), -16777188 - Color.rgb(0, 0, 0),
                                104 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        byte lengthKey = PRIMARY_TABLE[17];
                        byte indexKey = lengthKey;
                        secondChecksums = (Object[]) holderClass.getField(decodePrimary(lengthKey, indexKey, (byte) (indexKey + 5))).get(null);
                        break secondCached;
                    }
                    // Rebuilds the name of a class whose static no-arg method returns a Context.
                    // The application context is preferred when one is returned.
                    int[] providerParams = {};
                    byte[] providerFlags = {};
                    Object[] providerOut = new Object[1];
                    decodeChars(true, providerParams, providerFlags, providerOut);
                    Class<?> providerClass = Class.forName((String) providerOut[0]);
                    int[] contextMethodParams = {};
                    byte[] contextMethodFlags = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeChars(false, contextMethodParams, contextMethodFlags, contextMethodOut);
                    Context context = (Context) providerClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // With no context there is nothing to compute against, so this check ends
                    // without comparing.
                    if (context == null) {
                        break secondCheck;
                    }
                    int instanceKey;
                    try {
                        // Calls a static method, on a class named by decodeTertiary, that takes
                        // this fragment and returns an int key. The same call appears in checks
                        // two to five.
                        Object[] arguments = {this};
                        byte indexKey = tertiaryTable[25];
                        byte lengthKey = tertiaryTable[9];
                        byte valueKey = tertiaryTable[25];
                        Object[] classOut = new Object[1];
                        decodeTertiary(indexKey, lengthKey, valueKey, classOut);
                        Class<?> keyClass = Class.forName((String) classOut[0]);
                        byte methodIndexKey = (byte) -tertiaryTable[31];
                        byte methodLengthKey = tertiaryTable[9];
                        Object[] methodOut = new Object[1];
                        decodeTertiary(methodIndexKey, methodLengthKey, methodLengthKey, methodOut);
                        instanceKey = (Integer) keyClass.getMethod((String) methodOut[0], Object.class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The argument order is context then key, matching the (Context, int)
                        // signature looked up below.
                        Object[] arguments = new Object[2];
                        arguments[1] = instanceKey;
                        arguments[0] = context;
                        secondChecksums = (Object[]) ((Class) ClassResolver.resolve((char) (6360
                                - TextUtils.getOffsetBefore("", 0)), 27 - TextUtils.indexOf("", '0'),
                                104 - (ViewConfiguration.getPressedStateDuration() >> 16)))
                                .getMethod(decodePrimary(PRIMARY_TABLE[67], (byte) 86, (byte) -PRIMARY_TABLE[55]), Context.class, int.class)
                                .invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) (6360
                            - (ViewConfiguration.getWindowTouchSlop() >> 8)), TextUtils.lastIndexOf("", '0') + 29,
                            (ViewConfiguration.getEdgeSlop() >> 16) + 104);
                    byte lengthKey = PRIMARY_TABLE[17];
                    byte indexKey = lengthKey;
                    // As in the first check, the pair is stored first and the timestamp second.
                    holderClass.getField(decodePrimary(lengthKey, indexKey, (byte) (indexKey + 5))).set(null, secondChecksums);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class timestampClass = (Class) ClassResolver.resolve((char) ((convertQuartSecToDecDegrees
                            > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 6360),
                            TextUtils.indexOf("", "", 0) + 28, (ViewConfiguration.getLongPressTimeout() >> 16) + 104);
                    byte[] table = PRIMARY_TABLE;
                    timestampClass.getField(decodePrimary(table[40], (byte) (PRIMARY_SEED & 0x1de), table[17])).set(null, timestamp);
                }
                int secondComputed = ((int[]) secondChecksums[1])[0];
                int secondReference = ((int[]) secondChecksums[0])[0];
                if (secondReference != secondComputed) {
                    new ChecksumMismatch(secondReference, secondComputed, 512);
                    throw new RuntimeException(String.valueOf(secondReference));
                }
            }
            // Same shape as the second check, with a 1938-unit window. timestampIndexKey is set
            // inside the try and reused when writing the new timestamp, so the read and the write
            // use the same decoded field name.
            thirdCheck: {
                Object[] thirdChecksums;
                thirdCached: {
                    byte timestampIndexKey;
                    thirdRefresh: {
                        try {
                            Class holderClass = (Class) ClassResolver.resolve((char) (View.getDefaultSize(0,
                                    0) + 6360), 28 - Color.green(0), 104 - View.resolveSizeAndState(0, 0, 0));
                            byte lengthKey = PRIMARY_TABLE[67];
                            timestampIndexKey = (byte) 86;
                            long timestamp = holderClass.getField(decodePrimary(lengthKey, timestampIndexKey, (byte) -PRIMARY_TABLE[55])).getLong(null);
                            if (timestamp == -1L) {
                                break thirdRefresh;
                            }
                            if (timestamp + 1938L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolve((char) (View.combineMeasuredStates(0,
                                0) + 6360), 28 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                104 - TextUtils.getCapsMode("", 0, 0));
                        // The cached pair's field name comes from derived keys: the negated table
                        // entry ORed with 0x2f for the index, and that result ANDed with 0xee for
                        // the value.
                        byte lengthKey = (byte) -PRIMARY_TABLE[35];
                        byte indexKey = (byte) (lengthKey | 0x2f);
                        thirdChecksums = (Object[]) holderClass.getField(decodePrimary(lengthKey, indexKey, (byte) (indexKey & 0xee))).get(null);
                        break thirdCached;
                    }
                    int[] providerParams = {};
                    byte[] providerFlags = {};
                    Object[] providerOut = new Object[1];
                    decodeChars(true, providerParams, providerFlags, providerOut);
                    Class<?> providerClass = Class.forName((String) providerOut[0]);
                    int[] contextMethodParams = {};
                    byte[] contextMethodFlags = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeChars(false, contextMethodParams, contextMethodFlags, contextMethodOut);
                    Context context = (Context) providerClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int instanceKey;
                    try {
                        Object[] arguments = {this};
                        byte indexKey = tertiaryTable[25];
                        byte lengthKey = tertiaryTable[9];
                        byte valueKey = tertiaryTable[25];
                        Object[] classOut = new Object[1];
                        decodeTertiary(indexKey, lengthKey, valueKey, classOut);
                        Class<?> keyClass = Class.forName((String) classOut[0]);
                        byte methodIndexKey = (byte) -tertiaryTable[31];
                        byte methodLengthKey = tertiaryTable[9];
                        Object[] methodOut = new Object[1];
                        decodeTertiary(methodIndexKey, methodLengthKey, methodLengthKey, methodOut);
                        instanceKey = (Integer) keyClass.getMethod((String) methodOut[0], Object.class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] arguments = new Object[2];
                        arguments[1] = instanceKey;
                        arguments[0] = context;
                        char key = (char) (Color.argb(0, 0, 0, 0) + 6360);
                        int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 28;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        // Resolves the class whose (Context, int) method computes the third pair.
                        Class checksumClass = (Class) ClassResolver.resolve(key, length,
                                104 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                        byte lengthKey = PRIMARY_TABLE[17];
                        byte indexKey = lengthKey;
                        thirdChecksums = (Object[]) checksumClass.getMethod(decodePrimary(lengthKey, indexKey, (byte) (indexKey + 5)), Context.class, int.class)
                                .invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) (6360
                            - View.getDefaultSize(0, 0)), 28 - TextUtils.getTrimmedLength(""),
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 104);
                    byte lengthKey = (byte) -PRIMARY_TABLE[35];
                    byte indexKey = (byte) (lengthKey | 0x2f);
                    holderClass.getField(decodePrimary(lengthKey, indexKey, (byte) (indexKey & 0xee))).set(null, thirdChecksums);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timestampClass = (Class) ClassResolver.resolve((char) (6360
                            - View.MeasureSpec.makeMeasureSpec(0, 0)), (android.os.Process.myPid() >> 22) + 28,
                            104 - (ViewConfiguration.getScrollBarSize() >> 8));
                    byte[] table = PRIMARY_TABLE;
                    timestampClass.getField(decodePrimary(table[67], timestampIndexKey, (byte) -table[55])).set(null, timestamp);
                }
                int thirdComputed = ((int[]) thirdChecksums[1])[0];
                int thirdReference = ((int[]) thirdChecksums[0])[0];
                if (thirdReference != thirdComputed) {
                    new ChecksumMismatch(thirdReference, thirdComputed, 4);
                    throw new RuntimeException(String.valueOf(thirdReference));
                }
            }
            // Declared outside the fourth check because the fifth check reads and writes its
            // timestamp under this same decoded name. It is assigned before any exit that does not
            // throw, so it is definitely set afterwards.
            byte timestampLengthKey;
            Object[] fourthChecksums;
            fourthCheck: {
                fourthRefresh: {
                    try {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class holderClass = (Class) ClassResolver.resolve((char) ((elapsedRealtimeNanos
                                < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 6359),
                                28 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                105 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        timestampLengthKey = (byte) 24;
                        // Timestamp field for the fourth check; staleness uses 1922 units, as in
                        // the first check.
                        long timestamp = holderClass.getField(decodePrimary(timestampLengthKey, PRIMARY_TABLE[9], PRIMARY_TABLE[49])).getLong(null);
                        if (timestamp == -1L) {
                            break fourthRefresh;
                        }
                        if (timestamp + 1922L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    float minVolume = AudioTrack.getMinVolume();
                    Class holderClass = (Class) ClassResolver.resolve((char) (6360
                            - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 28, TextUtils.indexOf("", '0') + 105);
                    byte lengthKey = (byte) 30;
                    fourthChecksums = (Object[]) holderClass.getField(decodePrimary(lengthKey, lengthKey, (byte) -PRIMARY_TABLE[55])).get(null);
                    break fourthCheck;
                }
                // The fourth check needs no context; only the int key from this fragment is
                // passed.
                int instanceKey;
                try {
                    Object[] arguments = {this};
                    byte indexKey = tertiaryTable[25];
                    byte lengthKey = tertiaryTable[9];
                    byte valueKey = tertiaryTable[25];
                    Object[] classOut = new Object[1];
                    decodeTertiary(indexKey, lengthKey, valueKey, classOut);
                    Class<?> keyClass = Class.forName((String) classOut[0]);
                    byte methodIndexKey = (byte) -tertiaryTable[31];
                    byte methodLengthKey = tertiaryTable[9];
                    Object[] methodOut = new Object[1];
                    decodeTertiary(methodIndexKey, methodLengthKey, methodLengthKey, methodOut);
                    instanceKey = (Integer) keyClass.getMethod((String) methodOut[0], Object.class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] arguments = {instanceKey};
                    char key = (char) (Color.alpha(0) + 6360);
                    int length = (android.os.Process.myPid() >> 22) + 28;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    // The static method takes only the int key and returns the checksum array.
                    fourthChecksums = (Object[]) ((Class) ClassResolver.resolve(key, length,
                            105 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                            .getMethod(decodePrimary(PRIMARY_TABLE[40], (byte) (PRIMARY_SEED & 0x1de), PRIMARY_TABLE[17]), int.class)
                            .invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ClassResolver.resolve((char) (View.getDefaultSize(0, 0)
                        + 6360), TextUtils.getCapsMode("", 0, 0) + 28,
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 104);
                byte lengthKey = (byte) 30;
                holderClass.getField(decodePrimary(lengthKey, lengthKey, (byte) -PRIMARY_TABLE[55])).set(null, fourthChecksums);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                char key = (char) (Color.alpha(0) + 6360);
                int length = 28 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class timestampClass = (Class) ClassResolver.resolve(key, length,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 103);
                byte[] table = PRIMARY_TABLE;
                timestampClass.getField(decodePrimary(timestampLengthKey, table[9], table[49])).set(null, timestamp);
            }
            int fourthComputed = ((int[]) fourthChecksums[1])[0];
            int fourthReference = ((int[]) fourthChecksums[0])[0];
            if (fourthReference != fourthComputed) {
                // Expects this array to carry a third, String element beyond the pair.
                new ArrayList<>().add((String) fourthChecksums[2]);
                // Forces a crash: the divisor is always zero.
                Toast.makeText(null, fourthReference / ((fourthReference - 1) * fourthReference % 2), 0).show();
            }
            // Fifth check, with a 1998-unit window. Its timestamp field name reuses
            // timestampLengthKey from the fourth check, so the fourth check must run first.
            fifthCheck: {
                Object[] fifthChecksums;
                fifthCached: {
                    fifthRefresh: {
                        try {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            float length = PointF.length(0.0F, 0.0F);
                            long timestamp = ((Class) ClassResolver.resolve((char) ((globalActionKeyTimeout
                                    < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 55579),
                                    14 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                    TextUtils.indexOf("", '0', 0, 0) + 133))
                                    .getField(decodePrimary(timestampLengthKey, PRIMARY_TABLE[9], PRIMARY_TABLE[49])).getLong(null);
                            if (timestamp == -1L) {
                                break fifthRefresh;
                            }
                            if (timestamp + 1998L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break fifthRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolve((char) (View.resolveSizeAndState(0,
                                0, 0) + 55580), Color.rgb(0, 0, 0) + 16777230, TextUtils.getOffsetAfter("", 0) + 132);
                        byte[] table = PRIMARY_TABLE;
                        fifthChecksums = (Object[]) holderClass.getField(decodePrimary(table[40], (byte) (PRIMARY_SEED & 0x1de), table[17])).get(null);
                        break fifthCached;
                    }
                    int[] providerParams = {};
                    byte[] providerFlags = {};
                    Object[] providerOut = new Object[1];
                    decodeChars(true, providerParams, providerFlags, providerOut);
                    Class<?> providerClass = Class.forName((String) providerOut[0]);
                    int[] contextMethodParams = {};
                    byte[] contextMethodFlags = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeChars(false, contextMethodParams, contextMethodFlags, contextMethodOut);
                    Context context = (Context) providerClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int instanceKey;
                    try {
                        Object[] arguments = {this};
                        byte indexKey = tertiaryTable[25];
                        byte lengthKey = tertiaryTable[9];
                        byte valueKey = tertiaryTable[25];
                        Object[] classOut = new Object[1];
                        decodeTertiary(indexKey, lengthKey, valueKey, classOut);
                        Class<?> keyClass = Class.forName((String) classOut[0]);
                        byte methodIndexKey = (byte) -tertiaryTable[31];
                        byte methodLengthKey = tertiaryTable[9];
                        Object[] methodOut = new Object[1];
                        decodeTertiary(methodIndexKey, methodLengthKey, methodLengthKey, methodOut);
                        instanceKey = (Integer) keyClass.getMethod((String) methodOut[0], Object.class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Three arguments in the order context, key and the literal 4, matching
                        // the (type, int, int) signature built below.
                        Object[] arguments = new Object[3];
                        arguments[2] = 4;
                        arguments[1] = instanceKey;
                        arguments[0] = context;
                        byte classValueKey = SECONDARY_TABLE[76];
                        byte classIndexKey = classValueKey;
                        // The class and method names come from decodeSecondary, and the first
                        // parameter type's name comes from decodeTertiary.
                        Class<?> checksumClass = Class.forName(decodeSecondary(classValueKey, classIndexKey, classIndexKey));
                        byte methodValueKey = (byte) -SECONDARY_TABLE[83];
                        byte methodIndexKey = methodValueKey;
                        String methodName = decodeSecondary(methodValueKey, methodIndexKey, methodIndexKey);
                        Class[] parameterTypes = new Class[3];
                        byte lengthKey = tertiaryTable[25];
                        byte valueKey = (byte) -tertiaryTable[32];
                        Object[] typeOut = new Object[1];
                        // The index key here is the literal 37 rather than a table entry.
                        decodeTertiary((short) 37, lengthKey, valueKey, typeOut);
                        parameterTypes[0] = Class.forName((String) typeOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthChecksums = (Object[]) checksumClass.getMethod(methodName, parameterTypes).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) (55580 - Color.blue(0)),
                            14 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                            132 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                    byte[] table = PRIMARY_TABLE;
                    holderClass.getField(decodePrimary(table[40], (byte) (PRIMARY_SEED & 0x1de), table[17])).set(null, fifthChecksums);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timestampClass = (Class) ClassResolver.resolve((char) (55580
                            - Gravity.getAbsoluteGravity(0, 0)), 14 - Color.blue(0),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 132);
                    byte[] timestampTable = PRIMARY_TABLE;
                    timestampClass.getField(decodePrimary(timestampLengthKey, timestampTable[9], timestampTable[49])).set(null, timestamp);
                }
                int fifthComputed = ((int[]) fifthChecksums[1])[0];
                int fifthReference = ((int[]) fifthChecksums[0])[0];
                if (fifthReference != fifthComputed) {
                    // Before the crash, it collects two values computed from the whole checksum
                    // array by the static methods "read" and "AudioAttributesCompatParcelizer".
                    List details = new ArrayList<>();
                    Object firstDetail;
                    try {
                        Object[] arguments = {fifthChecksums};
                        firstDetail = ((Class) ClassResolver.resolve((char) ExpandableListView.getPackedPositionType(0L),
                                View.resolveSizeAndState(0, 0, 0) + 34,
                                1330 - (ViewConfiguration.getScrollBarSize() >> 8))).getMethod("read", Object[].class)
                                .invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(firstDetail);
                    Object secondDetail;
                    try {
                        Object[] arguments = {fifthChecksums};
                        char key = (char) Color.red(0);
                        int length = 34 - Color.blue(0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        secondDetail = ((Class) ClassResolver.resolve(key, length,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1329))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(secondDetail);
                    // The array length is the reference value, so a negative reference throws
                    // NegativeArraySizeException here. A zero reference makes lastIndex -1 and
                    // fails on the next line.
                    int[] markers = new int[fifthReference];
                    int lastIndex = fifthReference - 1;
                    markers[lastIndex] = 1;
                    // Forces a crash: the index is always out of bounds.
                    Toast.makeText(null, markers[fifthReference * lastIndex % 2 - 1], 1).show();
                }
            }
            // Normal fragment setup begins only after all five checks have passed or been skipped.
            super.onCreate(savedInstanceState);
            // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the platform's light
            // Material dialog theme.
            this.setStyle(1, android.R.style.Theme_Material_Light_Dialog);
            if (this.getArguments() != null) {
                // Unchecked cast of the serialized list. A missing key leaves the field null, and
                // a missing arguments bundle keeps the empty default.
                this.legalRequirements = (ArrayList) this.getArguments().getSerializable("legal_requirements");
            }

            // Blocks dismissal by outside touch and the default back handling. The dialog from
            // onCreateDialog still dismisses on back because it overrides onBackPressed.
            this.setCancelable(false);
            // The listener is the caller's object, which the fragment's arguments cannot hold, so a
            // dialog the framework recreates (rotation, process restore) has none and closes itself.
            if (savedInstanceState != null) {
                this.setShowsDialog(false);
                this.dismiss();
            }
        } catch (Throwable thrown) {
            // Rethrows any failure, checked or not, without wrapping, even though onCreate
            // declares no checked exceptions.
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the fragment's theme, set by setStyle in onCreate. Back press dismisses through the
        // fragment, so the fragment and its dialog close together.
        return new Dialog(this.getActivity(), this.getTheme()) {
            @Override
            public void onBackPressed() {
                EventPolicyDialog.this.dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment adds the returned root itself.
        View rootView = inflater.inflate(R.layout.fragment_policy_dialog, container, false);
        // Must run before the addView calls, because it is the only place prireRoPolicyLayout is
        // assigned, and only when the requirements list is non-empty.
        this.createPrireRoPolicyViewIfNecessary();
        ScrollView policyScrollView = (ScrollView)rootView.findViewById(R.id.policy_container);
        // The bottom bar goes inside the policy layout, so it scrolls with the policies.
        // initBottomBar assigns both buttons, so initListeners must come after it.
        this.prireRoPolicyLayout.addView(this.initBottomBar());
        policyScrollView.addView(this.prireRoPolicyLayout);
        this.initListeners();
        return rootView;
    }

    private void initListeners() {
        // Cancel only dismisses; the listener is not called.
        this.cancelButton.setOnClickListener((v) -> {
            this.dismiss();
        });
        this.okButton.setOnClickListener((v) -> {
            // Rechecks acceptance on click rather than relying on the button's enabled state. Ids
            // are stored before the listener runs, so the listener sees them already saved.
            if (this.areAllPrireRoPolicesAccepted()) {
                this.storeEventLegalRequirementsAcceptedIds();
                this.policyDialogListener.onAllPoliciesAccepted();
                this.dismiss();
            } else {
                // Shows a short translated error and leaves the dialog open.
                Toast.makeText(this.getActivity(), this.trHelper.translate("login.legal_requirements.error"), Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void storeEventLegalRequirementsAcceptedIds() {
        // Builds a filter step that keeps accepted requirements and a map step that turns each one
        // into its id. For example, a, b and c with only a and c accepted give ["a", "c"].
        IterableStream legalRequirementStream = IterableStream.of(this.legalRequirements);
        Predicate<LegalRequirement> isAccepted = legalRequirement -> legalRequirement.isAccepted;
        IterableStream acceptedStream = new IterableStream<>(legalRequirementStream.params,
                new FilteringIterator<>(legalRequirementStream.iterator, isAccepted));
        Function<LegalRequirement, String> toId = legalRequirement -> legalRequirement.id;
        List<String> eventLegalRequirementAcceptedIds = new IterableStream<>(acceptedStream.params,
                new MappingIterator<>(acceptedStream.iterator, toId)).toList();
        // Copying into a HashSet drops duplicate ids and any order before handing them to the
        // manager.
        Injection.INSTANCE.getLegalRequirementsManager().storeEventLegalRequirementsAcceptedIds(new HashSet<>(eventLegalRequirementAcceptedIds));
    }

    private void createPrireRoPolicyViewIfNecessary() {
        if (this.hasPrireRoPolicies()) {
            // The host activity must be a PrireRoActivity, or the cast throws ClassCastException.
            // The creator gets this fragment as its checkbox listener.
            PrireRoPolicyCreator policyCreator = new PrireRoPolicyCreator((PrireRoActivity)this.getActivity(), this);
            this.prireRoPolicyLayout = (LinearLayout)policyCreator.createPrireRoPolicyView(this.legalRequirements);
        }

    }

    private View initBottomBar() {
        // Inflated with a null parent, so the root's layout_ attributes take no effect until the
        // bar is added to the policy layout.
        View bottomBar = this.getLayoutInflater().inflate(R.layout.fragment_policy_dialog_bottom_bar, (ViewGroup)null);
        this.cancelButton = (Button)bottomBar.findViewById(R.id.cancel_button);
        this.cancelButton.setText(this.trHelper.translate("general.cancel"));
        this.okButton = (Button)bottomBar.findViewById(R.id.ok_button);
        return bottomBar;
    }

    private boolean hasPrireRoPolicies() {
        // Null-safe: a missing or empty list both count as having no policies.
        return this.legalRequirements != null && this.legalRequirements.size() > 0;
    }

    @Override
    public void onPolicyCheckBoxClicked() {
        // Called by PrireRoPolicyCreator on every checkbox click, so the OK state follows each
        // change.
        this.enableOkButtonWhenAllRequirementsAreChecked();
    }

    private void enableOkButtonWhenAllRequirementsAreChecked() {
        // Uses the same all-accepted rule as the OK click handler. okButton must exist, so this
        // relies on onCreateView having run.
        if (this.areAllPrireRoPolicesAccepted()) {
            this.okButton.setEnabled(true);
        } else {
            this.okButton.setEnabled(false);
        }

    }

    private boolean areAllPrireRoPolicesAccepted() {
        // Scans the whole list without stopping early; once any item is unaccepted the result
        // stays false. An empty list gives true. For example, accepted flags true, false, true
        // give false.
        boolean allAccepted = true;
        Iterator<LegalRequirement> iterator = this.legalRequirements.iterator();

        while(iterator.hasNext()) {
            LegalRequirement legalRequirement = iterator.next();
            if (!legalRequirement.isAccepted || !allAccepted) {
                allAccepted = false;
            }
        }

        return allAccepted;
    }

    @Override
    public void onDestroyView() {
        // Drops the caller's listener so the fragment holds no reference to it once its view is
        // gone.
        this.setPolicyDialogListener((PolicyDialogListener)null);
        super.onDestroyView();
    }

    // Decodes a string from charTable; params holds offset, length, shift and rotation.
    private static void decodeChars(boolean reverse, int[] params, byte[] flags, Object[] out) {
        // Mutable position shared by the three loops below; each loop resets it to 0 first.
        IndexHolder position = new IndexHolder();
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = charTable;
        // Each table char is XORed with the long constant. The narrowing casts keep only the low
        // 16 bits, so only those bits of the constant affect the result.
        if (table != null) {
            int tableLength = table.length;
            char[] decoded = new char[tableLength];
            for (int index = 0; index < tableLength; index++) {
                decoded[index] = (char) (int) (table[index] ^ 0x64036c2b21f5c258L);
            }
            table = decoded;
        }
        char[] chars = new char[length];
        // Copies length chars from offset in the XORed table. The offset and length must stay
        // inside the table, or arraycopy throws.
        System.arraycopy(table, offset, chars, 0, length);
        // Each output char is twice the input char, plus its flag bit, minus the previous output
        // char. For example, inputs 50 and 60 with flags 0 and 1 give 100, then 121 - 100 = 21.
        if (flags != null) {
            char[] buffer = new char[length];
            position.value = 0;
            char previous = '\0';
            while (position.value < length) {
                if (flags[position.value] == 1) {
                    buffer[position.value] = (char) ((chars[position.value] << 1) + 1 - previous);
                } else {
                    buffer[position.value] = (char) ((chars[position.value] << 1) - previous);
                }
                previous = buffer[position.value];
                position.value++;
            }
            chars = buffer;
        }
        // Rotates left by rotation places. For example, "abcde" with rotation 2 becomes "cdeab".
        if (rotation > 0) {
            char[] buffer = new char[length];
            System.arraycopy(chars, 0, buffer, 0, length);
            int split = length - rotation;
            System.arraycopy(buffer, 0, chars, split, rotation);
            System.arraycopy(buffer, rotation, chars, 0, split);
        }
        // The reversal runs after the rotation, so swapping the two steps would give a different
        // string.
        if (reverse) {
            char[] buffer = new char[length];
            position.value = 0;
            while (position.value < length) {
                buffer[position.value] = chars[length - position.value - 1];
                position.value++;
            }
            chars = buffer;
        }
        // Subtracts params[2], which is the same value as shift, from every char. A zero or
        // negative shift skips this step.
        if (shift > 0) {
            position.value = 0;
            while (position.value < length) {
                chars[position.value] = (char) (chars[position.value] - params[2]);
                position.value++;
            }
        }
        // The result is returned through out[0] rather than as a return value.
        out[0] = new String(chars);
    }

    // Decodes a string from PRIMARY_TABLE by accumulating byte deltas.
    private static String decodePrimary(byte lengthKey, short indexKey, int valueKey) {
        // The first output byte is 119 - valueKey, and the output has lengthKey + 4 bytes. Each
        // later byte adds table[indexKey + 4 + k] - 1 to the previous one.
        int value = 119 - valueKey;
        int length = lengthKey + 4;
        byte[] table = PRIMARY_TABLE;
        int index = indexKey + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value = index + last - 1;
            position = 0;
            index++;
        } else {
            position = 0;
        }
        while (true) {
            // Worked case: valueKey 19 gives a first byte of 100, and a table delta of 5 gives a
            // next byte of 104; bytes wrap into the signed byte range.
            result[position] = (byte) value;
            if (position == last) {
                // The deprecated String(byte[], int) constructor with a high byte of 0 maps each
                // byte b to the char b & 0xff, so negative bytes become chars 128 to 255.
                return new String(result, 0);
            }
            position++;
            value = value + table[index] - 1;
            index++;
        }
    }

    // Decodes a string from SECONDARY_TABLE by accumulating byte deltas.
    private static String decodeSecondary(byte valueKey, int indexKey, short lengthKey) {
        // The start index is indexKey * 55 + 4, the length is 56 - lengthKey * 25, and the first
        // byte is 99 - valueKey * 34. For example, all three keys at 1 give index 59, length 31
        // and a first byte of 65.
        int index = indexKey * 55 + 4;
        int length = 56 - lengthKey * 25;
        int value = 99 - valueKey * 34;
        byte[] table = SECONDARY_TABLE;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            index++;
            value = value + last + 3;
            position = -1;
        }
        while (true) {
            position++;
            // position starts at -1, so the first pass writes slot 0 before any delta is read.
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            byte delta = table[index];
            index++;
            // Each later byte is the previous one plus the table delta plus 3; for example, 65
            // with a delta of 2 gives 70.
            value = value + delta + 3;
        }
    }

    // Decodes a string from tertiaryTable by subtracting byte deltas.
    private static void decodeTertiary(short indexKey, int lengthKey, int valueKey, Object[] out) {
        // The first byte is 106 - valueKey, the length is 23 - lengthKey * 7, and deltas are read
        // from index 41 - indexKey onward.
        int value = 106 - valueKey;
        int length = 23 - lengthKey * 7;
        byte[] table = tertiaryTable;
        int running = 41 - indexKey;
        byte[] result = new byte[length];
        int last = length - 1;
        decode: {
            int delta;
            int position;
            int tableIndex;
            if (table == null) {
                delta = last;
                position = 0;
                tableIndex = running;
            } else {
                int slot = 0;
                // Slot 0 takes the start value directly; a length of 1 stops here.
                result[slot] = (byte) value;
                position = slot + 1;
                if (slot == last) {
                    break decode;
                }
                delta = table[running];
                tableIndex = running;
                running = value;
            }
            while (true) {
                tableIndex++;
                int slot = position;
                // Each later byte is the previous one minus the delta minus 4. For example,
                // valueKey 6 gives a first byte of 100, and a delta of 2 gives 94.
                running = running - delta - 4;
                result[slot] = (byte) running;
                position = slot + 1;
                if (slot == last) {
                    break;
                }
                delta = table[tableIndex];
            }
        }
        out[0] = new String(result, 0);
    }

    @Override
    public String getViewName() {
        // Fixed name this dialog reports through ViewNameProvider.
        return "policy-dialog";
    }

    /**
     * The type parameter T is inferred as RuntimeException at the call site, and the cast is
     * erased, so the original throwable is thrown unchanged. The return type only lets callers
     * write throw sneakyRethrow(...); the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface PolicyDialogListener {
        /**
         * Called at most once per OK click, only when every requirement is accepted, after the ids
         * are stored and before the dialog dismisses.
         */
        void onAllPoliciesAccepted();
    }
}
