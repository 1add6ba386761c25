/*
 * Builds Android notifications for incoming messages and posts them, each opening the app's main
 * activity and optionally carrying event and script data. show turns a MessageInfo into a
 * NotificationCompat.Builder through createMessageBuilder and createBuilder, then hands the built
 * Notification to postNotification, which picks an id and registers the channel on Android O and
 * later. Posting and building first call getContext, which runs a reflective consistency check
 * against values cached in static fields of resolved classes and throws when the checksums
 * disagree. The helper is a singleton created on first getInstance call; executeScript, pairHash
 * and hashOrNull are standalone static utilities.
 */
package com.prirero.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.honda.travelhq.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.content.MessageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.Injection;
import o.ClassResolver;
import common.ErrorLogger;
import o.LoopIndex;
import o.RateBasedSampler;

public final class NotificationHelper {
    /**
     * Log tag passed to ErrorLogger when show gets a null message.
     */
    private static String TAG = "NotificationHelper"
    ;
    /**
     * Source bytes for decodeData; getContext also reads entries 1, 7, 9, 25 and 32 as seeds, so
     * those indices must exist.
     */
    private static byte[] dataBytes = {};
    public static final int extraSeed = 170;
    /**
     * Characters that decodeChars XORs with a fixed long key before slicing out a name.
     */
    private static char[] initData = {};
    /**
     * Source bytes for decodeLabel; getContext reads entries 14 and 17 as seeds.
     */
    public static final byte[] labelData = {};
    public static final int labelSeed = 180;
    /**
     * Source bytes for decodeText; entry 14 is the seed for every field name getContext looks up.
     */
    public static final byte[] nameData = {};
    public static final int nameSeed = 189;

    /**
     * Values match NotificationCompat's PRIORITY_MAX, HIGH, DEFAULT and LOW; createBuilder passes
     * them to setPriority and compares them to choose sound or vibration.
     */
    public enum Priority {
        MAX(2),
        HIGH(1),
        DEFAULT(0),
        LOW(-1);
        
        final int value;

        private Priority(int i) {
            this.value = i;
        }
    }

    /**
     * INSTANCE is built when Holder is first touched, which is the first getInstance call, and JVM
     * class initialization makes that happen once even across threads.
     */
    static final class Holder {
        private static final NotificationHelper INSTANCE = new NotificationHelper((byte) 0);
    }

    /* synthetic */ NotificationHelper(byte b) {
        // Lets Holder reach the private constructor; the byte argument is ignored.
        this();
    }

    public static NotificationHelper getInstance() {
        return Holder.INSTANCE;
    }

    private NotificationHelper() {
    }

    /**
     * The id comes from hashOrNull(str), so a later message with the same non-empty key replaces
     * the earlier notification, while a null or empty key lets postNotification derive one from
     * the clock. A null message is logged rather than thrown and nothing is posted.
     */
    public final void show(String str, MessageInfo messageInfo, AppScriptInfo appScriptInfo, TargetEventInfo targetEventInfo) {
        if (messageInfo != null) {
            postNotification(hashOrNull(str), createMessageBuilder(messageInfo, appScriptInfo, targetEventInfo).build());
            return;
        }
        ErrorLogger.error(TAG, "Message is required for notification.", new IllegalArgumentException("Message is null"));
    }

    /**
     * Order-sensitive combined hash of two strings through Arrays.hashCode, which treats a null
     * element as 0, so either argument may be null.
     */
    public static int pairHash(String str, String str2) {
        return Arrays.hashCode(new String[]{str, str2});
    }

