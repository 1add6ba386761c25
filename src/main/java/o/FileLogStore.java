package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Keeps a size-capped log on disk in a QueueFile, one entry per message, and opens that file
 * lazily on the first write or read. log cleans and formats each message, appends it, and drops
 * the oldest entries until the used bytes fit the cap. readBytes and readString copy the whole
 * file content out through ByteArrayReader. Before each write, log runs an integrity check that
 * loads two reference values by reflection, refreshing them when the cached refresh time is unset
 * or stale, and throws if they differ. closeLogFile and deleteLogFile release the QueueFile, so
 * the next call opens it again.
 */
final class FileLogStore implements LogStore {
    private static final Charset UTF8;
    /**
     * The size cap in bytes. log uses it to trim the file and, divided by four, to limit the
     * length of a message.
     */
    private final int maxLogSize;
    /**
     * Null until the first read or write opens the file, and set back to null by closeLogFile and
     * deleteLogFile.
     */
    private QueueFile queueFile;
    private final File file;

    /**
     * Holds a buffer sized to the file's used bytes, together with the number of bytes actually
     * read into it.
     */
    static final class Snapshot {
        public final byte[] bytes;
        public final int length;

        Snapshot(byte[] bytes, int length) {
            this.bytes = bytes;
            this.length = length;
        }
    }
    /**
     * The four key chars are assigned by initCipherKeys in the static initializer. Before each use
     * in decodeChars, every key is XORed with a long constant and cast to char.
     */
    private static char cipherKeyB;
    private static char cipherKeyC;
    private static char cipherKeyA;
    private static char cipherKeyD;

    /**
     * Byte table read by decodeName as a sequence of differences.
     */
    public static final byte[] encodedData = {};
    public static final int encodedSeed;

