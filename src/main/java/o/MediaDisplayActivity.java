/*
 * Shows one media item, either a gallery or a web page or video, in a full-size view chosen from
 * the item's type, and finishes itself when the item can't be shown or the view asks to close.
 * Before any layout is set up, onCreate runs five checks in turn, three of which are skipped when
 * no Context can be found. Each check reuses an Object[] result kept in a static field while a
 * stored time is within a fixed margin of a clock called by reflection, and otherwise recomputes
 * the result and stores it along with a new time. Each result holds two one-element int arrays
 * that must be equal, and any mismatch ends in a thrown exception. onStart builds the view from
 * the intent's MediaUri, the listener callbacks hide the progress bar or finish, and onDestroy
 * releases a web view.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.MediaWebView;

import com.honda.travelhq.R;
import com.pspdfkit.media.MediaGalleryView;
import com.pspdfkit.media.MediaUri;
import com.pspdfkit.media.MediaViewListener;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;
import java.util.List;

public class MediaDisplayActivity extends Activity implements MediaViewListener {
    /**
     * Byte table read by decodeD; every byte that decodeD builds after the first comes from here.
     */
    public static final byte[] tableD;
    public static final int keyE;
    /**
     * Byte table read by decodeA; several of its entries are also passed straight into decodeA as
     * seeds in onCreate.
     */
    public static final byte[] tableA;
    /**
     * keyB >>> 2 is 23 >>> 2 = 5, the value seed paired with seedA whenever onCreate builds a
     * field name from them.
     */
    public static final int keyB;
    /**
     * Byte table read by decodeC; onCreate also reads some of its entries as decodeC seeds.
     */
    private static byte[] encodedTable;
    /**
     * Masked with constants to make decodeC seeds: 127 & 0xb4 is 52 and 127 & 0x1e is 30.
     */
    public static final int mask;
    /**
     * key0 to key3 form the decodeE key; each is XORed with a 64-bit constant and cut to its low
     * 16 bits before use.
     */
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;
    /**
     * Stays visible until the media view reports that its content is ready.
     */
    private ProgressBar progressBar;
    private RelativeLayout rootLayout;
    /**
     * The view built by the latest onStart; it is replaced on each later start, and a web view is
     * destroyed on start and on destroy.
     */
    private View mediaView;
    /**
     * Read from the intent in onCreate; its write field chooses which kind of view onStart builds.
     */
    private MediaUri mediaUri;
    /**
     * Only gates the VIDEO_YOUTUBE case, and is false when the intent lacks the extra.
     */
    private boolean videoPlaybackEnabled;

    static {
        // fields initialization
        tableD = new byte[] {};
        keyE = 240;
        tableA = new byte[] {};
        keyB = 23;
        encodedTable = new byte[] {};
        mask = 127;
        key1 = '\u1f66';
        key3 = '\u2e03';
        key0 = '\u2fb1';
        key2 = '\u6f29';
    }

    @Override
    public final void onContentReady() {
        // Called through MediaViewListener once the gallery or web view has loaded, at which point
        // the progress bar is no longer needed.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * These overrides only delegate to Activity, so context and resource lookups behave exactly as
     * in the base class.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public final void onCloseRequested() {
        // A close request from the media view ends the whole activity.
        finish();
    }

    // Decodes a string from encodedTable into out[0].
    private static void decodeC(short lengthSeed, int valueSeed, int offsetSeed, Object[] out) {
        // The three seeds become the first byte, the length and the start index into encodedTable;
        // for example, an offsetSeed of 52 (mask & 0xb4) starts reading at 56 - 52 = 4.
        int value = 106 - valueSeed;
        byte[] table = encodedTable;
        // lengthSeed must be below 23: a length of 0 fails at the first store into result, and a
        // negative length fails at the allocation.
        int length = 23 - lengthSeed;
        int offset = 56 - offsetSeed;
        byte[] result = new byte[length];
        int index;
        if (table == null) {
            value = offset + length - 4;
            offset++;
            index = 0;
        } else {
            index = 0;
        }
        // The first byte is the start value, and each later byte is the previous one plus the next
        // table byte minus 4, wrapped to 8 bits by the cast; a start of 100 with table bytes 10
        // and 2 gives 100, 106, 104.
        while (true) {
            int count = index + 1;
            result[index] = (byte) value;
            if (count == length) {
                // String(byte[], int hibyte) with hibyte 0 turns each byte into the char of the
                // same unsigned value, 0 to 255, with no charset decoding.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[offset];
            offset++;
            index = count;
            value = value + delta - 4;
        }
    }

    // Decodes a string from tableA.
    private static String decodeA(int lengthSeed, short valueSeed, int offsetSeed) {
        byte[] table = tableA;
        // The length is 34 - lengthSeed, so the seeds 30 and 29 used in onCreate give 4 and 5
        // bytes; reading starts at offsetSeed + 4.
        int length = 34 - lengthSeed;
        int offset = offsetSeed + 4;
        int value = 119 - valueSeed;
        byte[] result = new byte[length];
        int index;
        if (table == null) {
            int next = offset;
            next++;
            value = value + -offset - 1;
            offset = next;
            index = 0;
        } else {
            index = 0;
        }
        // Each byte after the first is the previous one minus the next table byte minus 1; a start
        // of 100 with table bytes 10 and 2 gives 100, 89, 86.
        while (true) {
            int count = index + 1;
            result[index] = (byte) value;
            if (count == length) {
                // Builds the string one byte per char, as decodeC does.
                return new String(result, 0);
            }
            byte delta = table[offset];
            offset++;
            value = value + -delta - 1;
            index = count;
        }
    }

    // Decodes a string from tableD.
    private static String decodeD(int valueSeed, byte lengthSeed, short offsetSeed) {
        // The length is 56 - 25 * lengthSeed, so a lengthSeed of 1 gives 31 bytes and 2 gives 6;
        // the start value is 34 * valueSeed + 65.
        int length = 56 - lengthSeed * 25;
        int value = valueSeed * 34 + 65;
        byte[] table = tableD;
        int offset = offsetSeed + 4;
        byte[] result = new byte[length];
        int index;
        if (table == null) {
            value = offset + value + 3;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int count = index + 1;
            // offset is advanced before it is first read, so the first table byte used is at
            // offsetSeed + 5 rather than + 4.
            offset++;
            result[index] = (byte) value;
            if (count == length) {
                return new String(result, 0);
            }
            // Each later byte is the previous one plus the table byte plus 3; a start of 100 with
            // table bytes 10 and 2 gives 100, 113, 118.
            value = value + table[offset] + 3;
            index = count;
        }
    }

    // Decrypts the given characters pairwise (TEA rounds) and stores the first length chars in out[0].
    private static void decodeE(int length, char[] encoded, Object[] out) {
        // cursor.index moves two chars at a time, so encoded must have an even length, or the read
        // at index + 1 throws.
        DecodeCursor cursor = new DecodeCursor();
        char[] decoded = new char[encoded.length];
        cursor.index = 0;
        char[] block = new char[2];
        while (cursor.index < encoded.length) {
            block[0] = encoded[cursor.index];
            block[1] = encoded[cursor.index + 1];
            // sum starts at 58224 and falls by 40503 each round, so each of the 16 rounds mixes in
            // a different sum.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                // Because + binds tighter than ^, each step subtracts (other + sum) ^ ((other <<
                // 4) + k) ^ ((other >>> 5) + k'); the compound -= narrows the result back to char,
                // so the halves wrap modulo 65536.
                block[1] -= block[0] + sum
                        ^ (block[0] << 4) + (char) (int) (key2 ^ 0x3c17a3425b8e4f91L)
                        ^ (block[0] >>> 5) + (char) (int) (key3 ^ 0x3c17a3425b8e4f91L);
                block[0] -= block[1] + sum
                        ^ (block[1] << 4) + (char) (int) (key0 ^ 0x3c17a3425b8e4f91L)
                        ^ (block[1] >>> 5) + (char) (int) (key1 ^ 0x3c17a3425b8e4f91L);
                sum -= 40503;
            }
            decoded[cursor.index] = block[0];
            decoded[cursor.index + 1] = block[1];
            cursor.index += 2;
        }
        // Only the first length chars are kept, which can drop the last char of the final pair; a
        // length greater than encoded.length makes this constructor throw.
        out[0] = new String(decoded, 0, length);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Runs the periodic checks first; a mismatch aborts before the layout is set up.
    @Override
    protected void onCreate(Bundle bundle) {
        // Every throwable from the checks, checked or not, reaches the catch at the end and is
        // rethrown unchanged through sneakyThrow, so onCreate fails with the original exception.
        try {
            // View.MeasureSpec.makeMeasureSpec(0, 0) is 0, so the clock class name has 22 chars;
            // this clock class and method are decoded once here and called by reflection for every
            // time read below.
            int clockClassLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 22;
            char[] clockClassChars = {};
            Object[] clockClassOut = new Object[1];
            decodeE(clockClassLength, clockClassChars, clockClassOut);
            String clockClassName = (String) clockClassOut[0];
            // substring(0, 4).length() is 4 for any resource string of 4 or more chars, so the
            // clock method name has 15 chars; a shorter string throws
            // StringIndexOutOfBoundsException.
            int clockMethodLength = getResources().getString(2132017789).substring(0, 4).length() + 11;
            char[] clockMethodChars = {};
            Object[] clockMethodOut = new Object[1];
            decodeE(clockMethodLength, clockMethodChars, clockMethodOut);
            String clockMethodName = (String) clockMethodOut[0];
            byte seedA;
            Object[] firstResult;
            // Labeled blocks set the flow: breaking out of firstStale falls into the recompute
            // code after it, while a cached result skips that code with break firstCheck.
            firstCheck: {
                firstStale: {
                    try {
                        // The object ClassResolver.resolve returns is cast to Class, and its
                        // static fields are read by names built with decodeA; the platform calls
                        // in these arguments have fixed results for the inputs given, so each
                        // argument is a fixed number.
                        Class holder = (Class) ClassResolver.resolve((char) ExpandableListView.getPackedPositionType(0L),
                                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3,
                                TextUtils.indexOf("", "", 0) + 66);
                        // seedA, 30, makes decodeA build a 4-char name (34 - 30); it is kept
                        // because the later checks reuse it in their own name lookups.
                        seedA = (byte) 30;
                        // This static long field holds the time of the last recompute, and -1
                        // marks that none has run yet.
                        long lastRun = holder.getField(decodeA(seedA, (byte) (keyB >>> 2), (byte) tableA[17])).getLong(null);
                        if (lastRun == -1L) {
                            break firstStale;
                        }
                        // The cached result is reused only while lastRun + 1892 is not below the
                        // clock: with lastRun 10000, a clock of 11000 reuses it and a clock of
                        // 12000 forces a recompute.
                        if (lastRun + 1892L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                .invoke(null)).longValue()) {
                            break firstStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holder = (Class) ClassResolver.resolve((char) TextUtils.getTrimmedLength(""),
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3,
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 66);
                    // tableA[17] is the value seed, and the same byte ORed with 0x52 is the offset
                    // seed, of the name of the field that holds the cached Object[].
                    byte nameSeed = (byte) tableA[17];
                    firstResult = (Object[]) holder.getField(decodeA((byte) 29, nameSeed, (byte) (nameSeed | 0x52))).get(null);
                    break firstCheck;
                }
                // On the stale path, a fresh checker instance is made with the no-argument
                // constructor of a resolved class.
                Object checker;
                try {
                    checker = ((Class) ClassResolver.resolve((char) (24192
                            - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 16,
                            146 - (ViewConfiguration.getKeyRepeatDelay() >> 16))).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    // For InvocationTargetException the cause is what the target itself threw, so
                    // that exception propagates instead of the reflective wrapper; a throwable
                    // with no cause is rethrown as it is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte refreshSeed;
                int checkValue;
                try {
                    Object[] checkArgs = {checker};
                    char classKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                    int classLength = 3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class holder = (Class) ClassResolver.resolve(classKey, classLength,
                            (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 67);
                    refreshSeed = (byte) 29;
                    byte nameSeed = (byte) tableA[17];
                    // A static method whose single parameter type is also resolved through
                    // ClassResolver takes the checker and returns an Integer, which is unboxed
                    // into checkValue.
                    checkValue = (Integer) holder.getMethod(decodeA(refreshSeed, nameSeed, (byte) (nameSeed | 0x52)),
                            (Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollBarFadeDuration()
                            >> 16) + 48779), TextUtils.lastIndexOf("", '0', 0) + 36,
                            69 - (ViewConfiguration.getFadingEdgeLength() >> 16))).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Slot 0 is fixed at 0 and slot 1 takes checkValue, so the comparison below passes
                // only when that method returned 0.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = checkValue;
                Class holder = (Class) ClassResolver.resolve((char) (ViewConfiguration.getTapTimeout()
                        >> 16), TextUtils.indexOf("", '0', 0) + 4, (ViewConfiguration.getFadingEdgeLength() >> 16) + 66);
                byte nameSeed = (byte) tableA[17];
                // The new result goes into the same static field that the cached path reads at the
                // top of this check.
                holder.getField(decodeA(refreshSeed, nameSeed, (byte) (nameSeed | 0x52))).set(null, firstResult);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // The new time is stored only after the new result, so the fast path at the top of
                // this check relies on a time written for a finished recompute.
                Long checkedAt = now;
                ((Class) ClassResolver.resolve((char) TextUtils.getOffsetBefore("", 0),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 3,
                        65 - TextUtils.lastIndexOf("", '0', 0, 0))).getField(decodeA(seedA, (byte) (keyB >>> 2), (byte) tableA[17]))
                        .set(null, checkedAt);
            }
            // Slot 1 holds the expected value and slot 0 the actual one, whether the array came
            // from the cache or from a recompute.
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            if (firstActual != firstExpected) {
                // A MismatchReport is built from both values and 4096 before the throw; the
                // exception carries only the actual value as its message.
                new MismatchReport(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }
            byte seedB;
            // This check can be left early, with no comparison, when no Context is available.
            secondCheck: {
                Object[] secondResult;
                secondLoaded: {
                    secondStale: {
                        try {
                            char classKey = (char) (6360 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class holder = (Class) ClassResolver.resolve(classKey,
                                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 29,
                                    TextUtils.getTrimmedLength("") + 104);
                            // seedB, 29, gives a 5-char name (34 - 29) and is reused by the fourth
                            // and fifth checks.
                            seedB = (byte) 29;
                            byte nameSeed = (byte) tableA[17];
                            long lastRun = holder.getField(decodeA(seedB, nameSeed, (byte) (nameSeed | 0x52))).getLong(null);
                            if (lastRun == -1L) {
                                break secondStale;
                            }
                            // Same freshness rule as the first check with a margin of 1939: with
                            // lastRun 10000, the cache holds while the clock reads 11939 or less.
                            if (lastRun + 1939L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                    .invoke(null)).longValue()) {
                                break secondStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        secondResult = (Object[]) ((Class) ClassResolver.resolve((char) (TextUtils.lastIndexOf("",
                                '0', 0) + 6361), View.MeasureSpec.makeMeasureSpec(0, 0) + 28,
                                TextUtils.lastIndexOf("", '0', 0, 0) + 105))
                                .getField(decodeA(seedA, (byte) (keyB >>> 2), (byte) tableA[17])).get(null);
                        break secondLoaded;
                    }
                    // The stale path needs a Context; if the activity has no base context yet, one
                    // is fetched from a static method whose class and method names are decoded
                    // below.
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        ApplicationInfo info;
                        try {
                            byte classSeed0 = (byte) encodedTable[25];
                            byte classSeed1 = (byte) encodedTable[32];
                            byte classSeed2 = (byte) (mask & 0xb4);
                            Object[] classOut = new Object[1];
                            decodeC(classSeed0, classSeed1, classSeed2, classOut);
                            Class<?> infoClass = Class.forName((String) classOut[0]);
                            byte methodSeed0 = (byte) encodedTable[27];
                            byte methodSeed1 = (byte) encodedTable[13];
                            byte methodSeed2 = (byte) encodedTable[25];
                            Object[] methodOut = new Object[1];
                            decodeC(methodSeed0, methodSeed1, methodSeed2, methodOut);
                            // The ApplicationInfo comes from a method called on this activity by
                            // reflection, with both names built by decodeC.
                            info = (ApplicationInfo) infoClass.getMethod((String) methodOut[0], null).invoke(this, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // targetSdkVersion minus 7 sets the length of the decoded class name, so
                        // the name used depends on the target SDK the app declares.
                        int classLength = info.targetSdkVersion - 7;
                        char[] classChars = {};
                        Object[] classOut = new Object[1];
                        decodeE(classLength, classChars, classOut);
                        Class<?> appClass = Class.forName((String) classOut[0]);
                        // The ninth char of the package name minus 79 sets the method name length,
                        // and a package name of 8 chars or fewer makes codePointAt throw.
                        int methodLength = getPackageName().codePointAt(8) - 79;
                        char[] methodChars = {};
                        Object[] methodOut = new Object[1];
                        decodeE(methodLength, methodChars, methodOut);
                        baseContext = (Context) appClass.getMethod((String) methodOut[0]).invoke(null, (Object[]) null);
                    }
                    // Any context that is found is narrowed to the application context, which is
                    // what the result method receives.
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    // With no Context at all, the second check is skipped rather than failed.
                    if (baseContext == null) {
                        break secondCheck;
                    }
                    int checkValue;
                    try {
                        // checkValue comes from a static method taking Object, given this
                        // activity; the third to fifth checks use the same decodeC seeds, so they
                        // all call the same method.
                        Object[] checkArgs = {this};
                        byte classSeed0 = (byte) -encodedTable[30];
                        byte classSeed1 = (byte) encodedTable[25];
                        byte classSeed2 = (byte) encodedTable[31];
                        Object[] classOut = new Object[1];
                        decodeC(classSeed0, classSeed1, classSeed2, classOut);
                        Class<?> checkClass = Class.forName((String) classOut[0]);
                        byte methodSeed0 = (byte) -encodedTable[30];
                        byte methodSeed1 = (byte) encodedTable[7];
                        byte methodSeed2 = (byte) (mask & 0x1e);
                        Object[] methodOut = new Object[1];
                        decodeC(methodSeed0, methodSeed1, methodSeed2, methodOut);
                        checkValue = (Integer) checkClass.getMethod((String) methodOut[0], Object.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Here the result array comes straight from a static (Context, int) method
                    // given the application context and checkValue, instead of being built locally
                    // as in the first check.
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = checkValue;
                        checkArgs[0] = baseContext;
                        char classKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 6360);
                        int classLength = 28 - TextUtils.indexOf("", "", 0, 0);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        secondResult = (Object[]) ((Class) ClassResolver.resolve(classKey, classLength,
                                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 104))
                                .getMethod(decodeA((byte) tableA[5], (byte) tableA[55], (byte) 86), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Only the sign of each reading feeds the resolver arguments, so the class
                    // looked up does not follow the actual time values.
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    float minVolume = AudioTrack.getMinVolume();
                    long uptime = SystemClock.uptimeMillis();
                    ((Class) ClassResolver.resolve((char) ((threadTime < -1L ? -1
                            : threadTime == -1L ? 0 : 1) + 6359),
                            28 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 103))
                            .getField(decodeA(seedA, (byte) (keyB >>> 2), (byte) tableA[17])).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = now;
                    Class holder = (Class) ClassResolver.resolve((char) (6360
                            - (ViewConfiguration.getEdgeSlop() >> 16)), (KeyEvent.getMaxKeyCode() >> 16) + 28,
                            TextUtils.indexOf("", '0', 0, 0) + 105);
                    byte nameSeed = (byte) tableA[17];
                    holder.getField(decodeA(seedB, nameSeed, (byte) (nameSeed | 0x52))).set(null, checkedAt);
                }
                // Compares the actual and expected slots, whether the result array came from the
                // cache or from a recompute.
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                if (secondActual != secondExpected) {
                    // Same handling as the first check, with 512 in place of 4096.
                    new MismatchReport(secondActual, secondExpected, 512);
                    throw new RuntimeException(String.valueOf(secondActual));
                }
            }
            thirdCheck: {
                Object[] thirdResult;
                thirdLoaded: {
                    // tailSeed is set before either break out of thirdStale, so the recompute path
                    // can use it when it stores the new time.
                    byte tailSeed;
                    thirdStale: {
                        try {
                            Class holder = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getTapTimeout()
                                    >> 16) + 6360), Gravity.getAbsoluteGravity(0, 0) + 28,
                                    KeyEvent.getDeadChar(0, 0) + 104);
                            byte lengthSeed = (byte) tableA[5];
                            byte valueSeed = (byte) tableA[55];
                            tailSeed = (byte) 86;
                            long lastRun = holder.getField(decodeA(lengthSeed, valueSeed, tailSeed)).getLong(null);
                            if (lastRun == -1L) {
                                break thirdStale;
                            }
                            // Freshness margin of 1963 for this check.
                            if (lastRun + 1963L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                    .invoke(null)).longValue()) {
                                break thirdStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        Class holder = (Class) ClassResolver.resolve((char) (6361
                                - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                                27 - (byte) KeyEvent.getModifierMetaStateMask(), KeyEvent.normalizeMetaState(0) + 104);
                        // tableA[11] is the length seed of the cached-result field name, and its
                        // ORs with 0x20 and then 0x11 give the value and offset seeds.
                        byte lengthSeed = (byte) tableA[11];
                        byte valueSeed = (byte) (lengthSeed | 0x20);
                        thirdResult = (Object[]) holder.getField(decodeA(lengthSeed, valueSeed, (byte) (valueSeed | 0x11))).get(null);
                        break thirdLoaded;
                    }
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        // The eleventh char of the package name minus 90 sets the length, and a
                        // package name of 10 chars or fewer makes codePointAt throw.
                        int classLength = getPackageName().codePointAt(10) - 90;
                        char[] classChars = {};
                        Object[] classOut = new Object[1];
                        decodeE(classLength, classChars, classOut);
                        Class<?> appClass = Class.forName((String) classOut[0]);
                        // The method name is exactly as long as the package name.
                        int methodLength = getPackageName().length() + 0;
                        char[] methodChars = {};
                        Object[] methodOut = new Object[1];
                        decodeE(methodLength, methodChars, methodOut);
                        baseContext = (Context) appClass.getMethod((String) methodOut[0]).invoke(null, (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break thirdCheck;
                    }
                    int checkValue;
                    try {
                        Object[] checkArgs = {this};
                        byte classSeed0 = (byte) -encodedTable[30];
                        byte classSeed1 = (byte) encodedTable[25];
                        byte classSeed2 = (byte) encodedTable[31];
                        Object[] classOut = new Object[1];
                        decodeC(classSeed0, classSeed1, classSeed2, classOut);
                        Class<?> checkClass = Class.forName((String) classOut[0]);
                        byte methodSeed0 = (byte) -encodedTable[30];
                        byte methodSeed1 = (byte) encodedTable[7];
                        byte methodSeed2 = (byte) (mask & 0x1e);
                        Object[] methodOut = new Object[1];
                        decodeC(methodSeed0, methodSeed1, methodSeed2, methodOut);
                        checkValue = (Integer) checkClass.getMethod((String) methodOut[0], Object.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = checkValue;
                        checkArgs[0] = baseContext;
                        // Color.argb(0, 0, 0, 0) is 0, so the class key is 6360.
                        char classKey = (char) (6360 - Color.argb(0, 0, 0, 0));
                        float minVolume = AudioTrack.getMinVolume();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        // Uses the same (Context, int) signature as the second check, but looks
                        // the method up by the name built from seedA.
                        thirdResult = (Object[]) ((Class) ClassResolver.resolve(classKey,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 28,
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 104))
                                .getMethod(decodeA(seedA, (byte) (keyB >>> 2), (byte) tableA[17]), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Color.rgb(0, 0, 0) is 0xFF000000, or -16777216, so the last argument is 104;
                    // myPid() >> 22 is 0 for any pid within the Linux limit of 2^22, leaving a
                    // length of 28.
                    Class holder = (Class) ClassResolver.resolve((char) ((byte) KeyEvent.getModifierMetaStateMask()
                            + 6361), 28 - (android.os.Process.myPid() >> 22), Color.rgb(0, 0, 0) + 16777320);
                    byte lengthSeed = (byte) tableA[11];
                    byte valueSeed = (byte) (lengthSeed | 0x20);
                    holder.getField(decodeA(lengthSeed, valueSeed, (byte) (valueSeed | 0x11))).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = now;
                    char classKey = (char) (6360 - ExpandableListView.getPackedPositionType(0L));
                    int classLength = 28 - View.MeasureSpec.getSize(0);
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class timeHolder = (Class) ClassResolver.resolve(classKey, classLength,
                            104 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1));
                    byte[] table = tableA;
                    // The new time is stored under the name that tailSeed built when the stale
                    // time was first read.
                    timeHolder.getField(decodeA((byte) table[5], (byte) table[55], tailSeed)).set(null, checkedAt);
                }
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                if (thirdActual != thirdExpected) {
                    new MismatchReport(thirdActual, thirdExpected, 4);
                    throw new RuntimeException(String.valueOf(thirdActual));
                }
            }
            // The fourth check has no Context step, so it always runs and is never skipped.
            Object[] fourthResult;
            fourthLoaded: {
                fourthStale: {
                    try {
                        long lastRun = ((Class) ClassResolver.resolve((char) (Color.argb(0, 0, 0, 0)
                                + 6360), 27 - TextUtils.lastIndexOf("", '0', 0), TextUtils.indexOf("", '0') + 105))
                                .getField(decodeA((byte) tableA[43], (byte) -tableA[49], (byte) tableA[5])).getLong(null);
                        if (lastRun == -1L) {
                            break fourthStale;
                        }
                        // Freshness margin of 1977 for this check.
                        if (lastRun + 1977L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                .invoke(null)).longValue()) {
                            break fourthStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    char classKey = (char) (6360 - TextUtils.indexOf("", "", 0));
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    Class holder = (Class) ClassResolver.resolve(classKey,
                            29 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                            Color.green(0) + 104);
                    byte[] table = tableA;
                    // Here seedA is the offset seed rather than the length seed, so it builds a
                    // different name from the one seedA builds elsewhere.
                    fourthResult = (Object[]) holder.getField(decodeA((byte) table[17], (byte) table[55], seedA)).get(null);
                    break fourthLoaded;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {this};
                    byte classSeed0 = (byte) -encodedTable[30];
                    byte classSeed1 = (byte) encodedTable[25];
                    byte classSeed2 = (byte) encodedTable[31];
                    Object[] classOut = new Object[1];
                    decodeC(classSeed0, classSeed1, classSeed2, classOut);
                    Class<?> checkClass = Class.forName((String) classOut[0]);
                    byte methodSeed0 = (byte) -encodedTable[30];
                    byte methodSeed1 = (byte) encodedTable[7];
                    byte methodSeed2 = (byte) (mask & 0x1e);
                    Object[] methodOut = new Object[1];
                    decodeC(methodSeed0, methodSeed1, methodSeed2, methodOut);
                    checkValue = (Integer) checkClass.getMethod((String) methodOut[0], Object.class).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Only checkValue is passed, to a static method that takes an int.
                    Object[] checkArgs = {checkValue};
                    char classKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 6360);
                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class holder = (Class) ClassResolver.resolve(classKey,
                            (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 27,
                            (KeyEvent.getMaxKeyCode() >> 16) + 104);
                    byte nameSeed = (byte) tableA[17];
                    fourthResult = (Object[]) holder.getMethod(decodeA(seedB, nameSeed, (byte) (nameSeed | 0x52)), int.class)
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Sign tests on elapsedRealtime and getElapsedCpuTime set the class key and the
                // last argument, which stay fixed while those times are positive.
                char classKey = (char) (6361 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                int classLength = 28 - Color.blue(0);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class holder = (Class) ClassResolver.resolve(classKey, classLength,
                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 103);
                byte[] table = tableA;
                holder.getField(decodeA((byte) table[17], (byte) table[55], seedA)).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkedAt = now;
                Class timeHolder = (Class) ClassResolver.resolve((char) (6359
                        - TextUtils.indexOf("", '0', 0, 0)), (ViewConfiguration.getScrollBarSize() >> 8) + 28,
                        103 - TextUtils.indexOf("", '0', 0));
                byte[] timeTable = tableA;
                timeHolder.getField(decodeA((byte) timeTable[43], (byte) -timeTable[49], (byte) timeTable[5])).set(null, checkedAt);
            }
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            if (fourthActual != fourthExpected) {
                // On a mismatch the third element of the result is cast to String, so a value of
                // any other type throws ClassCastException here first.
                new ArrayList<>().add((String) fourthResult[2]);
                // (fourthActual - 1) * fourthActual is a product of consecutive ints and stays
                // even after overflow, so the divisor is 0 and ArithmeticException is thrown
                // before Toast.makeText runs; for 3, (2 * 3) % 2 is 0.
                Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show();
            }
            fifthCheck: {
                Object[] fifthResult;
                fifthLoaded: {
                    fifthStale: {
                        try {
                            long lastRun = ((Class) ClassResolver.resolve((char) (55580
                                    - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                                    14 - (KeyEvent.getMaxKeyCode() >> 16), View.MeasureSpec.makeMeasureSpec(0, 0) + 132))
                                    .getField(decodeA((byte) tableA[43], (byte) -tableA[49], (byte) tableA[5])).getLong(null);
                            if (lastRun == -1L) {
                                break fifthStale;
                            }
                            // Freshness margin of 2047, the widest of the five checks.
                            if (lastRun + 2047L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                    .invoke(null)).longValue()) {
                                break fifthStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getEdgeSlop()
                                >> 16) + 55580), 14 - Drawable.resolveOpacity(0, 0),
                                132 - (ViewConfiguration.getTouchSlop() >> 8));
                        byte nameSeed = (byte) tableA[17];
                        fifthResult = (Object[]) holder.getField(decodeA(seedB, nameSeed, (byte) (nameSeed | 0x52))).get(null);
                        break fifthLoaded;
                    }
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        // The fourth char of a resource string minus 74 sets the length, and a
                        // string shorter than 4 chars throws in substring.
                        int classLength = getResources().getString(2132017279).substring(0, 4).codePointAt(3) - 74;
                        char[] classChars = {};
                        Object[] classOut = new Object[1];
                        decodeE(classLength, classChars, classOut);
                        Class<?> appClass = Class.forName((String) classOut[0]);
                        int methodLength = getPackageName().length() + 0;
                        char[] methodChars = {};
                        Object[] methodOut = new Object[1];
                        decodeE(methodLength, methodChars, methodOut);
                        baseContext = (Context) appClass.getMethod((String) methodOut[0]).invoke(null, (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break fifthCheck;
                    }
                    int checkValue;
                    try {
                        Object[] checkArgs = {this};
                        byte classSeed0 = (byte) -encodedTable[30];
                        byte classSeed1 = (byte) encodedTable[25];
                        byte classSeed2 = (byte) encodedTable[31];
                        Object[] classOut = new Object[1];
                        decodeC(classSeed0, classSeed1, classSeed2, classOut);
                        Class<?> checkClass = Class.forName((String) classOut[0]);
                        byte methodSeed0 = (byte) -encodedTable[30];
                        byte methodSeed1 = (byte) encodedTable[7];
                        byte methodSeed2 = (byte) (mask & 0x1e);
                        Object[] methodOut = new Object[1];
                        decodeC(methodSeed0, methodSeed1, methodSeed2, methodOut);
                        checkValue = (Integer) checkClass.getMethod((String) methodOut[0], Object.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The result method takes three arguments: the application context,
                        // checkValue and the constant 4.
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = checkValue;
                        checkArgs[0] = baseContext;
                        // The class and method names here come from decodeD, whose lengthSeed of
                        // tableD[76] or -tableD[83] sets each length through 56 - 25 * seed.
                        Class<?> checkClass = Class.forName(decodeD((byte) -tableD[83], (byte) tableD[76], (byte) tableD[83]));
                        String checkMethodName = decodeD((byte) tableD[76], (byte) -tableD[83], (byte) -tableD[42]);
                        Class[] parameterTypes = new Class[3];
                        // These decodeC seeds match the ones that named the class supplying
                        // ApplicationInfo in the second check, so the first parameter type is that
                        // same class.
                        byte classSeed0 = (byte) encodedTable[25];
                        byte classSeed1 = (byte) encodedTable[32];
                        byte classSeed2 = (byte) (mask & 0xb4);
                        Object[] classOut = new Object[1];
                        decodeC(classSeed0, classSeed1, classSeed2, classOut);
                        parameterTypes[0] = Class.forName((String) classOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // As before, only the signs of these readings reach the resolver arguments.
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class holder = (Class) ClassResolver.resolve((char) ((scrollFriction > 0.0F ? 1
                            : scrollFriction == 0.0F ? 0 : -1) + 55579),
                            (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 14,
                            View.getDefaultSize(0, 0) + 132);
                    byte nameSeed = (byte) tableA[17];
                    holder.getField(decodeA(seedB, nameSeed, (byte) (nameSeed | 0x52))).set(null, fifthResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = now;
                    long uptime = SystemClock.uptimeMillis();
                    Class timeHolder = (Class) ClassResolver.resolve((char) ((uptime < 0L ? -1
                            : uptime == 0L ? 0 : 1) + 55579),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 14, -16777084 - Color.rgb(0, 0, 0));
                    byte[] table = tableA;
                    timeHolder.getField(decodeA((byte) table[43], (byte) -table[49], (byte) table[5])).set(null, checkedAt);
                }
                int fifthExpected = ((int[]) fifthResult[1])[0];
                int fifthActual = ((int[]) fifthResult[0])[0];
                // On a mismatch, two static methods, read and AudioAttributesCompatParcelizer,
                // each receive the whole result array, and their results are collected in a list.
                if (fifthActual != fifthExpected) {
                    List list = new ArrayList<>();
                    Object firstEntry;
                    try {
                        Object[] entryArgs = {fifthResult};
                        firstEntry = ((Class) ClassResolver.resolve((char) TextUtils.indexOf("", ""),
                                33 - TextUtils.lastIndexOf("", '0', 0), Color.red(0) + 1330))
                                .getMethod("read", Object[].class).invoke(null, entryArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstEntry);
                    Object secondEntry;
                    try {
                        Object[] entryArgs = {fifthResult};
                        secondEntry = ((Class) ClassResolver.resolve((char) (-1
                                - TextUtils.indexOf("", '0', 0)), 33 - MotionEvent.axisFromString(""),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1330))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, entryArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondEntry);
                    // The index fifthActual * last % 2 - 1 is always -1 because the product of
                    // consecutive ints is even; 3 gives 3 * 2 % 2 - 1 = -1, so the read throws
                    // ArrayIndexOutOfBoundsException. A value of 0 already fails at slots[last],
                    // and a negative one fails at the allocation.
                    int[] slots = new int[fifthActual];
                    int last = fifthActual - 1;
                    slots[last] = 1;
                    Toast.makeText(null, slots[fifthActual * last % 2 - 1], 1).show();
                }
            }
            // super.onCreate is reached only after every check has passed or been skipped, so a
            // failing check leaves the activity with no layout.
            super.onCreate(bundle);
            setContentView(R.layout.pspdf__media_dialog);
            // onStart reads this MediaUri's write field, so the intent must carry the extra.
            this.mediaUri = (MediaUri) getIntent().getParcelableExtra("");
            this.videoPlaybackEnabled = getIntent().getBooleanExtra("PSPDFKit.VideoPlaybackEnabled", false);
            // Both views must exist in the layout: onStart adds the media view to rootLayout and
            // onContentReady hides progressBar.
            this.rootLayout = (RelativeLayout) findViewById(com.honda.travelhq.R.id.pspdf__media_dialog_root);
            this.progressBar = (ProgressBar) findViewById(com.honda.travelhq.R.id.pspdf__loading_progress);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void onDestroy() {
        // A web view is told to destroy itself before the reference is dropped, while a gallery
        // view only loses the reference.
        if (this.mediaView instanceof MediaWebView) {
            ((MediaWebView) this.mediaView).destroy();
        }
        this.mediaView = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view of an earlier start is taken out and freed before the new one is made.
        if (this.mediaView != null) {
            this.rootLayout.removeView(this.mediaView);
        }
        if (this.mediaView instanceof MediaWebView) {
            ((MediaWebView) this.mediaView).destroy();
        }
        // write selects the kind of view; GALLERY passes AudioAttributesCompatParcelizer to the
        // gallery as its source, and the web cases use it as the address.
        switch (this.mediaUri.write) {
            case GALLERY:
                MediaGalleryView galleryView = new MediaGalleryView(this);
                galleryView.setMediaViewListener(this);
                galleryView.loadGallery(this.mediaUri.AudioAttributesCompatParcelizer);
                this.mediaView = galleryView;
                break;
            case VIDEO_YOUTUBE:
                // When video playback is disabled, the activity closes without building a new
                // view.
                if (!this.videoPlaybackEnabled) {
                    finish();
                    return;
                }
                // Enabled videos are shown in the web view below.
            case WEB:
                try {
                    MediaWebView webView = new MediaWebView(this);
                    String str = this.mediaUri.AudioAttributesCompatParcelizer;
                    if (!str.startsWith("http://") && !str.startsWith("https://")) {
                        str = "http://" + str;
                    }
                    webView.loadUrl(str);
                    webView.setMediaViewListener(this);
                    this.mediaView = webView;
                    break;
                } catch (Throwable th) {
                    PdfLog.w("PSPDFKit.ActionResolver", th, "Can't initialize WebView for media display.");
                    finish();
                    return;
                }
            // Any other media type is not shown, and the activity just finishes.
            default:
                finish();
                return;
        }
        // Index 0 places the media view beneath any children already in rootLayout.
        if (this.mediaView != null) {
            this.mediaView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            this.rootLayout.addView(this.mediaView, 0);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked and escapes checked-exception rules; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