    /**
     * A null notification is ignored without any log.
     */
    public final void postNotification(Integer num, Notification notification) {
        if (notification != null) {
            // getContext runs before anything reaches NotificationManager, so a failed check
            // throws here with nothing posted.
            Context context = getContext();
            if (num == null) {
                // Fallback id from the clock: the millisecond count is cut to its low 32 bits,
                // which can be negative, and Java's remainder keeps the sign, so -5 stays -5. Two
                // posts in the same millisecond share an id and the second replaces the first.
                num = Integer.valueOf(((int) System.currentTimeMillis()) % Integer.MAX_VALUE);
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On O and later a notification needs an existing channel; its id doubles as its
            // visible name and importance 4 is IMPORTANCE_HIGH.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = notification.getChannelId();
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, notification.getChannelId(), 4));
            }
            notificationManager.notify(num.intValue(), notification);
        }
    }

    /**
     * Returns the application instance after running the cached consistency check,
     * recomputing its values when the cached ones have expired.
     */
    public final RateBasedSampler getContext() {
        // Every throwable, including checked ones rethrown from reflective calls, goes through
        // sneakyThrow so the method needs no throws clause.
        try {
            Object[] checksums;
            // Breaking out of refresh recomputes the checksums and caches them with a new
            // timestamp; falling through refresh reads the cached array and breaks out of loaded.
            // Both paths reach the comparison below with checksums set.
            loaded: {
                refresh: {
                    try {
                        // Reads a static long timestamp from a resolved class; -1 means nothing is
                        // cached yet and forces recomputation.
                        Class holderClass = (Class) ClassResolver.resolve((char) (View.resolveSizeAndState(0,
                                0, 0) + 55580), Color.rgb(0, 0, 0) + 16777230, TextUtils.getOffsetBefore("", 0) + 132);
                        byte key = (byte) nameData[14];
                        byte keyCopy = (byte) key;
                        long timestamp = holderClass.getField(decodeText(key, keyCopy, (byte) (keyCopy - 1))).getLong(null);
                        if (timestamp == -1L) {
                            break refresh;
                        }
                        int[] timeClassParams = {};
                        byte[] timeClassMask = {};
                        Object[] timeClassName = new Object[1];
                        decodeChars(true, timeClassParams, timeClassMask, timeClassName);
                        Class<?> timeSourceClass = Class.forName((String) timeClassName[0]);
                        int[] timeMethodParams = {};
                        byte[] timeMethodMask = {};
                        Object[] timeMethodName = new Object[1];
                        decodeChars(true, timeMethodParams, timeMethodMask, timeMethodName);
                        // The cache is reused only while the clock method's current value is at
                        // most 1962 past the stored timestamp: stored 10000 and now 11962 reuses
                        // it, 11963 recomputes.
                        if (timestamp + 1962L < ((Long) timeSourceClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Fresh cache: read the stored checksum array from the holder class's static
                    // field.
                    Class holderClass = (Class) ClassResolver.resolve((char) (TextUtils.lastIndexOf("",
                            '0', 0, 0) + 55581), 14 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                            ImageFormat.getBitsPerPixel(0) + 133);
                    byte[] keys = nameData;
                    byte key = (byte) (keys[14] - 1);
                    checksums = (Object[]) holderClass.getField(decodeText(key, (byte) key, (byte) keys[14])).get(null);
                    break loaded;
                }
                // Recompute path: a reflectively found static no-argument method supplies the
                // object cast to Context.
                int[] contextClassParams = {};
                byte[] contextClassMask = {};
                Object[] contextClassName = new Object[1];
                decodeChars(false, contextClassParams, contextClassMask, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                int[] contextMethodParams = {};
                byte[] contextMethodMask = {};
                Object[] contextMethodName = new Object[1];
                decodeChars(true, contextMethodParams, contextMethodMask, contextMethodName);
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                // The checksum routine gets the application context; if either lookup yields null
                // the check is skipped and the cache left as is.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    return RateBasedSampler.instance;
                }
                int seed;
                try {
                    // Derives an int seed by passing this helper to a reflectively found static
                    // method taking Object.
                    Object[] seedArgs = {this};
                    byte classKey = (byte) -dataBytes[32];
                    byte classLength = (byte) dataBytes[25];
                    Object[] seedClassName = new Object[1];
                    decodeData(classKey, (byte) (classKey << 2), classLength, seedClassName);
                    Class<?> seedClass = Class.forName((String) seedClassName[0]);
                    byte methodKey = (byte) -dataBytes[1];
                    byte methodLength = (byte) dataBytes[25];
                    Object[] seedMethodName = new Object[1];
                    decodeData(methodKey, (short) 21, methodLength, seedMethodName);
                    seed = ((Integer) seedClass.getMethod((String) seedMethodName[0], Object.class).invoke(null, seedArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Calls a static three-argument method with context, seed and 4; its Object[]
                    // result must hold int arrays at elements 0 and 1 for the comparison below.
                    Object[] checksumArgs = new Object[3];
                    checksumArgs[2] = 4;
                    checksumArgs[1] = seed;
                    checksumArgs[0] = context;
                    byte classKey = (byte) labelData[14];
                    byte classKeyCopy = (byte) classKey;
                    Class<?> checksumClass = Class.forName(decodeLabel(classKey, classKeyCopy, (byte) classKeyCopy));
                    byte methodKey = (byte) labelData[17];
                    byte methodKeyCopy = (byte) methodKey;
                    String methodName = decodeLabel(methodKey, methodKeyCopy, (byte) methodKeyCopy);
                    Class[] parameterTypes = new Class[3];
                    byte typeKey = (byte) dataBytes[25];
                    byte typeIndex = (byte) dataBytes[7];
                    byte typeLength = (byte) dataBytes[9];
                    Object[] typeName = new Object[1];
                    decodeData(typeKey, typeIndex, typeLength, typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    checksums = (Object[]) checksumClass.getMethod(methodName, parameterTypes).invoke(null, checksumArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Stores the new checksums in the same static field the fresh-cache path reads, so
                // calls within the time window skip recomputation.
                char holderKey = (char) (KeyEvent.normalizeMetaState(0) + 55580);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class checksumHolder = (Class) ClassResolver.resolve(holderKey,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 13,
                        132 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                byte[] keys = nameData;
                byte key = (byte) (keys[14] - 1);
                checksumHolder.getField(decodeText(key, (byte) key, (byte) keys[14])).set(null, checksums);
                long now;
                // Takes the current time from the same clock method the freshness check uses, so
                // stored and compared values share units.
                try {
                    int[] timeClassParams = {};
                    byte[] timeClassMask = {};
                    Object[] timeClassName = new Object[1];
                    decodeChars(true, timeClassParams, timeClassMask, timeClassName);
                    Class<?> timeSourceClass = Class.forName((String) timeClassName[0]);
                    int[] timeMethodParams = {};
                    byte[] timeMethodMask = {};
                    Object[] timeMethodName = new Object[1];
                    decodeChars(true, timeMethodParams, timeMethodMask, timeMethodName);
                    now = ((Long) timeSourceClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                // The timestamp is written after the checksums, so the cache is marked fresh only
                // once the array is in place.
                Class timestampHolder = (Class) ClassResolver.resolve((char) (Color.green(0) + 55580),
                        62 - AndroidCharacter.getMirror('0'), TextUtils.lastIndexOf("", '0', 0, 0) + 133);
                byte timestampKey = (byte) nameData[14];
                byte timestampKeyCopy = (byte) timestampKey;
                timestampHolder.getField(decodeText(timestampKey, timestampKeyCopy, (byte) (timestampKeyCopy - 1))).set(null, timestamp);
            }
            // Element 1 holds the expected value and element 0 the actual one; only the first int
            // of each is compared.
            int expected = ((int[]) checksums[1])[0];
            int actual = ((int[]) checksums[0])[0];
            // On mismatch the checksum array goes to two reflectively found methods whose results
            // are collected but never returned, then a RuntimeException carrying the actual value
            // is thrown.
            if (actual != expected) {
                List results = new ArrayList<>();
                Object first;
                try {
                    Object[] reportArgs = {checksums};
                    first = ((Class) ClassResolver.resolve((char) Color.argb(0, 0, 0, 0),
                            (android.os.Process.myPid() >> 22) + 34, 1329 - TextUtils.lastIndexOf("", '0')))
                            .getMethod("read", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(first);
                Object second;
                try {
                    Object[] reportArgs = {checksums};
                    float maxVolume = AudioTrack.getMaxVolume();
                    float length = PointF.length(0.0F, 0.0F);
                    second = ((Class) ClassResolver.resolve((char) ((maxVolume > 0.0F ? 1
                            : maxVolume == 0.0F ? 0 : -1) - 1), (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 34,
                            -16775886 - Color.rgb(0, 0, 0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(second);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Callers use this shared instance as their Context and as the source of the
            // notification channel id.
            return RateBasedSampler.instance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Extras exist only when targetEventInfo is non-null; without it appScriptInfo is dropped and
     * the activity gets no extras. Messages always use HIGH priority.
     */
    private NotificationCompat.Builder createMessageBuilder(MessageInfo messageInfo, AppScriptInfo appScriptInfo, TargetEventInfo targetEventInfo) {
        Bundle bundle;
        if (targetEventInfo != null) {
            bundle = new Bundle();
            bundle.putString("event_id", targetEventInfo.getEventId());
            bundle.putString("person_id", targetEventInfo.getPersonId());
            bundle.putSerializable("app_script", appScriptInfo);
            bundle.putSerializable("message_info", messageInfo);
        } else {
            bundle = null;
        }
        return createBuilder(Priority.HIGH, messageInfo.getTitle(), messageInfo.getBody(), bundle);
    }

    public final NotificationCompat.Builder createBuilder(Priority priority, String title, String message, Bundle bundle) {
        Context context = getContext();
        // Explicit intent with a fixed action; SINGLE_TOP with CLEAR_TOP brings an existing
        // activity to the front and delivers the intent to it instead of stacking another copy.
        Intent intent = new Intent(context, PrireRoActivity.class);
        intent.setAction("com.prirero.android.notification");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A random request code keeps each PendingIntent distinct, so one notification's extras
        // never overwrite another's; FLAG_CANCEL_CURRENT replaces any matching one and
        // FLAG_IMMUTABLE stops the system filling in the intent.
        PendingIntent activity = PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // getContext is called three times here, each time running the check. The channel id set
        // on the builder is what postNotification later reads back to create the channel; ticker
        // and BigTextStyle both show the full message.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getContext().getNotificationChannelId()).setAutoCancel(true).setContentTitle((CharSequence) title).setContentText(message).setContentIntent(activity).setSmallIcon(R.drawable.android_notification_icon_prirero).setTicker(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setChannelId(getContext().getNotificationChannelId()).setWhen(System.currentTimeMillis());
        // Priority matters only below Android O; from O on the channel's importance decides.
        builder.setPriority(priority.value);
        // MAX adds the default sound of type 2, TYPE_NOTIFICATION; HIGH gets an empty vibration
        // pattern; DEFAULT and LOW get neither.
        if (priority.value == Priority.MAX.value) {
            builder.setSound(RingtoneManager.getDefaultUri(2));
        } else if (priority.value == Priority.HIGH.value) {
            builder.setVibrate(new long[0]);
        }
        return builder;
    }

    /**
     * A null script throws a bare RuntimeException. The key and value are added to the script's
     * own parameter map only when both are non-null, and executor failures are reported and
     * swallowed.
     */
    public static void executeScript(AppScriptInfo appScriptInfo, String str, Object obj) {
        if (appScriptInfo != null) {
            if (str != null && obj != null) {
                appScriptInfo.getParams().put(str, obj);
            }
            try {
                Injection.INSTANCE.getAppScriptsExecutor().executeAppScript(appScriptInfo, null, null);
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Null or empty gives null so postNotification uses a clock id; otherwise String.hashCode, so
     * "a" gives 97.
     */
    public static Integer hashOrNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return Integer.valueOf(str.hashCode());
    }

    /**
     * params holds offset, length, shift and rotation at indices 0 to 3; the text goes to
     * result[0] after XOR, slice, unmask, left rotation, optional reversal and shift subtraction,
     * in that order.
     */
    private static void decodeChars(boolean reverse, int[] params, byte[] mask, Object[] result) {
        LoopIndex counter = new LoopIndex();
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = initData;
        if (source != null) {
            int sourceLength = source.length;
            char[] decoded = new char[sourceLength];
            for (int i = 0; i < sourceLength; i++) {
                // The long key is XORed into each char and the cast keeps only the low 16 bits.
                decoded[i] = (char) (int) (source[i] ^ 0x64036c2b21f5c258L);
            }
            source = decoded;
        }
        char[] chars = new char[length];
        // The slice from offset to offset plus length must lie inside source or arraycopy throws.
        System.arraycopy(source, offset, chars, 0, length);
        if (mask != null) {
            char[] unmasked = new char[length];
            counter.value = 0;
            char previous = '\0';
            while (counter.value < length) {
                // Each output is twice the input plus the mask bit minus the previous output:
                // inputs 3 and 4 with mask 1, 0 give 7, then 8 minus 7, which is 1.
                if (mask[counter.value] == 1) {
                    unmasked[counter.value] = (char) ((chars[counter.value] << 1) + 1 - previous);
                } else {
                    unmasked[counter.value] = (char) ((chars[counter.value] << 1) - previous);
                }
                previous = unmasked[counter.value];
                counter.value++;
            }
            chars = unmasked;
        }
        // Rotates left by rotation: length 5, rotation 2 turns "abcde" into "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            counter.value = 0;
            while (counter.value < length) {
                reversed[counter.value] = chars[length - counter.value - 1];
                counter.value++;
            }
            chars = reversed;
        }
        // Subtracts shift from every char, applied last.
        if (shift > 0) {
            counter.value = 0;
            while (counter.value < length) {
                chars[counter.value] = (char) (chars[counter.value] - params[2]);
                counter.value++;
            }
        }
        result[0] = new String(chars);
    }

    /**
     * Running-difference decoder over nameData: length is lengthSeed*23+5, the first byte is
     * valueSeed*37+82, and each next byte is the previous one minus nameData at an index starting
     * at 31-indexSeed*27 and counting up. With valueSeed 0 and a first data byte of 3, output
     * starts 82, 79. The hibyte-0 String constructor maps each byte to a char from 0 to 255.
     */
    private static String decodeText(byte lengthSeed, short indexSeed, int valueSeed) {
        int value = valueSeed * 37 + 82;
        byte[] data = nameData;
        int length = lengthSeed * 23 + 5;
        int acc = 31 - indexSeed * 27;
        byte[] out = new byte[length];
        decode: {
            int step;
            int pos;
            int index;
            if (data == null) {
                step = value;
                pos = 0;
                index = acc;
            } else {
                int slot = 0;
                pos = slot + 1;
                out[slot] = (byte) value;
                if (pos == length) {
                    break decode;
                }
                step = data[acc];
                index = acc;
                acc = value;
            }
            while (true) {
                index++;
                int slot = pos;
                acc += -step;
                pos = slot + 1;
                out[slot] = (byte) acc;
                if (pos == length) {
                    break;
                }
                step = data[index];
            }
        }
        return new String(out, 0);
    }

    /**
     * Same scheme over labelData: length 31-lengthSeed*3, first value 111-valueSeed*29, and each
     * next value is the previous minus the data byte minus 1, reading from 31-indexSeed*27 upward.
     * A lengthSeed of 10 yields a single char.
     */
    private static String decodeLabel(byte indexSeed, byte lengthSeed, short valueSeed) {
        int length = 31 - lengthSeed * 3;
        int index = 30 - indexSeed * 27;
        byte[] data = labelData;
        int value = 111 - valueSeed * 29;
        byte[] out = new byte[length];
        int pos;
        if (data == null) {
            pos = 0;
            value = value + -index - 1;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                return new String(out, 0);
            }
            index++;
            byte step = data[index];
            pos = next;
            value = value + -step - 1;
        }
    }

    /**
     * Same scheme over dataBytes: length lengthSeed*7+16, first value valueSeed+97, and each next
     * value is the previous minus dataBytes at indexSeed+5 onward, minus 4; the string is written
     * to result[0].
     */
    private static void decodeData(int valueSeed, short indexSeed, byte lengthSeed, Object[] result) {
        byte[] data = dataBytes;
        int index = indexSeed + 4;
        int value = valueSeed + 97;
        int length = lengthSeed * 7 + 16;
        byte[] out = new byte[length];
        int pos;
        if (data == null) {
            value = length - value - 4;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            index++;
            if (next == length) {
                result[0] = new String(out, 0);
                return;
            }
            value = value - data[index] - 4;
            pos = next;
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