    /**
     * The unchecked cast lets any Throwable, checked ones included, escape a method that does not
     * declare it. The return type lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    static {
        encodedSeed = 45;
        // The keys must be set before decodeChars runs, and doing it in the static initializer
        // guarantees that ordering.
        FileLogStore.initCipherKeys();
        UTF8 = Charset.forName("UTF-8");
    }

    FileLogStore(File file, int maxSize) {
        this.file = file;
        // The maxSize argument is not used; the cap is always 65536 bytes.
        this.maxLogSize = 65536;
    }

    @Override
    public final void log(long timestamp, String message) {
        try {
            // If opening fails, the error is logged and queueFile stays null. The integrity check
            // below still runs, but the write is skipped.
            if (this.queueFile == null) {
                try {
                    this.queueFile = new QueueFile(this.file);
                } catch (IOException e) {
                    Logger.logIoError();
                }
            }
            // Integrity check: the reference values are cached and recomputed when missing or stale
            checkDone: {
                Object[] checkValues;
                valuesLoaded: {
                    refreshValues: {
                        try {
                            Class holderClass = (Class) ReflectionHelper.decodeClass((char) (ExpandableListView.getPackedPositionType(0L)
                                    + 6360), Gravity.getAbsoluteGravity(0, 0) + 28,
                                    103 - android.os.Process.getGidForName(""));
                            byte nameLength = (byte) -encodedData[6];
                            byte nameOffset = (byte) encodedData[18];
                            // Reads the time of the last refresh from a static long field of a
                            // class loaded by reflection.
                            long lastRefresh = holderClass.getField(decodeName(nameLength, nameOffset, (byte) (nameOffset | 0x32))).getLong(null);
                            // -1 marks values that have never been computed, so they must be
                            // computed now.
                            if (lastRefresh == -1L) {
                                break refreshValues;
                            }
                            int timeClassLength = 22 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                            char[] timeClassChars = {};
                            Object[] timeClassName = new Object[1];
                            decodeChars(timeClassLength, timeClassChars, timeClassName);
                            Class<?> timeClass = Class.forName((String) timeClassName[0]);
                            int timeMethodLength = 15 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            char[] timeMethodChars = {};
                            Object[] timeMethodName = new Object[1];
                            decodeChars(timeMethodLength, timeMethodChars, timeMethodName);
                            // The cache is stale once the current time is past the stored time
                            // plus 2006. For example, a last refresh of 10000 and a current time
                            // of 12500 gives 12006 < 12500, so the values are recomputed; at a
                            // current time of 11000 the cached values are reused.
                            if (lastRefresh + 2006L < ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
                                break refreshValues;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while reading the cache state becomes a
                            // RuntimeException with no message.
                            throw new RuntimeException();
                        }
                        long uptimeMillis = SystemClock.uptimeMillis();
                        char classKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 6359);
                        int classNameLength = 28 - (ViewConfiguration.getScrollBarSize() >> 8);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class cachedHolder = (Class) ReflectionHelper.decodeClass(classKey, classNameLength,
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 103);
                        byte[] data = encodedData;
                        // Fresh-cache path: takes the reference values from the static Object[]
                        // field that an earlier refresh stored.
                        checkValues = (Object[]) cachedHolder.getField(decodeName((byte) data[35], (byte) data[7], (byte) -data[16])).get(null);
                        break valuesLoaded;
                    }
                    int contextClassLength = 26 - View.getDefaultSize(0, 0);
                    char[] contextClassChars = {};
                    Object[] contextClassName = new Object[1];
                    decodeChars(contextClassLength, contextClassChars, contextClassName);
                    Class<?> contextClass = Class.forName((String) contextClassName[0]);
                    int contextMethodLength = TextUtils.getTrimmedLength("") + 18;
                    char[] contextMethodChars = {};
                    Object[] contextMethodName = new Object[1];
                    decodeChars(contextMethodLength, contextMethodChars, contextMethodName);
                    // Recompute path: obtains a Context from a reflected static no-argument method
                    // and uses its application context.
                    Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Without a context the check cannot run, so control goes straight to the
                        // write.
                        break checkDone;
                    }
                    // The message length, 0 for a null message, is passed to the reflected
                    // computation along with the context.
                    int messageLength = message != null ? message.length() : 0;
                    try {
                        Object[] args = new Object[2];
                        args[1] = messageLength;
                        args[0] = context;
                        char computeKey = (char) (6359 - (byte) KeyEvent.getModifierMetaStateMask());
                        int computeLength = Color.blue(0) + 28;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class computeClass = (Class) ReflectionHelper.decodeClass(computeKey, computeLength,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 103);
                        byte offset = (byte) encodedData[35];
                        checkValues = (Object[]) computeClass.getMethod(decodeName((byte) 27, offset, (byte) offset), Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char storeKey = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 6360);
                    int storeLength = android.os.Process.getGidForName("") + 29;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class storeClass = (Class) ReflectionHelper.decodeClass(storeKey, storeLength,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 103);
                    byte[] storeData = encodedData;
                    // Stores the new values in the cached field, then records the current time
                    // below, so later calls within the window reuse them.
                    storeClass.getField(decodeName((byte) storeData[35], (byte) storeData[7], (byte) -storeData[16])).set(null, checkValues);
                    long now;
                    try {
                        int timeClassLength = 22 - View.resolveSizeAndState(0, 0, 0);
                        char[] timeClassChars = {};
                        Object[] timeClassName = new Object[1];
                        decodeChars(timeClassLength, timeClassChars, timeClassName);
                        Class<?> timeClass = Class.forName((String) timeClassName[0]);
                        int timeMethodLength = ImageFormat.getBitsPerPixel(0) + 16;
                        char[] timeMethodChars = {};
                        Object[] timeMethodName = new Object[1];
                        decodeChars(timeMethodLength, timeMethodChars, timeMethodName);
                        now = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long refreshTime = now;
                    Class timeHolder = (Class) ReflectionHelper.decodeClass((char) (TextUtils.lastIndexOf("",
                            '0') + 6361), (ViewConfiguration.getTapTimeout() >> 16) + 28,
                            104 - (ViewConfiguration.getTouchSlop() >> 8));
                    byte[] nameData = encodedData;
                    byte nameLength = (byte) -nameData[6];
                    byte nameOffset = (byte) nameData[18];
                    timeHolder.getField(decodeName(nameLength, nameOffset, (byte) (nameOffset | 0x32))).set(null, refreshTime);
                }
                // Both arrays are compared at index 0 only.
                int expected = ((int[]) checkValues[1])[0];
                int actual = ((int[]) checkValues[0])[0];
                if (actual != expected) {
                    // On a mismatch, an IntegrityMismatch is created with both values and 512, and
                    // then a RuntimeException whose message is the actual value is thrown.
                    new IntegrityMismatch(actual, expected, 512);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            if (this.queueFile != null) {
                try {
                    String text;
                    if (message == null) {
                        // A null message is logged as the text "null".
                        text = "null";
                    } else {
                        text = message;
                    }
                    // maxChars is 65536 / 4 = 16384. A 20000-character message becomes "..."
                    // followed by its last 16384 characters.
                    int maxChars = maxLogSize / 4;
                    String line = (text.length() > maxChars
                            ? new StringBuilder().append("...").append(text.substring(text.length() - maxChars)).toString() : text)
                            .replaceAll("\r", " ").replaceAll("\n", " ");
                    byte[] bytes = String.format(Locale.US, "", Long.valueOf(timestamp), line)
                            .getBytes(UTF8);
                    // The timestamp and the cleaned line are formatted with the US locale and
                    // encoded as UTF-8 before being appended.
                    this.queueFile.add(bytes);
                    // Drop the oldest entries until the file fits the size limit again
                    while (!this.queueFile.isEmpty()
                            && this.queueFile.usedBytes() > maxLogSize) {
                        this.queueFile.remove();
                    }
                } catch (IOException e) {
                    // I/O errors are logged and swallowed, so a failed write never reaches the
                    // caller.
                    Logger.logIoError();
                }
            }
        } catch (Throwable thrown) {
            // Anything that escaped the steps above, including integrity failures, is rethrown
            // unchanged.
            throw FileLogStore.rethrow(thrown);
        }
    }

    @Override
    public final byte[] readBytes() {
        // Returns null when there is no file or it cannot be opened; otherwise a copy trimmed to
        // the bytes actually read.
        Snapshot snapshot = this.readSnapshot();
        if(snapshot == null) {
            return null;
        }

        byte[] bytes = new byte[snapshot.length];
        System.arraycopy(snapshot.bytes, 0, bytes, 0, snapshot.length);
        return bytes;
    }

    @Override
    public final String readString() {
        byte[] bytes = this.readBytes();
        // Decodes the copied bytes as UTF-8, passing null through unchanged.
        return bytes == null ? null : new String(bytes, FileLogStore.UTF8);
    }

    private Snapshot readSnapshot() {
        // A missing file yields null without opening a QueueFile, so reading never creates the
        // file.
        if(!this.file.exists()) {
            return null;
        }

        if(this.queueFile == null) {
            try {
                this.queueFile = new QueueFile(this.file);
            }
            catch(IOException e) {
                Logger.logIoError();
            }
        }

        QueueFile currentFile = this.queueFile;
        if(currentFile == null) {
            return null;
        }

        int[] readLength = {0};
        // The buffer is sized to the file's used bytes. readLength records how many of those bytes
        // ByteArrayReader actually filled.
        byte[] bytes = new byte[currentFile.usedBytes()];
        try {
            this.queueFile.read(new ByteArrayReader(bytes, readLength));
        }
        catch(IOException e) {
            // On a read failure the error is logged, and a snapshot holding whatever was copied is
            // still returned.
            Logger.logIoError();
        }

        return new Snapshot(bytes, readLength[0]);
    }

    @Override
    public final void closeLogFile() {
        CommonUtils.closeOrLog(this.queueFile, "There was a problem closing the Crashlytics log file.");
        // Nulling the field makes the next read or write reopen the file.
        this.queueFile = null;
    }

    @Override
    public final void deleteLogFile() {
        CommonUtils.closeOrLog(this.queueFile, "There was a problem closing the Crashlytics log file.");
        this.queueFile = null;
        // The file is deleted only after the QueueFile has been closed.
        this.file.delete();
    }

    // Decodes the encoded chars pairwise with the block cipher and stores the first length chars as a String
    private static void decodeChars(int length, char[] encoded, Object[] out) {
        DecodeState state = new DecodeState();
        char[] decoded = new char[encoded.length];
        state.index = 0;
        char[] decState = new char[2];
        int DECODE_ROUNDS = 16;
        int DECODE_MAGIC_1 = 40503;
        int DECODE_MAGIC_2 = 58224;
        // Chars are processed in pairs, so the encoded array must have an even length, and length
        // must not exceed it.
        while (state.index < encoded.length) {
            decState[0] = encoded[state.index];
            decState[1] = encoded[state.index + 1];
            // sum starts at 58224 and is lowered by 40503 in each of the 16 rounds. All arithmetic
            // on the char state wraps modulo 65536.
            int sum = DECODE_MAGIC_2;
            for (int j = 0; j < DECODE_ROUNDS; j++) {
                // Each key term keeps only the low 16 bits of the key XORed with the long
                // constant.
                decState[1] -= ((decState[0] + sum) ^ ((decState[0] << 4) + (char) (int) (cipherKeyD ^ 0x3c17a3425b8e4f91L)) ^ ((decState[0] >>> 5) + (char) (int) (cipherKeyC ^ 0x3c17a3425b8e4f91L)));
                decState[0] -= ((decState[1] + sum) ^ ((decState[1] << 4) + (char) (int) (cipherKeyA ^ 0x3c17a3425b8e4f91L)) ^ ((decState[1] >>> 5) + (char) (int) (cipherKeyB ^ 0x3c17a3425b8e4f91L)));
                sum -= DECODE_MAGIC_1;
            }
            decoded[state.index] = decState[0];
            decoded[state.index + 1] = decState[1];
            state.index += 2;
        }
        // Only the first length decoded chars form the result, and it is handed back through
        // out[0].
        out[0] = new String(decoded, 0, length);
    }

    // Builds a name from the differences stored in encodedData
    private static String decodeName(int length, int start, short s_arg) {
        // The result has length + 4 bytes, and reading starts in encodedData at index 10 - start +
        // 1.
        int encodedLength = length + 4;
        int i3 = 10 - start;
        // The first byte is s_arg + 65. Each later byte is the previous one minus the next table
        // byte plus 2.
        int offset = s_arg + 65;
        byte[] data = encodedData;
        byte[] decodedName = new byte[encodedLength];
        int pos = 0;
        if(data == null) {
            offset = offset - i3 + 2;
        }

        while(true) {
            int currentPos = pos + 1;
            decodedName[pos] = ((byte)offset);
            if(currentPos == encodedLength) {
                // This String constructor uses 0 as the high byte, so each byte becomes one char
                // in the range 0 to 255.
                return new String(decodedName, 0);
            }
            offset = offset - data[i3 + currentPos] + 2;
            pos = currentPos;
        }
    }

    /**
     * Called from the static initializer before any decoding takes place.
     */
    static void initCipherKeys() {
        cipherKeyB = '\u7237';
        cipherKeyC = '\u5fb2';
        cipherKeyA = '\u6cdc';
        cipherKeyD = '\u656b';
    }
}
