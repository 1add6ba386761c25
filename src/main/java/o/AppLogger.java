/*
 * Routes tagged log calls to Timber and switches a single DebugTree on or off from a boolean
 * preference. The static block plants nothing at first: enabledFlag starts false, and applyFlag
 * only uproots when the flag is off. loadFlagFromPreferences later reads the flag, under a key
 * that decodeString builds, and passes it to applyFlag, which plants or uproots the shared tree.
 * decodeString turns encoded characters into a String through pairwise lookups in a character grid
 * whose table and width are mapped through reflectively loaded methods, and decodeText supplies
 * the method names.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.preference.PreferenceManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import timber.log.Timber;

public class AppLogger {
    /**
     * Encoded lookup table set by initCipher; decodeString maps each entry into a fresh array
     * before use, so this array keeps its encoded entries.
     */
    private static char[] cipherChars;
    /**
     * Last value passed to applyFlag; it stays false after class loading until a true flag is
     * applied.
     */
    private static boolean enabledFlag;
    /**
     * Encoded grid width; decodeString maps it through a reflective call before using it as
     * divisor and modulus for row and column positions.
     */
    private static char cipherKey;
    public static final byte[] cipherBytes = {};
    public static final int cipherMask;
    private static int decodeSeed;
    private static int decodeState;
    private static int flagSeed;
    private static int flagState;
    /**
     * The one DebugTree that applyFlag plants and uproots; both contains and uproot match this
     * instance, so replacing it while planted would leave the old tree active.
     */
    private static Timber.Tree marker;

    // 初始化静态代码块
    static {
        cipherMask = 253;
        decodeSeed = 0;
        decodeState = 1;
        flagSeed = 0;
        flagState = 1;

        // 初始化解密表和密钥
        initCipher();

        // 初始化全局日志输出
        marker = new Timber.DebugTree();

        // 应用日志标志
        applyFlag(Boolean.valueOf(enabledFlag));

        // 混淆用的计数器运算
        int obfuscationValue = flagSeed + 55;
        flagState = obfuscationValue % 128;
        int dummyOperation = obfuscationValue % 2;
    }

    // 从SharedPreferences读取标志并应用
    public static void loadFlagFromPreferences() {
        // 混淆用的计数器运算
        int obfuscationValue = flagState + 101;
        flagSeed = obfuscationValue % 128;
        int dummyOperation1 = obfuscationValue % 2;

        // 获取Context和SharedPreferences
        Context context = RateBasedSampler.instance.getApplicationContext();
        // Takes the application context from RateBasedSampler.instance, which must therefore be
        // set before this runs, and reads the default SharedPreferences.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // 解密键名
        byte b = (byte) (ExpandableListView.getPackedPositionGroup(0L) + 106);
        Object[] decodeResult = new Object[1];
        // decodeString writes its String into decodeResult[0] instead of returning it; the offset
        // and length come from platform calls that give fixed results for these arguments.
        decodeString(b, new char[0], 7 - KeyEvent.getDeadChar(0, 0), decodeResult);
        // Interning returns the canonical String instance for the key; a missing preference reads
        // as false, so logging stays off until it is stored as true.
        String key = ((String) decodeResult[0]).intern();

        // 读取SharedPreferences中的标志
        boolean flag = sharedPreferences.getBoolean(key, false);

        // 应用日志标志
        applyFlag(Boolean.valueOf(flag));

        // 混淆用的计数器运算
        int obfuscationValue2 = flagState + 47;
        flagSeed = obfuscationValue2 % 128;
        int dummyOperation2 = obfuscationValue2 % 2;
    }

    /**
     * Stores the flag, then plants marker when the flag is true and the tree is absent from
     * Timber's forest, or uproots it when the flag is false and the tree is present. The contains
     * check stops a second planting, which would print each message twice, and stops uprooting an
     * absent tree, which Timber rejects with an exception.
     */
    private static void applyFlag(Boolean flag) {
        // 更新静态标志
        enabledFlag = flag;

        // 当前日志输出集合中是否已包含本输出
        boolean containsMarker = Timber.forest().contains(marker);

        if (flag) {
            int obfuscationValue = flagSeed + 61;
            flagState = obfuscationValue % 128;
            if (obfuscationValue % 2 != 0) {
                if (containsMarker) {
                    return;
                }
            } else {
                // 混淆代码：此分支会抛出空指针异常
                int length = ((Object[]) null).length;
                if (containsMarker) {
                    return;
                }
            }
            int obfuscationValue2 = flagState + 41;
            flagSeed = obfuscationValue2 % 128;
            int dummyOperation = obfuscationValue2 % 2;
            // 标志开启时添加日志输出
            Timber.plant(marker);
            return;
        }
        // 标志关闭时移除日志输出
        if (containsMarker) {
            Timber.uproot(marker);
        }
    }

    /**
     * Each logging method sets a tag for one call with Timber.tag and logs through it while
     * holding the AppLogger class lock, so concurrent callers run one at a time; nothing is
     * printed unless some tree is planted.
     */
    public static void verbose(String tag, String msg) {
        synchronized (AppLogger.class) {
            Timber.tag(tag).v(msg);
        }
    }

    public static void debug(String tag, String msg) {
        synchronized (AppLogger.class) {
            Timber.tag(tag).d(msg);
        }
    }

    /**
     * Timber appends the exception's stack trace to the message.
     */
    public static void debug(String tag, String msg, Exception exception) {
        synchronized (AppLogger.class) {
            Timber.tag(tag).d(exception, msg);
        }
    }

    public static void warn(String tag, String msg) {
        synchronized (AppLogger.class) {
            Timber.tag(tag).w(msg);
        }
    }

    public static void warn(String tag, String msg, Exception exception) {
        synchronized (AppLogger.class) {
            Timber.tag(tag).w(exception, msg);
        }
    }

    /**
     * Throwable overloads also accept causes that are not Exceptions, such as Errors.
     */
    public static void warn(String tag, String msg, Throwable throwable) {
        synchronized (AppLogger.class) {
            Timber.tag(tag).w(throwable, msg);
        }
    }

    public static void error(String tag, String msg) {
        synchronized (AppLogger.class) {
            Timber.tag(tag).e(msg);
        }
    }

    public static void error(String tag, String msg, Exception exception) {
        synchronized (AppLogger.class) {
            Timber.tag(tag).e(exception, msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        synchronized (AppLogger.class) {
            Timber.tag(tag).e(throwable, msg);
        }
    }

    // 解密字符串，结果写入 result[0]
    private static void decodeString(byte offset, char[] input, int length, Object[] result) {
        // Decodes input in three stages: it maps each cipherChars entry and cipherKey through a
        // reflectively loaded single-int method, looks up pairs of input characters in the mapped
        // table seen as a grid of width key, then XORs every output char with a constant. Any
        // Throwable, including checked ones unwrapped from reflective calls, leaves through
        // sneakyThrow.
        try {
            CipherState state = new CipherState();
            char[] table = cipherChars;
            // With the empty array set by initCipher, tableLength is 0 and the mapping loop body
            // does not run.
            if (table != null) {
                int obfuscationValue = decodeSeed + 23;
                decodeState = obfuscationValue % 128;
                int tableLength;
                char[] decodedTable;
                int index;
                if (obfuscationValue % 2 == 0) {
                    tableLength = table.length;
                    decodedTable = new char[tableLength];
                    index = 1;
                } else {
                    tableLength = table.length;
                    decodedTable = new char[tableLength];
                    index = 0;
                }
                // 逐个解密解密表中的字符
                while (index < tableLength) {
                    int stepValue = decodeState + 7;
                    decodeSeed = stepValue % 128;
                    if (stepValue % 2 == 0) {
                        char c = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            // ClassDecoder.loadClass returns the class and decodeText builds the
                            // method name; the method is called statically with the character as
                            // an int and must return a Character.
                            Class decoder = (Class) ClassDecoder.loadClass((char) (25990
                                    - TextUtils.indexOf("", '0', 0, 0)), (android.os.Process.myPid() >> 22) + 31,
                                    (ViewConfiguration.getTapTimeout() >> 16) + 890);
                            byte b1 = (byte) -1;
                            byte b2 = (byte) (b1 + 1);
                            charValue = (Character) decoder.getMethod(decodeText(b1, b2, (byte) b2), int.class).invoke(null, args);
                        } catch (Throwable e) {
                            // Reflective invoke wraps exceptions thrown by the target, so
                            // rethrowing the cause surfaces the original exception; any other
                            // failure is rethrown as it is.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        decodedTable[index] = charValue;
                        index++;
                        continue;
                    }
                    char c = table[index];
                    char charValue;
                    try {
                        Object[] args = {(int) c};
                        Class decoder = (Class) ClassDecoder.loadClass((char) ((ViewConfiguration.getMinimumFlingVelocity()
                                >> 16) + 25991), TextUtils.indexOf("", '0', 0, 0) + 32,
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 890);
                        byte b1 = (byte) -1;
                        byte b2 = (byte) (b1 + 1);
                        charValue = (Character) decoder.getMethod(decodeText(b1, b2, (byte) b2), int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    decodedTable[index] = charValue;
                    index *= 0;
                }
                // Later lookups read the mapped copy, never the encoded array.
                table = decodedTable;
            }

            // 解密密钥字符
            char c = cipherKey;
            byte b1;
            byte b2;
            char key;
            try {
                // cipherKey is mapped the same way as the table entries, and the result is the
                // grid width for every row and column calculation below.
                Object[] args = {(int) c};
                char classSeed = (char) (Color.blue(0) + 25991);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class decoder = (Class) ClassDecoder.loadClass(classSeed,
                        32 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 890);
                b1 = (byte) -1;
                b2 = (byte) (b1 + 1);
                key = (Character) decoder.getMethod(decodeText(b1, b2, (byte) b2), int.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // input must hold at least length chars, since every position up to length - 1 is
            // read.
            char[] output = new char[length];
            int pairLength;
            // 奇数长度时单独处理最后一个字符
            if (length % 2 != 0) {
                // With an odd length the last char is kept out of pairing and only has offset
                // subtracted; for length 5, positions 0 to 3 form two pairs and position 4 is
                // shifted alone.
                pairLength = length - 1;
                output[pairLength] = (char) (input[pairLength] - offset);
            } else {
                pairLength = length;
            }

            // 按字符对查表解密
            if (pairLength > 1) {
                int obfuscationValue = decodeSeed + 91;
                decodeState = obfuscationValue % 128;
                int dummyOperation = obfuscationValue % 2;
                state.position = 0;
                while (state.position < pairLength) {
                    state.first = input[state.position];
                    state.second = input[state.position + 1];
                    // Equal chars in a pair skip the table and only have offset subtracted; with
                    // offset 3 the pair 'd','d' becomes 'a','a' before the final XOR.
                    if (state.first == state.second) {
                        output[state.position] = (char) (state.first - offset);
                        output[state.position + 1] = (char) (state.second - offset);
                    } else {
                        // Row and column come from dividing by the grid width: with key 5, char
                        // value 12 gives row 2 and column 2, and row * key + column rebuilds index
                        // 12.
                        state.firstRow = state.first / key;
                        state.firstColumn = state.first % key;
                        state.secondRow = state.second / key;
                        int column;
                        try {
                            Object[] args = new Object[4];
                            args[3] = state;
                            args[2] = (int) key;
                            args[1] = state;
                            args[0] = state;
                            // The reflective call receives state and key and returns a column
                            // value; only its equality with state.secondColumn is tested, and that
                            // test picks one of the three lookup rules below.
                            column = (Integer) ((Class) ClassDecoder.loadClass((char) ((ViewConfiguration.getWindowTouchSlop()
                                    >> 8) + 10946), 29 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                    406 - ImageFormat.getBitsPerPixel(0)))
                                    .getMethod(decodeText(b1, b2, (byte) (b2 + 1)), Object.class, Object.class, int.class,
                                    Object.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (column == state.secondColumn) {
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) key;
                                args[2] = (int) key;
                                args[1] = state;
                                args[0] = state;
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                char classSeed = (char) (38088 - (degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1));
                                int classLength = 47 - MotionEvent.axisFromString("");
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                ((Class) ClassDecoder.loadClass(classSeed, classLength,
                                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1071))
                                        .getMethod("", Object.class, Object.class, int.class, int.class)
                                        .invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Same column: the second row moves up one with wrap-around, and
                            // adding key - 1 instead of subtracting 1 keeps the sum non-negative;
                            // with key 5, row 0 becomes 4 and row 3 becomes 2.
                            state.secondRow = (state.secondRow + key - 1) % key;
                            int firstIndex = state.firstRow * key + state.firstColumn;
                            int secondIndex = state.secondRow * key + state.secondColumn;
                            output[state.position] = table[firstIndex];
                            output[state.position + 1] = table[secondIndex];
                        } else if (state.firstRow != state.secondRow) {
                            // Different rows and columns: the two chars swap columns. With key 5,
                            // first char 7 (row 1, column 2) and state.secondRow 2 with
                            // state.secondColumn 3 read entries 1*5+3 = 8 and 2*5+2 = 12.
                            int firstIndex = state.firstRow * key + state.secondColumn;
                            int secondIndex = state.secondRow * key + state.firstColumn;
                            output[state.position] = table[firstIndex];
                            output[state.position + 1] = table[secondIndex];
                        } else {
                            // Same row: both columns move left one with wrap-around, so with key 5
                            // column 0 becomes 4 and column 2 becomes 1.
                            state.firstColumn = (state.firstColumn + key - 1) % key;
                            state.secondColumn = (state.secondColumn + key - 1) % key;
                            int firstIndex = state.firstRow * key + state.firstColumn;
                            int secondIndex = state.secondRow * key + state.secondColumn;
                            output[state.position] = table[firstIndex];
                            output[state.position + 1] = table[secondIndex];
                        }
                    }
                    // pairLength is even, so stepping by two keeps position + 1 inside the paired
                    // range.
                    state.position += 2;
                }
            }

            for (int i = 0; i < length; i++) {
                // The XOR covers every position, including an odd trailing char, and runs after
                // all pair lookups.
                output[i] ^= 0x359a;
            }

            result[0] = new String(output);
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables leave without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // 将字节数组解码为字符串
    private static String decodeText(byte offset, byte lengthSeed, short start) {
        // Builds a String of 1 - 2 * lengthSeed bytes: the first byte is start + 121, and each
        // later byte subtracts the next cipherBytes entry, read from index offset + 5 on, from the
        // previous value. Every caller here passes lengthSeed 0, so the result has one byte and
        // cipherBytes is not read.
        int length = 1 - lengthSeed * 2;
        byte[] source = cipherBytes;
        int value = start + 121;
        int sourceIndex = offset + 4;
        byte[] output = new byte[length];
        int lastIndex = length - 1;
        int index;
        if (source == null) {
            index = 0;
            value = -lastIndex + value;
        } else {
            index = 0;
        }
        while (true) {
            output[index] = (byte) value;
            if (index == lastIndex) {
                // With high byte 0, each byte fills the low 8 bits of a char, so negative bytes
                // become chars 128 to 255.
                return new String(output, 0);
            }
            sourceIndex++;
            byte delta = source[sourceIndex];
            index++;
            value = -delta + value;
        }
    }

    /**
     * Sets the encoded table and grid width that decodeString reads; the static block calls it
     * before anything is decoded.
     */
    static void initCipher() {
        cipherChars = new char[]{};
        cipherKey = '\u972f';
    }

    /**
     * The cast to T is erased at run time, so the throwable is rethrown unchanged; the
     * RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler sees
     * that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
