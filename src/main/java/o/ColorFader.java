/*
 * Tints a color by compositing a theme base color over it, with an alpha that grows with an
 * intensity value, and optionally adds a faint overlay color. The enabled flag, the colors and the
 * display density are read once from the Context. adjust applies blend only when tinting is
 * enabled and the color, made opaque, equals matchAlpha. Before tinting, blend runs a reflective
 * check whose result and timestamp are cached in static fields of a runtime-loaded class. Member
 * and class names come from buildKey and decode over static key data, and failures leave unchecked
 * through sneakyThrow.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.util.ArrayList;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ColorFader {
    /**
     * Set by initSeed in the static initializer and mixed, after XOR with a fixed constant, into
     * every character decode produces.
     */
    private static long seed;
    public static final byte[] keyBytes = {};
    public static final int keyLength;
    /**
     * Math.round(5.1000000000000005) yields 5, so the overlay is composited at alpha 5 out of 255.
     */
    private static final int overlayAlpha;
    public final boolean enabled;
    private final int baseColor;
    private final int overlayColor;
    /**
     * Compared against the whole opaque input color in adjust, not against an alpha value alone.
     */
    public final int matchAlpha;
    /**
     * Display density; blend divides intensity by it, and a value of zero or below leaves the base
     * tint off.
     */
    private final float scale;

    static {
        keyLength = 14;
        initSeed();
        overlayAlpha = (int) Math.round(5.1000000000000005);
    }

    /**
     * Each theme lookup falls back to false or 0 when the attribute does not resolve.
     */
    public ColorFader(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, 2130968959, false),
                MaterialColors.getColor(context, 2130968958, 0),
                MaterialColors.getColor(context, 2130968957, 0),
                MaterialColors.getColor(context, 2130968833, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    private ColorFader(boolean z, int i, int i2, int i3, float f) {
        this.enabled = z;
        this.baseColor = i;
        this.overlayColor = i2;
        this.matchAlpha = i3;
        this.scale = f;
    }

    /**
     * The alpha is forced to 255 before comparing, so a translucent color still matches; for
     * example 0x80FF0000 is compared as 0xFFFF0000. Colors that don't match, and every color when
     * disabled, come back unchanged.
     */
    public final int adjust(int n, float f) {
        if (enabled && ColorUtils.setAlphaComponent(n, 255) == matchAlpha) {
            return blend(n, f);
        }
        return n;
    }

    public final int blend(int color, float intensity) {
        try {
            Object[] check;
            loaded: {
                stale: {
                    // The stored result is reused while its timestamp is recent enough.
                    try {
                        long cachedAt = ((Class) RuntimeClasses.load((char) (6360
                                - (ViewConfiguration.getEdgeSlop() >> 16)), 28 - TextUtils.indexOf("", "", 0),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 104))
                                .getField(buildKey((byte) (keyLength + 3), (byte) keyBytes[40], (byte) keyBytes[14])).getLong(null);
                        // A stored time of -1 means nothing has been cached yet, so control goes
                        // to the refresh path.
                        if (cachedAt == -1L) {
                            break stale;
                        }
                        int classKey = ViewConfiguration.getFadingEdgeLength() >> 16;
                        char[] className = {};
                        Object[] classOut = new Object[1];
                        decode(classKey, className, classOut);
                        Class<?> clockClass = Class.forName((String) classOut[0]);
                        int methodKey = Color.argb(0, 0, 0, 0);
                        char[] methodName = {};
                        Object[] methodOut = new Object[1];
                        decode(methodKey, methodName, methodOut);
                        // The cached result counts as stale once the stored time plus 1937 is less
                        // than the value returned by the clock method that decode names.
                        if (cachedAt + 1937L < ((Long) clockClass.getDeclaredMethod((String) methodOut[0]).invoke(null)).longValue()) {
                            break stale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    char holderKey = (char) (6360 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                    int holderLength = 28 - TextUtils.getCapsMode("", 0, 0);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class holder = (Class) RuntimeClasses.load(holderKey, holderLength,
                            104 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                    byte[] key = keyBytes;
                    byte start = key[14];
                    // Fresh path: the earlier result array is read back from the holder's static
                    // field without running the check again.
                    check = (Object[]) holder.getField(buildKey(start, start, (byte) -key[5])).get(null);
                    break loaded;
                }
                // Refresh the result and store it together with the current time.
                try {
                    // Invokes the check with the color as its only argument and expects an Object
                    // array back.
                    Object[] args = {color};
                    check = (Object[]) ((Class) RuntimeClasses.load((char) (AndroidCharacter.getMirror('0')
                            + 6312), 28 - (ViewConfiguration.getJumpTapTimeout() >> 16), 104 - View.resolveSize(0, 0)))
                            .getMethod(buildKey((byte) keyBytes[52], (byte) 29, (byte) keyBytes[29]), int.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflective calls wrap the callee's exception, so the cause, when present, is
                    // rethrown in place of the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class holder = (Class) RuntimeClasses.load((char) ((zoomTimeout < 0L ? -1
                        : zoomTimeout == 0L ? 0 : 1) + 6359), 28 - (KeyEvent.getMaxKeyCode() >> 16),
                        (byte) KeyEvent.getModifierMetaStateMask() + 105);
                byte[] key = keyBytes;
                byte start = key[14];
                // The new result goes into the same static field that the fresh path reads.
                holder.getField(buildKey(start, start, (byte) -key[5])).set(null, check);
                long now;
                try {
                    int classKey = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                    char[] className = {};
                    Object[] classOut = new Object[1];
                    decode(classKey, className, classOut);
                    Class<?> clockClass = Class.forName((String) classOut[0]);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int methodKey = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
                    char[] methodName = {};
                    Object[] methodOut = new Object[1];
                    decode(methodKey, methodName, methodOut);
                    now = ((Long) clockClass.getDeclaredMethod((String) methodOut[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long nowBoxed = now;
                Class timeHolder = (Class) RuntimeClasses.load((char) ((android.os.Process.myTid()
                        >> 22) + 6360), KeyEvent.getDeadChar(0, 0) + 28,
                        104 - (ViewConfiguration.getPressedStateDuration() >> 16));
                byte fieldStart = (byte) (keyLength + 3);
                byte[] fieldKey = keyBytes;
                // Stores the refresh time that the next call compares against.
                timeHolder.getField(buildKey(fieldStart, (byte) fieldKey[40], (byte) fieldKey[14])).set(null, nowBoxed);
            }
            // Elements 0 and 1 of the result each hold an int array, and only the first int of
            // each is compared.
            int expected = ((int[]) check[1])[0];
            int actual = ((int[]) check[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) check[2]);
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
            }
            // Overlay strength grows logarithmically with the intensity relative to the scale.
            float pow = 0.0f;
            // pow stays 0 unless both scale and intensity are positive. For example, intensity
            // equal to scale gives log1p(1) ≈ 0.693, times 4.5 plus 2 ≈ 5.12, divided by 100 ≈
            // 0.0512. The cap of 1.0 is reached only once log1p exceeds about 21.8.
            if (!(this.scale <= 0.0f || intensity <= 0.0f)) {
                pow = Math.min((((float) Math.log1p((double) (intensity / this.scale))) * 4.5f + 2.0f) / 100.0f, 1.0f);
            }
            // The caller's alpha is saved and restored at the end, so compositing runs on an
            // opaque copy while the result keeps the original transparency.
            int alpha = Color.alpha(color);
            int opaque = ColorUtils.setAlphaComponent(color, 255);
            // The base color's own alpha is scaled by pow; with an opaque base and pow 0.0512 it
            // is drawn at round(255 × 0.0512) = 13.
            int blended = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.baseColor, Math.round(((float) Color.alpha(this.baseColor)) * pow)), opaque);
            // The overlay is added only when some base tint was applied and the overlay color is
            // non-zero.
            if (pow > 0.0f && this.overlayColor != 0) {
                blended = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.overlayColor, overlayAlpha), blended);
            }
            return ColorUtils.setAlphaComponent(blended, alpha);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Transforms the input with the seed-derived value and the key. From index 4 on, each char is
     * XORed with one of the first four chars (index mod 4) and with its offset from 4 times that
     * seed-derived value. The text after the first four chars is stored in objArr[0].
     */
    private static void decode(int i, char[] cArr, Object[] objArr) {
        CipherState state = new CipherState();
        char[] chars = CipherState.transform(seed ^ 0x32060c121826974fL, cArr, i);
        state.index = 4;
        while (state.index < chars.length) {
            state.offset = state.index - 4;
            chars[state.index] = (char) (int) (chars[state.index] ^ chars[state.index % 4]
                    ^ state.offset * (seed ^ 0x32060c121826974fL));
            state.index++;
        }
        objArr[0] = new String(chars, 4, chars.length - 4);
    }

    /**
     * Produces 34 - i2 bytes. The first byte is i + 65, and each later byte is the previous one
     * minus (the next keyBytes value + 1), reading from index s*3+4 onward. new String(byte[],
     * int) uses 0 as every char's high byte, so each byte becomes one char.
     */
    private static String buildKey(int i, int i2, short s) {
        int current = i + 65;
        byte[] data = keyBytes;
        int n = 34 - i2;
        int position = s * 3 + 4;
        byte[] out = new byte[n];
        done: {
            int written;
            int length;
            if (data == null) {
                written = 0;
                length = n;
            } else {
                int first = 0;
                written = first + 1;
                out[first] = (byte) current;
                if (written == n) {
                    break done;
                }
                byte next = data[position];
                length = n;
                n = next;
            }
            while (true) {
                current = current + -n - 1;
                int slot = written;
                position++;
                written = slot + 1;
                out[slot] = (byte) current;
                if (written == length) {
                    break;
                }
                n = data[position];
            }
        }
        return new String(out, 0);
    }

    /**
     * Runs from the static initializer, so seed is set before any instance can reach decode.
     */
    static void initSeed() {
        seed = 8329413274132689435L;
    }

    /**
     * The inferred generic throwable type lets checked exceptions from reflection leave blend
     * undeclared; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
