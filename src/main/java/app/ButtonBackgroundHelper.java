/*
 * Builds and keeps updated the layered background of a MaterialButton: a filled shape with the
 * configured tint and stroke, a transparent shape beneath it carrying a second stroke, and a
 * ripple or ripple-tinted mask, all inset by four margins. createBackground assembles the stack
 * and records it in backgroundLayers, and getShapeDrawable and getMaskDrawable later pull layers
 * back out by fixed index, so updateStroke, applyShapeAppearance and the elevation step in
 * updateVerticalInsets act only after a background has been built. Before building,
 * createBackground runs a reflective check whose class and member names come from the static
 * decoding helpers and whose state is cached in static fields of a dynamically loaded class.
 * IS_LOLLIPOP picks between a RippleDrawable wrapper and a plain three-layer list.
 */
package app;
import o.LoopCounter;
import o.ClassDecoder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public final class ButtonBackgroundHelper {
    /**
     * Character table read by decodeString, indexed from the offset passed in; filled by
     * initCipher.
     */
    private static char[] cipherChars;
    /**
     * Mixed into every character decodeString produces, scaled by the character's position.
     */
    private static long cipherKey;
    public static final byte[] cipherDataD = {};
    public static final int cipherParamD;
    /**
     * Byte table walked as a running sum by decryptFieldName.
     */
    public static final byte[] cipherDataA;
    public static final int cipherParamA;
    /**
     * Byte table walked by decodeBytes, and also the source of several offset, length and seed
     * arguments passed to it.
     */
    private static byte[] cipherDataB;
    public static final int cipherParam;
    /**
     * Decides the layer structure that both createBackground and the index-based lookups expect,
     * so it must not change after a background exists.
     */
    public static final boolean IS_LOLLIPOP;
    /**
     * Supplies the context for theme lookups and receives the built background and the adjusted
     * padding.
     */
    public final MaterialButton button;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public ColorStateList backgroundTint;
    /**
     * When true the lower layer's stroke takes a theme color; when false its stroke color is 0,
     * which is fully transparent.
     */
    boolean strokeUsesSurfaceColor = false;
    public int styleValue;
    /**
     * Together with the other three insets, handed to the InsetDrawable at build time, so changing
     * them has no visual effect until createBackground runs again.
     */
    public int insetRight;
    public int insetTop;
    /**
     * Applied to both shape layers, so the lower stroke always matches the width of the main
     * stroke.
     */
    public int strokeWidth;
    public int insetBottom;
    /**
     * Reapplied to the main shape after updateVerticalInsets rebuilds the background.
     */
    public int elevation;
    public int insetLeft;
    public PorterDuff.Mode backgroundTintMode;
    /**
     * When true, updateVerticalInsets leaves the button's background alone and only shifts its
     * padding.
     */
    public boolean backgroundOverwritten = false;
    public boolean extraOptionEnabled = false;
    public boolean optionEnabled;
    public ShapeAppearance shapeAppearanceModel;
    /**
     * Replaced on every createBackground call; on API 21+ it is the ripple mask, below that it is
     * the top layer of the list.
     */
    public Drawable maskDrawable;
    /**
     * On API 21+ this is the RippleDrawable itself; below that it is the three-layer list, not the
     * InsetDrawable that createBackground returns.
     */
    private LayerDrawable backgroundLayers;

    static {
        cipherParamD = 159;
        cipherDataA = new byte[]{};
        cipherParamA = 70;
        cipherDataB = new byte[]{};
        cipherParam = 55;
        // Must run before any call to decodeString, which reads cipherChars and cipherKey.
        initCipher();
        // Evaluated once at class load.
        IS_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Stores references only; nothing is drawn until createBackground runs, and until then the
     * layer lookups return null.
     */
    public ButtonBackgroundHelper(MaterialButton materialButton, ShapeAppearance shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    public final Drawable createBackground() {
        try {
            // Runtime integrity check: throws when the two recorded check values differ.
            integrityCheck: {
                Object[] checkState;
                stateLoaded: {
                    reloadState: {
                        try {
                            // Thread priority lies between -20 and 19, so adding 20 and shifting
                            // right by 6 gives 0, leaving a fixed key; the other platform calls in
                            // these arguments likewise reduce to fixed values for normal returns.
                            char classKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 55580);
                            int classLength = 14 - Color.green(0);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Class stateClass = (Class) ClassDecoder.loadClass(classKey, classLength,
                                    133 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
                            byte nameOffset = (byte) (cipherDataA[14] + 1);
                            byte nameSeed = (byte) cipherDataA[14];
                            // A cached long is read from a static field of the loaded class; -1
                            // means nothing is cached and sends control to the recompute path
                            // below.
                            long storedValue = stateClass.getField(decryptFieldName(nameOffset, nameSeed, (byte) (nameSeed + 1))).getLong(null);
                            if (storedValue == -1L) {
                                break reloadState;
                            }
                            int valueClassLength = 22 - KeyEvent.getDeadChar(0, 0);
                            int valueClassOffset = TextUtils.getOffsetAfter("", 0);
                            char valueClassKey = (char) (30281 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            Object[] valueClassName = new Object[1];
                            decodeString(valueClassLength, valueClassOffset, valueClassKey, valueClassName);
                            Class<?> valueClass = Class.forName((String) valueClassName[0]);
                            int valueMethodLength = 14 - TextUtils.lastIndexOf("", '0');
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int valueMethodOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21;
                            char valueMethodKey = (char) (-1 - android.os.Process.getGidForName(""));
                            Object[] valueMethodName = new Object[1];
                            decodeString(valueMethodLength, valueMethodOffset, valueMethodKey, valueMethodName);
                            // The cache counts as stale once the current value exceeds the stored
                            // one by more than 2020: stored 1000 with current 3500 gives 3020 <
                            // 3500 and recomputes, while current 2500 falls through to reuse the
                            // cached state.
                            if (storedValue + 2020L < ((Long) valueClass.getDeclaredMethod((String) valueMethodName[0]).invoke(null)).longValue()) {
                                break reloadState;
                            }
                        } catch (Exception e) {
                            // Any reflective failure on this path becomes a RuntimeException with
                            // no message and no cause.
                            throw new RuntimeException();
                        }
                        // Reuse path: reads the cached Object[] state from another static field of
                        // the same class and jumps straight to the comparison.
                        Class stateClass = (Class) ClassDecoder.loadClass((char) (TextUtils.lastIndexOf("",
                                '0', 0) + 55581), (android.os.Process.myTid() >> 22) + 14,
                                132 - TextUtils.indexOf("", "", 0, 0));
                        byte[] keyData = cipherDataA;
                        checkState = (Object[]) stateClass.getField(decryptFieldName((byte) -keyData[14], (byte) 26, (byte) -keyData[14])).get(null);
                        break stateLoaded;
                    }
                    // Recompute path: a Context is fetched by invoking a static no-argument method
                    // found by name, then narrowed to its application context.
                    int contextClassLength = 26 - Color.green(0);
                    int contextClassOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 37;
                    char contextClassKey = (char) (63332 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                    Object[] contextClassName = new Object[1];
                    decodeString(contextClassLength, contextClassOffset, contextClassKey, contextClassName);
                    Class<?> contextClass = Class.forName((String) contextClassName[0]);
                    float length = PointF.length(0.0F, 0.0F);
                    int contextMethodLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 18;
                    int contextMethodOffset = 63 - View.getDefaultSize(0, 0);
                    char contextMethodKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    Object[] contextMethodName = new Object[1];
                    decodeString(contextMethodLength, contextMethodOffset, contextMethodKey, contextMethodName);
                    Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without any context the check is skipped completely and the background is
                    // built as usual.
                    if (context == null) {
                        break integrityCheck;
                    }
                    int instanceCode;
                    try {
                        // Derives an int from this helper instance through a static method that
                        // takes a single Object.
                        Object[] codeArgs = {this};
                        byte nameOffset = (byte) cipherDataB[25];
                        byte nameSeed = (byte) -cipherDataB[32];
                        Object[] codeClassName = new Object[1];
                        decodeBytes(nameOffset, (byte) nameOffset, nameSeed, codeClassName);
                        Class<?> codeClass = Class.forName((String) codeClassName[0]);
                        byte methodOffset = (byte) -cipherDataB[31];
                        byte methodLength = (byte) cipherDataB[25];
                        Object[] codeMethodName = new Object[1];
                        decodeBytes(methodOffset, methodLength, (byte) (methodLength | 8), codeMethodName);
                        instanceCode = (Integer) codeClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs);
                    } catch (Throwable e) {
                        // Reflection wraps thrown exceptions, so the cause is rethrown when
                        // present and the original exception reaches the caller; the outer catch
                        // passes it on unchecked.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments are filled in the order context, instance code, constant 4,
                        // matching the parameter types built below: a class resolved by name, then
                        // int, int.
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = instanceCode;
                        checkArgs[0] = context;
                        Class<?> checkClass = Class.forName(decryptName((byte) -cipherDataD[1], (byte) cipherDataD[14], (byte) cipherDataD[17]));
                        String checkMethod = decryptName((byte) -cipherDataD[17], (byte) cipherDataD[17], (byte) cipherDataD[14]);
                        Class[] parameterTypes = new Class[3];
                        byte typeOffset = (byte) (cipherParam & 0xed);
                        byte typeLength = (byte) cipherDataB[9];
                        byte typeSeed = (byte) cipherDataB[25];
                        Object[] typeName = new Object[1];
                        decodeBytes(typeOffset, typeLength, typeSeed, typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        checkState = (Object[]) checkClass.getMethod(checkMethod, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class storeClass = (Class) ClassDecoder.loadClass((char) ((android.os.Process.myPid()
                            >> 22) + 55580), 14 - KeyEvent.getDeadChar(0, 0), KeyEvent.getDeadChar(0, 0) + 132);
                    byte[] keyData = cipherDataA;
                    // The fresh state is cached first, and the current value is stored after it,
                    // so a later call within the 2020 window takes the reuse path.
                    storeClass.getField(decryptFieldName((byte) -keyData[14], (byte) 26, (byte) -keyData[14])).set(null, checkState);
                    long currentValue;
                    try {
                        int valueClassLength = TextUtils.getOffsetBefore("", 0) + 22;
                        int valueClassOffset = KeyEvent.getMaxKeyCode() >> 16;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        char valueClassKey = (char) (30281 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                        Object[] valueClassName = new Object[1];
                        decodeString(valueClassLength, valueClassOffset, valueClassKey, valueClassName);
                        Class<?> valueClass = Class.forName((String) valueClassName[0]);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int valueMethodLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 16;
                        int valueMethodOffset = 22 - (KeyEvent.getMaxKeyCode() >> 16);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        char valueMethodKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
                        Object[] valueMethodName = new Object[1];
                        decodeString(valueMethodLength, valueMethodOffset, valueMethodKey, valueMethodName);
                        currentValue = ((Long) valueClass.getDeclaredMethod((String) valueMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long boxedValue = currentValue;
                    char valueFieldKey = (char) (TextUtils.indexOf("", "", 0) + 55580);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class valueFieldClass = (Class) ClassDecoder.loadClass(valueFieldKey,
                            14 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            132 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    byte[] fieldKeyData = cipherDataA;
                    byte nameOffset = (byte) (fieldKeyData[14] + 1);
                    byte nameSeed = (byte) fieldKeyData[14];
                    valueFieldClass.getField(decryptFieldName(nameOffset, nameSeed, (byte) (nameSeed + 1))).set(null, boxedValue);
                }
                // Slots 0 and 1 of the state are int arrays, and only their first elements are
                // compared.
                int expected = ((int[]) checkState[1])[0];
                int actual = ((int[]) checkState[0])[0];
                if (actual != expected) {
                    // On a mismatch the state is passed to two static methods on dynamically
                    // loaded classes, their results are collected, and a RuntimeException carrying
                    // the actual value as its message ends the call, so no background is built.
                    List results = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] callArgs = {checkState};
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        firstResult = ((Class) ClassDecoder.loadClass((char) (1
                                - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                34 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                1329 - ExpandableListView.getPackedPositionChild(0L))).getMethod("read", Object[].class)
                                .invoke(null, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(firstResult);
                    Object secondResult;
                    try {
                        Object[] callArgs = {checkState};
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        secondResult = ((Class) ClassDecoder.loadClass((char) ((elapsedRealtimeNanos < 0L
                                ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                                34 - ExpandableListView.getPackedPositionType(0L),
                                View.resolveSizeAndState(0, 0, 0) + 1330))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(secondResult);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // Main layer: the tint list is always applied, while a null tint mode leaves the
            // drawable's own mode in place.
            ShapedDrawable background = new ShapedDrawable(this.shapeAppearanceModel);
            background.initialize(this.button.getContext());
            DrawableTintHelper.setTintList(background, this.backgroundTint);
            PorterDuff.Mode mode = this.backgroundTintMode;
            if (mode != null) {
                DrawableTintHelper.setTintMode(background, mode);
            }
            float width = this.strokeWidth;
            ColorStateList color = this.strokeColor;
            // Width is set directly and followed by invalidateSelf; the color check compares
            // ColorStateList references, not contents, and only a new reference triggers
            // onStateChange to re-resolve the stroke for the current state.
            background.drawableState.strokeWidth = width;
            background.invalidateSelf();
            if (background.drawableState.strokeColor != color) {
                background.drawableState.strokeColor = color;
                background.onStateChange(background.getState());
            }

            ShapedDrawable surfaceBackground = new ShapedDrawable(this.shapeAppearanceModel);
            // A tint of 0 makes the fill transparent, so only this layer's stroke can show.
            surfaceBackground.setTint(0);
            float surfaceWidth = this.strokeWidth;
            int surfaceColor;
            if (this.strokeUsesSurfaceColor) {
                View view = this.button;
                // 2130968833 is a theme color attribute
                surfaceColor = ThemeColors.Companion.resolveColor(view.getContext(),
                        2130968833, view.getClass().getCanonicalName());
            } else {
                surfaceColor = 0;
            }
            surfaceBackground.drawableState.strokeWidth = surfaceWidth;
            surfaceBackground.invalidateSelf();
            // The resolved int is wrapped in a single-color list; with strokeUsesSurfaceColor
            // false this is color 0, a transparent stroke of the same width.
            ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
            if (surfaceBackground.drawableState.strokeColor != surfaceStroke) {
                surfaceBackground.drawableState.strokeColor = surfaceStroke;
                surfaceBackground.onStateChange(surfaceBackground.getState());
            }
            if (IS_LOLLIPOP) {
                // The mask gets tint -1, all bits set, which is opaque white; the ripple uses the
                // mask's shape and opacity to clip, not its color.
                DrawableTintHelper.setTint(this.maskDrawable = new ShapedDrawable(this.shapeAppearanceModel), -1);
                ColorStateList rippleColors = RippleColors.Converter.toRippleColor(this.rippleColor);
                // The lower layer comes first in the array, so the main shape is drawn over it.
                Drawable[] layerList = {surfaceBackground, background};
                LayerDrawable layerDrawable = new LayerDrawable(layerList);
                // The RippleDrawable is both stored and returned, and its first layer is the
                // InsetDrawable that getShapeDrawable digs through.
                return this.backgroundLayers = new RippleDrawable(rippleColors,
                        new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop,
                        this.insetRight, this.insetBottom), this.maskDrawable);
            }
            // Below API 21 there is no RippleDrawable, so a shaped drawable tinted with the
            // converted ripple colors becomes the topmost layer instead.
            DrawableTintHelper.setTintList(this.maskDrawable = new RippleShapeDrawable(this.shapeAppearanceModel),
                    RippleColors.Converter.toRippleColor(this.rippleColor));
            Drawable[] layerList = {surfaceBackground, background, this.maskDrawable};
            // The unwrapped list is stored so that layer indexes 0, 1 and 2 map directly to lower
            // layer, main shape and mask.
            LayerDrawable layerDrawable = this.backgroundLayers = new LayerDrawable(layerList);
            return new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop,
                    this.insetRight, this.insetBottom);
        } catch (Throwable undeclared$) {
            // Passes any throwable from the check, checked ones included, out of this method
            // without declaring it.
            throw rethrow(undeclared$);
        }
    }

    /**
     * Repeats the stroke steps of createBackground on the existing layers instead of rebuilding;
     * the lower layer is touched only when the main layer exists.
     */
    public final void updateStroke() {
        ShapedDrawable background;
        ShapedDrawable surfaceBackground;
        // Stays 0, a transparent stroke, unless strokeUsesSurfaceColor asks for the theme color.
        int value = 0;
        background = getShapeDrawable(false);
        surfaceBackground = getShapeDrawable(true);
        if (background != null) {
            float f;
            ColorStateList color;
            f = this.strokeWidth;
            color = this.strokeColor;
            background.drawableState.strokeWidth = f;
            background.invalidateSelf();
            if (background.drawableState.strokeColor != color) {
                background.drawableState.strokeColor = color;
                background.onStateChange(background.getState());
            }
            if (surfaceBackground != null) {
                float f2 = this.strokeWidth;
                if (this.strokeUsesSurfaceColor) {
                    View view = this.button;
                    value = ThemeColors.Companion.resolveColor(view.getContext(), 2130968833, view.getClass().getCanonicalName());
                }

                surfaceBackground.drawableState.strokeWidth = f2;
                surfaceBackground.invalidateSelf();
                ColorStateList surfaceStroke = ColorStateList.valueOf(value);
                if (surfaceBackground.drawableState.strokeColor != surfaceStroke) {
                    surfaceBackground.drawableState.strokeColor = surfaceStroke;
                    surfaceBackground.onStateChange(surfaceBackground.getState());
                }
            }
        }
    }

    /**
     * Index 1 holds the main shape and index 0 the lower layer in both layouts; for example
     * surface false on API 21+ returns ripple layer 0, unwrapped to its LayerDrawable, then layer
     * 1. Returns null before any background is built.
     */
    public final ShapedDrawable getShapeDrawable(boolean surface) {
        LayerDrawable layers = this.backgroundLayers;
        if (layers != null && layers.getNumberOfLayers() > 0) {
            if (IS_LOLLIPOP) {
                return (ShapedDrawable) ((LayerDrawable) ((InsetDrawable) this.backgroundLayers.getDrawable(0))
                        .getDrawable()).getDrawable(!surface ? 1 : 0);
            }
            return (ShapedDrawable) this.backgroundLayers.getDrawable(!surface ? 1 : 0);
        }
        return null;
    }

    /**
     * Updates each existing layer in place; the stored shapeAppearanceModel field is left as it
     * is, so a later createBackground uses whatever model that field holds.
     */
    public final void applyShapeAppearance(ShapeAppearance shapeAppearanceModel) {
        if (this.getShapeDrawable(false) != null) {
            this.getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (this.getShapeDrawable(true) != null) {
            this.getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (this.getMaskDrawable() != null) {
            this.getMaskDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * With more than two layers this is the pre-Lollipop list and the mask is layer 2; otherwise
     * it is the RippleDrawable, whose second layer holds the mask passed to its constructor.
     */
    private Shapeable getMaskDrawable() {
        LayerDrawable layers = this.backgroundLayers;
        if (layers != null && layers.getNumberOfLayers() > 1) {
            if (this.backgroundLayers.getNumberOfLayers() > 2) {
                return (Shapeable) this.backgroundLayers.getDrawable(2);
            }
            return (Shapeable) this.backgroundLayers.getDrawable(1);
        }
        return null;
    }

    /**
     * Padding is captured before the insets change, and each vertical padding moves by the inset
     * delta: paddingTop 10, old insetTop 4 and new top 6 give 10 + 6 - 4 = 12, so the content
     * keeps its position relative to the inset background.
     */
    public final void updateVerticalInsets(int top, int bottom) {
        int paddingStart = ViewPaddingHelper.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewPaddingHelper.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // The insets are fixed inside the InsetDrawable, so a rebuild is the only way to apply
        // them; the new main shape then needs its elevation set again.
        if (!this.backgroundOverwritten) {
            this.button.setInternalBackground(this.createBackground());
            ShapedDrawable background = this.getShapeDrawable(false);
            if (background != null) {
                background.setElevation(this.elevation);
            }
        }

        ViewPaddingHelper.setPaddingRelative(this.button, paddingStart, paddingTop + top - oldInsetTop, paddingEnd, paddingBottom + bottom - oldInsetBottom);
    }

    /**
     * For position i it reads cipherChars[offset + i], XORs it with a fixed 64-bit mask and
     * narrows it to a char, then XORs in i times the mask XOR cipherKey, and the key; the final
     * narrowing keeps only the low 16 bits. Offset plus length must stay within cipherChars.
     */
    private static void decodeString(int length, int offset, char key, Object[] out) {
        LoopCounter counter = new LoopCounter();
        long[] values = new long[length];
        counter.index = 0;
        while (counter.index < length) {
            values[counter.index] = (char) (int) (cipherChars[counter.index + offset] ^ 0xa1460f7d1c368daaL)
                    ^ counter.index * (0xa1460f7d1c368daaL ^ cipherKey) ^ key;
            counter.index++;
        }
        char[] chars = new char[length];
        counter.index = 0;
        while (counter.index < length) {
            chars[counter.index] = (char) (int) values[counter.index];
            counter.index++;
        }

        out[0] = new String(chars);
    }

    /**
     * Produces 28 - 23 * lengthCode bytes as a running sum: the first is seed * 37 + 82, and each
     * later one adds the next table byte, beginning at offset + 5 because index is advanced before
     * each read. Bytes become chars through the String(byte[], int) constructor with high byte 0,
     * so each char equals its byte taken as unsigned.
     */
    private static String decryptFieldName(int lengthCode, byte offset, short seed) {
        int length = 28 - lengthCode * 23;
        int value = seed * 37 + 82;
        int index = offset + 4;
        byte[] data = cipherDataA;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos;
        if (data == null) {
            pos = 0;
            value = last + value;
        } else {
            pos = 0;
        }

        while (true) {
            result[pos] = (byte) value;
            index++;
            if (pos == last) {
                return new String(result, 0);
            }
            pos++;
            value = data[index] + value;
        }
    }

    private static String decryptName(short offset, int lengthCode, short seed) {
        // Length is 31 - 3 * lengthCode, so lengthCode 2 gives 25; the first byte is seed * 29 +
        // 82, and each later one subtracts the next table byte plus 1, starting from table
        // position offset + 5.
        int length = 31 - lengthCode * 3;
        int index = offset + 4;
        int value = seed * 29 + 82;
        byte[] data = cipherDataD;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos;
        if (data == null) {
            pos = 0;
            value = value + -index - 1;
        } else {
            pos = 0;
        }

        while (true) {
            index++;
            result[pos] = (byte) value;
            if (pos == last) {
                return new String(result, 0);
            }
            pos++;
            value = value + -data[index] - 1;
        }
    }

    /**
     * Length is 7 * lengthCode + 16, so lengthCode 2 gives 30; the first byte is seed + 97, and
     * each later one subtracts the next table byte plus 4, reading from position 41 - offset
     * onward.
     */
    private static void decodeBytes(short offset, short lengthCode, int seed, Object[] out) {
        int value = seed + 97;
        int length = lengthCode * 7 + 16;
        byte[] data = cipherDataB;
        int index = 40 - offset;
        byte[] result = new byte[length];
        int pos;
        if (data == null) {
            pos = 0;
            value = length - value - 4;
        } else {
            pos = 0;
        }

        while (true) {
            int next = pos + 1;
            result[pos] = (byte) value;
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            byte step = data[index];
            pos = next;
            value = value - step - 4;
        }
    }

    /**
     * Provides the key and character table read by decodeString; the static initializer calls it
     * before IS_LOLLIPOP is set.
     */
    static void initCipher() {
        cipherKey = 2040253062031619461L;
        cipherChars = new char[]{};
    }

    /**
     * The cast to the type variable is erased at run time, so the original throwable is thrown as
     * is while the compiler treats it as unchecked; the RuntimeException return type only lets
     * callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
