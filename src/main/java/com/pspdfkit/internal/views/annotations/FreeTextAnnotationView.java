/*
 * Displays a free-text annotation as a view group with two children: a content view `d` that
 * renders the text and an overlay view `k` stretched over the whole bounds, while this parent
 * draws the border and fill itself. Setting an annotation hands it to both children, then applies
 * scale and rotation to the content view and rebuilds the paints and border appearance. Measuring
 * and layout size the content view from the annotation's content size or bounding box, less edge
 * insets, and center it. The page matrix and zoom received in `a(Matrix, float)` are stored and
 * reused by the scale math in layout, drawing and transforms. When the content view reports `o()`,
 * measuring switches from natural size to fitting the content into the measured bounds. Two
 * methods first run a reflective check that compares two cached or freshly computed integers and
 * throws on mismatch.
 */
package com.pspdfkit.internal.views.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.ck;
import com.pspdfkit.internal.j2;
import com.pspdfkit.internal.n8;
import com.pspdfkit.internal.p8;
import com.pspdfkit.internal.wp;
import com.pspdfkit.internal.xk;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

import shared.BorderConfiguration;
import o.ChecksumMismatch;
import o.ClassRegistry;
import shared.ContentViewDependency;
import o.DecodeState;
import shared.PdfContext;

/**
 * Most of the `a<FreeTextAnnotation>` and `xk` methods forward to the content view, and the
 * overlay view receives the same refresh, reset and recycle calls where the code shows them.
 */
public class FreeTextAnnotationView extends ViewGroup implements a<FreeTextAnnotation>, xk {

    /**
     * Static tables and keys below are read by the string decode helpers at the end of the class.
     */
    public static final byte[] SECONDARY_TABLE = {};
    public static final int SECONDARY_TABLE_SEED;
    public static final byte[] PRIMARY_TABLE;
    public static final int PRIMARY_TABLE_SEED;
    /**
     * Byte table read by decodeFromLookupTable, indexed from keys taken out of the same table.
     */
    private static byte[] lookupTable;
    public static final int LOOKUP_TABLE_SEED;
    /**
     * Tells decodeFromCharTable to read its byte-array input; callers pass only a byte array and
     * null for the other two inputs.
     */
    private static boolean useByteInput;
    private static char[] charTable;
    private static boolean useCharInput;
    /**
     * XORed with a 64-bit constant in decodeFromCharTable to form the key subtracted from every
     * decoded char.
     */
    private static int charTableKey;

    static {
        SECONDARY_TABLE_SEED = 43;
        PRIMARY_TABLE = new byte[]{};
        PRIMARY_TABLE_SEED = 215;
        lookupTable = new byte[]{};
        LOOKUP_TABLE_SEED = 93;
        useByteInput = true;
        charTable = new char[]{};
        useCharInput = true;
        charTableKey = 277481568;
    }
    
    /**
     * Last page-to-screen matrix passed to a(Matrix, float). It starts as identity and is given to
     * the content view in the constructor. `wp.a(1.0f, pageMatrix)` turns it into the page zoom
     * factor used for insets, strokes and scale.
     */
    private final Matrix pageMatrix = new Matrix();
    
    /**
     * Renders the annotation text and owns the annotation. Its `o()` flag picks the measuring
     * strategy and decides whether zoom changes are forwarded to it at once.
     */
    @NonNull
    private final d contentView;
    
    /**
     * Laid out over the full bounds of this view at (0, 0, width, height), and drawn above the
     * content view because it is added second.
     */
    @NonNull
    private final k overlayView;
    
    @NonNull
    private final PdfConfiguration configuration;
    
    /**
     * Reused output rectangle for the annotation bounding box, shared by computeContentSize and
     * computeScale to avoid an allocation per call.
     */
    private final RectF boundsRect = new RectF();
    
    /**
     * Reused rectangle that getContentSize fills; computeContentSize allocates a new one only when
     * it must swap width and height.
     */
    private final RectF contentSizeRect = new RectF();
    
    /**
     * Zoom stored by a(Matrix, float) and replayed to the content view in f() when it accepts a
     * deferred zoom update.
     */
    private float zoom;
    
    @Nullable
    private ck appearance;
    
    @NonNull
    private BlendMode blendMode = BlendMode.NORMAL;
    
    @NonNull
    private Paint blendPaint = new Paint();
    
    @NonNull
    private final Rect visibleRect = new Rect();
    
    @NonNull
    private final Matrix rotationMatrix = new Matrix();
    
    @NonNull
    private final List<PointF> corners = new ArrayList<>();
    
    @NonNull
    private final Paint borderPaint = new Paint();
    
    @NonNull
    private final Paint fillPaint = new Paint();
    
    /**
     * Children are added in a fixed order, content first and overlay second, so ViewGroup draws
     * the overlay over the text.
     */
    public FreeTextAnnotationView(@NonNull Context context, @NonNull ContentViewDependency dependency, @NonNull PdfConfiguration configuration, @NonNull PdfContext pdfContext) {
        super(context);
        this.configuration = configuration;
        contentView = new d(context, dependency, configuration, pdfContext);
        // The content view starts with the identity page matrix and zoom 1 until a(Matrix, float)
        // supplies real values.
        contentView.a(pageMatrix, 1.0f);
        // This parent draws the background and applies alpha through setAlpha in updateAppearance.
        // The content view's own alpha and background are turned off so neither is applied twice.
        contentView.setApplyAnnotationAlpha(false);
        contentView.setDrawBackground(false);
        addView(contentView);

        overlayView = new k(context, configuration);
        addView(overlayView);

        // ViewGroup sets will-not-draw by default, which can skip draw(). Clearing it keeps the
        // overridden draw() with its blend layer, and the background color, on the draw path.
        setWillNotDraw(false);

        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Init the corners.
        for (int i = 0; i < 4; i++) {
            corners.add(new PointF());
        }
    }
    
    /**
     * Here we determine how the content will be measured.
     * The width and height are set exactly to the content size of the annotation, reduced by its insets.
     */
    private void measureContent() {
        // Reflection below can throw checked throwables. The outer catch rethrows them unchanged
        // through sneakyThrow, since this method declares none.
        try {
            // Integrity check: compare the cached or freshly computed values.
            verify: {
                // The check first tries a cached result. A static long stamp is read from a class
                // resolved through ClassRegistry.lookup. If the stamp is present and fresh, a
                // cached Object[] is read from a second static field. Otherwise the array is
                // recomputed and stored along with a new stamp.
                Object[] checksums;
                loadChecksums: {
                    byte nameKey0;
                    byte nameKey1;
                    byte nameKey2;
                    readCache: {
                        try {
                            // Any failure while reading the stamp or the current clock value
                            // surfaces as a RuntimeException with no message or cause.
                            char classKey = (char) (6360 - Color.alpha(0));
                            int classIndex = (ViewConfiguration.getFadingEdgeLength() >> 16) + 28;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class cacheClass = (Class) ClassRegistry.lookup(classKey, classIndex,
                                    105 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                            nameKey0 = (byte) 30;
                            nameKey1 = (byte) 54;
                            nameKey2 = (byte) 26;
                            long timestamp = cacheClass.getField(decodeFromPrimaryTable(nameKey0, nameKey1, nameKey2)).getLong(null);
                            // A stamp of -1 means nothing is cached yet, so control leaves
                            // readCache and recomputes.
                            if (timestamp == -1L) {
                                break readCache;
                            }
                            int offset = 126 - TextUtils.indexOf("", '0', 0);
                            byte[] encoded = {};
                            Object[] decoded = new Object[1];
                            decodeFromCharTable(offset, encoded, null, null, decoded);
                            Class<?> clockClass = Class.forName((String) decoded[0]);
                            int methodOffset = 127 - ExpandableListView.getPackedPositionGroup(0L);
                            byte[] encodedMethod = {};
                            Object[] decodedMethod = new Object[1];
                            decodeFromCharTable(methodOffset, encodedMethod, null, null, decodedMethod);
                            // The cache is stale once the current value from the reflected static
                            // method exceeds the stamp by more than 1882. With a stamp of 10000, a
                            // current value of 11882 still hits and 11883 recomputes.
                            if (timestamp + 1882L < ((Long) clockClass.getDeclaredMethod((String) decodedMethod[0]).invoke(null)).longValue()) {
                                break readCache;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // On a cache hit the stored array is read and the recompute block is
                        // skipped entirely.
                        Class cacheClass = (Class) ClassRegistry.lookup((char) (KeyEvent.getDeadChar(0,
                                0) + 6360), 28 - (KeyEvent.getMaxKeyCode() >> 16),
                                104 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        byte[] table = PRIMARY_TABLE;
                        checksums = (Object[]) cacheClass.getField(decodeFromPrimaryTable((byte) table[9], (byte) table[43], (byte) 27)).get(null);
                        break loadChecksums;
                    }
                    // Recompute path. A Context comes from a reflected static no-argument method
                    // and is narrowed to its application context.
                    int contextClassOffset = Gravity.getAbsoluteGravity(0, 0) + 127;
                    byte[] encodedClass = {};
                    Object[] decodedClass = new Object[1];
                    decodeFromCharTable(contextClassOffset, encodedClass, null, null, decodedClass);
                    Class<?> contextHolder = Class.forName((String) decodedClass[0]);
                    int contextMethodOffset = TextUtils.lastIndexOf("", '0') + 128;
                    byte[] encodedMethod = {};
                    Object[] decodedMethod = new Object[1];
                    decodeFromCharTable(contextMethodOffset, encodedMethod, null, null, decodedMethod);
                    Context context = (Context) contextHolder.getMethod((String) decodedMethod[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context the whole check is skipped and measuring goes ahead
                    // normally.
                    if (context == null) {
                        break verify;
                    }
                    int instanceCode;
                    // A per-instance int is computed by a reflected static method that takes this
                    // view as its only argument.
                    try {
                        Object[] args = {this};
                        byte key0 = (byte) lookupTable[25];
                        byte key1 = (byte) lookupTable[32];
                        byte key2 = (byte) lookupTable[25];
                        Object[] decoded = new Object[1];
                        decodeFromLookupTable(key0, key1, key2, decoded);
                        Class<?> targetClass = Class.forName((String) decoded[0]);
                        byte methodKey0 = (byte) lookupTable[25];
                        byte methodKey2 = (byte) lookupTable[31];
                        Object[] decodedName = new Object[1];
                        decodeFromLookupTable(methodKey0, (byte) (methodKey0 | 8), methodKey2, decodedName);
                        instanceCode = (Integer) targetClass.getMethod((String) decodedName[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments are placed to match the reflected (Context, int) signature,
                        // with the context first.
                        Object[] args = new Object[2];
                        args[1] = instanceCode;
                        args[0] = context;
                        char classKey = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 6360);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class computeClass = (Class) ClassRegistry.lookup(classKey,
                                28 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                104 - Color.red(0));
                        byte nameKey = (byte) PRIMARY_TABLE[9];
                        checksums = (Object[]) computeClass.getMethod(decodeFromPrimaryTable((byte) 34, nameKey, (byte) nameKey), Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char classKey = (char) (6360 - TextUtils.getCapsMode("", 0, 0));
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class cacheClass = (Class) ClassRegistry.lookup(classKey,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 28,
                            105 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                    byte[] table = PRIMARY_TABLE;
                    // The fresh array goes into the same static field the hit path reads, so calls
                    // inside the freshness window reuse it.
                    cacheClass.getField(decodeFromPrimaryTable((byte) table[9], (byte) table[43], (byte) 27)).set(null, checksums);
                    long longValue;
                    try {
                        // A new stamp is taken from the same reflected clock method that the
                        // freshness test uses.
                        int clockClassOffset = (KeyEvent.getMaxKeyCode() >> 16) + 127;
                        byte[] encodedClock = {};
                        Object[] decodedClock = new Object[1];
                        decodeFromCharTable(clockClassOffset, encodedClock, null, null, decodedClock);
                        Class<?> clockClass = Class.forName((String) decodedClock[0]);
                        int clockMethodOffset = Color.rgb(0, 0, 0) + 16777343;
                        byte[] encodedClockMethod = {};
                        Object[] decodedClockMethod = new Object[1];
                        decodeFromCharTable(clockMethodOffset, encodedClockMethod, null, null, decodedClockMethod);
                        longValue = ((Long) clockClass.getDeclaredMethod((String) decodedClockMethod[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // The stamp is written to the field whose name is built from the same three
                    // keys read at the top, so the next call sees it.
                    Long timestamp = longValue;
                    ((Class) ClassRegistry.lookup((char) (KeyEvent.keyCodeFromString("")
                            + 6360), TextUtils.indexOf("", '0') + 29, Color.blue(0) + 104)).getField(decodeFromPrimaryTable(nameKey0, nameKey1, nameKey2))
                            .set(null, timestamp);
                }
                // Both entries must be int arrays with at least one element. A mismatch aborts
                // measuring with a RuntimeException whose message is the actual value.
                int expected = ((int[]) checksums[1])[0];
                int actual = ((int[]) checksums[0])[0];
                if (actual != expected) {
                    new ChecksumMismatch(actual, expected, 512);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // Measuring proper. Without an annotation the content view is left unmeasured.
            FreeTextAnnotation freeTextAnnotation = getAnnotation();
            if (freeTextAnnotation == null) {
                return;
            }
            // Insets are removed so the content view gets the inner size. With a 200x100 content
            // size and insets of 10 left, 10 right, 5 top and 5 bottom, it measures 180x90.
            Size contentSize = computeContentSize(freeTextAnnotation, true);
            // EXACTLY specs fix the content view to this size whatever constraints the parent has.
            // The int cast truncates, so 180.7 becomes 180.
            int widthSpec = View.MeasureSpec.makeMeasureSpec((int) contentSize.width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec((int) Math.abs(contentSize.height), View.MeasureSpec.EXACTLY);
            contentView.measure(widthSpec, heightSpec);
        } catch (Throwable thrown) {
            // The throwable escapes unwrapped, and callers see the same type the reflection or
            // measuring code threw.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Here we determine how the content will be scaled and measured.
     * We try to scale up the size of the content view so it fills up its parent.
     * Also, we substract the bounding box insets from the size to make sure the annotation fits inside the new bounding box.
     */
    private void fitContentToBounds() {
        // Used instead of measureContent while the content view reports `o()`. It reads this
        // view's measured size, so it must run after this view has been measured.
        FreeTextAnnotation freeTextAnnotation = getAnnotation();
        if (freeTextAnnotation == null) {
            return;
        }
        // Computed with default-constructed insets; this size only feeds the fill scale below.
        final Size contentSize = computeContentSize(freeTextAnnotation, false);
        // Scale at which the content fills the measured view. Measured 400x300 with content
        // 200x100 gives min(2, 3) = 2.
        final float scale = Math.min(Math.abs(getMeasuredWidth() / contentSize.width),
                                     Math.abs(getMeasuredHeight() / contentSize.height));
        // Transform the content size.
        final Size fitSize = computeContentSize(freeTextAnnotation, true);
        Size compensatedContentSize =
                new Size(fitSize.width * scale, fitSize.height * scale);
        // Rotation is reduced modulo 360 before conversion, matching the value given to
        // setRotation in updateContentTransform.
        final double angleRadians = Math.toRadians(freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360);
        // We calculate the compensation needed, so the annotation will fit in the bounding box.
        final double compensatedContentWidth =
                Math.abs(compensatedContentSize.width * Math.cos(angleRadians)) +
                Math.abs(compensatedContentSize.height * Math.sin(angleRadians));
        // These are the axis-aligned extents of the rotated rectangle, w|cos| + h|sin| and w|sin|
        // + h|cos|. A 360x180 content rotated 90 degrees spans 180 wide and 360 high.
        final double compensatedContentHeight =
                Math.abs(compensatedContentSize.width * Math.sin(angleRadians)) +
                Math.abs(compensatedContentSize.height * Math.cos(angleRadians));
        // We need to take the insets into account.
        final float contentScale= computeScale(freeTextAnnotation);
        // Insets are turned by both the page rotation and the annotation rotation, so they line up
        // with the on-screen axes the extents above use.
        EdgeInsets edgeInsets = p8.a(freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getEdgeInsets(),
                freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getPageRotation(),
                freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360);
        float edgeInsetLeft = edgeInsets.left;
        float edgeInsetRight = edgeInsets.right;
        float edgeInsetTop = edgeInsets.top;
        float edgeInsetBottom = edgeInsets.bottom;
        // Page zoom times content scale turns insets from page units into pixels.
        float globalScale = wp.a(1.0f, pageMatrix) * contentScale;
        // Space left after insets divided by the rotated extent gives the largest scale per axis;
        // abs guards against flipped, negative sizes.
        double scaleWidth = Math.abs((getMeasuredWidth() - (edgeInsetLeft + edgeInsetRight) * globalScale) / compensatedContentWidth);
        double scaleHeight = Math.abs((getMeasuredHeight() - (edgeInsetTop + edgeInsetBottom) * globalScale) / compensatedContentHeight);
        // The smaller axis scale keeps the rotated content inside both dimensions. It is divided
        // by contentScale because updateContentTransform applies contentScale as the view scale in
        // this mode, so the measured size must not include it twice.
        float scaleCompensation = (float) Math.min(scaleWidth, scaleHeight) / contentScale;
        // Apply scale and measure the content.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec((int) Math.ceil(compensatedContentSize.width * scaleCompensation), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec((int) Math.ceil(Math.abs(compensatedContentSize.height * scaleCompensation)), View.MeasureSpec.EXACTLY);
        contentView.measure(widthSpec, heightSpec);
    }
    
    /**
     * We compute a compose transform of scale and rotation.
     * The position of the content will be handled by onLayout.
     * The view is scaled by a rate that is the ratio of the original content size to it's transformed size.
     */
    private void updateContentTransform() {
        // Position is set by onLayout. This method only sets scale and rotation, which the view
        // applies about its pivot, by default its center.
        FreeTextAnnotation freeTextAnnotation = getAnnotation();
        if (freeTextAnnotation == null) {
            return;
        }
        // Ratio of the bounding box to the rotated content size, from computeScale.
        final float contentScale= computeScale(freeTextAnnotation);
        // Include the page zoom in the scale unless the content view is already scaled.
        if (!contentView.o()) {
            // Page zoom is folded into the view scale here, because the content view was measured
            // at page size by measureContent.
            float globalScale = contentScale * wp.a(1.0f, pageMatrix);
            contentView.setScaleX(globalScale);
            contentView.setScaleY(globalScale);
        } else {
            // We are already scaled up, so only take it into account.
            contentView.setScaleX(contentScale);
            contentView.setScaleY(contentScale);
        }
        // The same modulo-360 rotation used by the layout and drawing math, so the drawn border
        // and the text agree.
        contentView.setRotation(freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360);
    }
    
    /**
     * Update the various colors, paints and alpha based on what values the annotation has set.
     */
    private void updateAppearance() {
        FreeTextAnnotation freeTextAnnotation = getAnnotation();
        if (freeTextAnnotation == null) {
            return;
        }
        // The value under key 12, 1.0 when absent, becomes this view's alpha, so the border, fill
        // and text fade together.
        final float alpha = freeTextAnnotation.read.a(12, 1.0f);
        setAlpha(alpha);
        // The blend mode applies only at full opacity. Otherwise it falls back to NORMAL, and
        // draw() skips the offscreen layer.
        if (alpha == 1) {
            blendMode = freeTextAnnotation.read.a(23, BlendMode.class, BlendMode.NORMAL);
            blendPaint = j2.a(blendPaint, blendMode);
        } else {
            blendMode = BlendMode.NORMAL;
        }
        // At full opacity the background color comes from the blend mode through j2.a; a
        // translucent annotation gets a transparent background.
        if (alpha == 1) {
            BlendMode aBlendMode = freeTextAnnotation.read.a(23, BlendMode.class, BlendMode.NORMAL);
            setBackgroundColor(j2.a(aBlendMode));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        // Drawing flags are derived by n8.a from the annotation data and two configuration values.
        final int flags = n8.a(freeTextAnnotation.read(), configuration.onPictureInPictureModeChanged(), configuration.invalidateMenu());
        // The border appearance takes the flags, the content view's background color, the key-101
        // value that dispatchDraw also halves for the border inset, and a BorderConfiguration
        // built from the style, effect, a float and a list stored on the annotation.
        appearance = new ck(flags,
                                              contentView.getAnnotationBackgroundColor(),
                                              freeTextAnnotation.read.a(101, 1.0f),
                                              1.0f,
                                              new BorderConfiguration(freeTextAnnotation.read.a(14, BorderStyle.class, BorderStyle.NONE),
                                                                                        freeTextAnnotation.read.a(24, BorderEffect.class, BorderEffect.NO_EFFECT),
                                                                                        freeTextAnnotation.read.a(25, Float.class, 0f),
                                                                                        freeTextAnnotation.read.a(15, List.class)));
    }
    
    /**
     * The wrapper reports this parent view to the listener in place of the content view that
     * raised the event.
     */
    @Override
    public void a(a.a_2<FreeTextAnnotation> listener) {
        contentView.a(annotation -> listener.a(FreeTextAnnotationView.this));
    }
    
    /**
     * Children refresh first, so the transform and appearance recomputed next read the
     * annotation's updated values.
     */
    @Override
    public void b() {
        // Refresh the content view, then overlay view.
        contentView.b();
        overlayView.b();
        // Update transforms and appearance.
        updateContentTransform();
        updateAppearance();
    }
    
    @NonNull
    public d getContentView() {
        return contentView;
    }
    
    /**
     * Border and fill are painted before super.dispatchDraw, so the children, text and overlay,
     * end up on top.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draw the shape.
        final FreeTextAnnotation freeTextAnnotation = getAnnotation();
        // Nothing is drawn until updateAppearance has built the appearance and an annotation is
        // present.
        if (appearance != null && freeTextAnnotation != null) {
            // The insets are rotated against the annotation rotation for the border corners.
            EdgeInsets edgeInsets = p8.a(freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getEdgeInsets(),
                    freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getPageRotation(),
                    -(freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360));
            final float globalScale = wp.a(1.0f, pageMatrix) * computeScale(freeTextAnnotation);
            // A stroke is centered on its path, so moving the corners in by half the stroke width
            // keeps it inside the inset rectangle. A width of 2 at a global scale of 1.5 moves
            // them 1.5 pixels.
            final float borderStrokeHalf = (freeTextAnnotation.read.a(101, 1.0f) * globalScale) / 2;
            // For angles that are not right angles, such as 45 degrees, the corners are taken from
            // the content view's scaled size centered in this view and then rotated by
            // rotationMatrix through wp.a.
            if ((freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360) % 90 != 0) {
                rotationMatrix.setRotate(freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360, getWidth() / 2, getHeight() / 2);
                // Calculate the corners.
                final int widthCalc = (int)(contentView.getWidth() * contentView.getScaleX());
                final int heightCalc = (int)(contentView.getHeight() * contentView.getScaleX());
                corners.get(0).set(getWidth() / 2 - widthCalc / 2, getHeight() / 2 - heightCalc / 2);
                corners.get(1).set(getWidth() / 2 + widthCalc / 2, getHeight() / 2 - heightCalc / 2);
                corners.get(2).set(getWidth() / 2 + widthCalc / 2, getHeight() / 2 + heightCalc / 2);
                corners.get(3).set(getWidth() / 2 - widthCalc / 2, getHeight() / 2 + heightCalc / 2);
                wp.a(corners, rotationMatrix);
            } else {
                rotationMatrix.setRotate(freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360, getWidth() / 2, getHeight() / 2);
                // Corners of the border, inset by the edge insets and half the stroke width.
                corners.get(0).set(edgeInsets.left * globalScale + borderStrokeHalf, edgeInsets.top * globalScale + borderStrokeHalf);
                corners.get(1).set(getWidth() - (edgeInsets.right * globalScale + borderStrokeHalf), edgeInsets.top * globalScale + borderStrokeHalf);
                corners.get(2).set(getWidth() - (edgeInsets.right * globalScale + borderStrokeHalf), getHeight() - (edgeInsets.bottom * globalScale + borderStrokeHalf));
                corners.get(3).set(edgeInsets.left * globalScale + borderStrokeHalf, getHeight() - (edgeInsets.bottom * globalScale + borderStrokeHalf));
            }
            // The corners are handed to the appearance, then o() is called, then it draws with
            // both paints and the page matrix.
            appearance.b(corners);
            appearance.o();
            appearance.b(canvas, borderPaint, fillPaint, pageMatrix, 1.0f);
        }

        // Children are drawn last, over the border.
        super.dispatchDraw(canvas);
    }
    
    @Override
    public void draw(@NonNull Canvas canvas) {
        // The save count lets one restoreToCount undo both the save and any layer pushed below.
        int stateSaveCount = canvas.save();
        // A layer is pushed only for a non-NORMAL blend mode and only when part of the view is
        // visible. getLocalVisibleRect returns false otherwise, and drawing goes straight to the
        // canvas.
        if (blendMode != BlendMode.NORMAL && getLocalVisibleRect(visibleRect)) {
            canvas.saveLayer(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom, blendPaint);
        }
        super.draw(canvas);
        // Restoring composites the layer back with blendPaint, or just pops the save when no layer
        // was made.
        canvas.restoreToCount(stateSaveCount);
    }
    
    @Override
    public boolean f() {
        // A content view already in `o()` mode counts as handled with no further work.
        if (contentView.o()) {
            return true;
        }
        if (contentView.f()) {
            // When the content view accepts the update, it gets the page matrix and zoom stored by
            // the last a(Matrix, float). Scale and layout are then refreshed, since its size may
            // change.
            contentView.a(pageMatrix, zoom);
            // Update scale and compose the updated scale with rotation.
            // The layout method handles positioning, so we don't need to take care of that here.
            updateContentTransform();
            // In case the size changed, request layout again.
            requestLayout();
            invalidate();
            return true;
        }
        // False tells the caller the content view declined the update.
        return false;
    }
    
    @Override
    public void g() {
        // Same reflective check as in measureContent, with different lookups, a freshness window
        // of 2000 and a three-argument computation taking (context, instance int, 4). It must pass
        // before the content view is reset.
        try {
            // Integrity check: compare the cached or freshly computed values.
            verify: {
                Object[] checksums;
                loadChecksums: {
                    readCache: {
                        try {
                            long timestamp = ((Class) ClassRegistry.lookup((char) ((ViewConfiguration.getEdgeSlop()
                                    >> 16) + 55580), (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 14,
                                    132 - Color.blue(0))).getField(decodeFromPrimaryTable((byte) PRIMARY_TABLE[10], (byte) PRIMARY_TABLE[7], (byte) PRIMARY_TABLE[10]))
                                    .getLong(null);
                            // A stamp of -1 means nothing is cached, so control leaves readCache
                            // and recomputes.
                            if (timestamp == -1L) {
                                break readCache;
                            }
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int offset = 127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                            byte[] encoded = {};
                            Object[] decoded = new Object[1];
                            decodeFromCharTable(offset, encoded, null, null, decoded);
                            Class<?> clockClass = Class.forName((String) decoded[0]);
                            int methodOffset = 127 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                            byte[] encodedMethod = {};
                            Object[] decodedMethod = new Object[1];
                            decodeFromCharTable(methodOffset, encodedMethod, null, null, decodedMethod);
                            // Stale once the current clock value exceeds the stamp by more than
                            // 2000.
                            if (timestamp + 2000L < ((Long) clockClass.getDeclaredMethod((String) decodedMethod[0]).invoke(null)).longValue()) {
                                break readCache;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        float minVolume = AudioTrack.getMinVolume();
                        // On a cache hit the stored array is read and the recompute block is
                        // skipped.
                        checksums = (Object[]) ((Class) ClassRegistry.lookup((char) (55580
                                - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 14,
                                ExpandableListView.getPackedPositionChild(0L) + 133))
                                .getField(decodeFromPrimaryTable((byte) 30, (byte) 54, (byte) 26)).get(null);
                        break loadChecksums;
                    }
                    int contextClassOffset = 126 - TextUtils.indexOf("", '0');
                    byte[] encodedClass = {};
                    Object[] decodedClass = new Object[1];
                    decodeFromCharTable(contextClassOffset, encodedClass, null, null, decodedClass);
                    Class<?> contextHolder = Class.forName((String) decodedClass[0]);
                    int contextMethodOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 127;
                    byte[] encodedMethod = {};
                    Object[] decodedMethod = new Object[1];
                    decodeFromCharTable(contextMethodOffset, encodedMethod, null, null, decodedMethod);
                    Context context = (Context) contextHolder.getMethod((String) decodedMethod[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context the check is skipped and the reset below runs.
                    if (context == null) {
                        break verify;
                    }
                    int instanceCode;
                    try {
                        Object[] args = {this};
                        byte key0 = (byte) lookupTable[25];
                        byte key1 = (byte) lookupTable[32];
                        byte key2 = (byte) lookupTable[25];
                        Object[] decoded = new Object[1];
                        decodeFromLookupTable(key0, key1, key2, decoded);
                        Class<?> targetClass = Class.forName((String) decoded[0]);
                        byte methodKey0 = (byte) lookupTable[25];
                        byte methodKey2 = (byte) lookupTable[31];
                        Object[] decodedName = new Object[1];
                        decodeFromLookupTable(methodKey0, (byte) (methodKey0 | 8), methodKey2, decodedName);
                        instanceCode = (Integer) targetClass.getMethod((String) decodedName[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments fill the reflected signature: a class resolved from the
                        // lookup table, int, int.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = instanceCode;
                        args[0] = context;
                        Class<?> computeClass = Class.forName(decodeFromSecondaryTable((byte) SECONDARY_TABLE[20], (byte) SECONDARY_TABLE[24], (byte) SECONDARY_TABLE[20]));
                        String methodName = decodeFromSecondaryTable((byte) SECONDARY_TABLE[24], (byte) SECONDARY_TABLE[20], (byte) SECONDARY_TABLE[24]);
                        Class[] parameterTypes = new Class[3];
                        byte key0 = (byte) lookupTable[7];
                        byte key1 = (byte) lookupTable[25];
                        Object[] decoded = new Object[1];
                        decodeFromLookupTable(key0, key1, (byte) (key1 | 0x25), decoded);
                        parameterTypes[0] = Class.forName((String) decoded[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        checksums = (Object[]) computeClass.getMethod(methodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) ClassRegistry.lookup((char) (55580
                            - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                            14 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            132 - View.getDefaultSize(0, 0))).getField(decodeFromPrimaryTable((byte) 30, (byte) 54, (byte) 26))
                            .set(null, checksums);
                    long longValue;
                    try {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int clockClassOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 127;
                        byte[] encodedClock = {};
                        Object[] decodedClock = new Object[1];
                        decodeFromCharTable(clockClassOffset, encodedClock, null, null, decodedClock);
                        Class<?> clockClass = Class.forName((String) decodedClock[0]);
                        int clockMethodOffset = 126 - TextUtils.indexOf("", '0', 0);
                        byte[] encodedClockMethod = {};
                        Object[] decodedClockMethod = new Object[1];
                        decodeFromCharTable(clockMethodOffset, encodedClockMethod, null, null, decodedClockMethod);
                        longValue = ((Long) clockClass.getDeclaredMethod((String) decodedClockMethod[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = longValue;
                    char classKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 55580);
                    int classIndex = 14 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    Class cacheClass = (Class) ClassRegistry.lookup(classKey, classIndex,
                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 131);
                    byte[] table = PRIMARY_TABLE;
                    cacheClass.getField(decodeFromPrimaryTable((byte) table[10], (byte) table[7], (byte) table[10])).set(null, timestamp);
                }
                // Both entries must be int arrays with at least one element. On mismatch the array
                // is passed to two reflected static methods before a RuntimeException is thrown.
                int expected = ((int[]) checksums[1])[0];
                int actual = ((int[]) checksums[0])[0];
                if (actual != expected) {
                    List results = new ArrayList<>();
                    Object first;
                    try {
                        Object[] args = {checksums};
                        first = ((Class) ClassRegistry.lookup((char) View.MeasureSpec.makeMeasureSpec(0,
                                0), 34 - TextUtils.getOffsetAfter("", 0), 1329 - TextUtils.indexOf("", '0', 0, 0)))
                                .getMethod("read", Object[].class).invoke(null, args);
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
                        Object[] args = {checksums};
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        second = ((Class) ClassRegistry.lookup((char) (-1
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                ExpandableListView.getPackedPositionType(0L) + 34, -16775886 - Color.rgb(0, 0, 0)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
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
            }
            // Only a content view in `o()` mode has anything to reset.
            if (!contentView.o()) {
                return;
            }
            // After this reset the content view goes back to the identity matrix and zoom 1.
            // updateContentTransform then reads o() again and picks its branch from the content
            // view's new state.
            contentView.g();

            contentView.a(new Matrix(), 1f);
            // Update the scale.
            updateContentTransform();
            // In case the size changed, request layout again.
            requestLayout();
            invalidate();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public void h() {
        // Both children reset first, then this view takes the content view's layout params so its
        // bounds follow the reset content.
        contentView.h();
        overlayView.h();
        // Reset transforms and settings.
        setLayoutParams(contentView.getLayoutParams());
    }
    
    @Override
    public boolean l() {
        // Answered entirely by the content view.
        return contentView.l();
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Measure the children first.
        if (!contentView.o()) {
            // Measuring runs again with the same strategy as onMeasure, so the content view's
            // measured size matches the current annotation before it is positioned.
            measureContent();
        } else {
            fitContentToBounds();
        }
        FreeTextAnnotation freeTextAnnotation = getAnnotation();
        // No annotation leaves both children unpositioned.
        if (freeTextAnnotation == null) {
            return;
        }
        // Calculate the horizontal and vertical offset required due to the padding being different.
        EdgeInsets edgeInsets = p8.a(freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getEdgeInsets(),
                freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getPageRotation(),
                freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360);
        float edgeInsetLeft = edgeInsets.left;
        float edgeInsetTop = edgeInsets.top;
        float edgeInsetRight = edgeInsets.right;
        float edgeInsetBottom = edgeInsets.bottom;
        // Unequal insets move the content off center by half their difference. Left 20 and right
        // 10 give 10, which at a global scale of 2 shifts the content 10 pixels right.
        float insetHorizontal = edgeInsetLeft - edgeInsetRight;
        float insetVertical = edgeInsetTop - edgeInsetBottom;
        // At 90 and 270 degrees the rotated insets point the other way relative to the content
        // view's rotation, so both offsets change sign.
        if (freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360 == 90 || freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360 == 270) {
            insetHorizontal *= -1;
            insetVertical *= -1;
        }
        // The inset offset is scaled by the content scale and the page zoom.
        final float globalScale = computeScale(freeTextAnnotation) * wp.a(1.0f, pageMatrix);
        // Integer centering plus the inset shift, truncated by the cast. A 400-wide view with
        // 300-wide content and a 10-pixel shift puts the left edge at 60.
        int offsetHorizontal = (int) ((getWidth() - contentView.getMeasuredWidth()) / 2 + globalScale * 0.5f * insetHorizontal);
        int offsetVertical = (int) ((getHeight() - contentView.getMeasuredHeight()) / 2 + globalScale * 0.5f * insetVertical);
        // Layout the content view.
        contentView.layout(offsetHorizontal, offsetVertical, offsetHorizontal + contentView.getMeasuredWidth(), offsetVertical + contentView.getMeasuredHeight());
        // Layout the annotation overlay view.
        overlayView.layout(0, 0, getWidth(), getHeight());
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own measured size, which fitContentToBounds reads, so
        // it has to run first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure the content view.
        if (!contentView.o()) {
            measureContent();
        } else {
            fitContentToBounds();
        }

        // Measure the annotation overlay view.
        overlayView.measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY));
    }
    
    @Override
    public void recycle() {
        // Both children release their state; this view keeps nothing of its own to release.
        contentView.recycle();
        overlayView.recycle();
    }
    
    @Nullable
    @Override
    public FreeTextAnnotation getAnnotation() {
        // The content view owns the annotation. A null here makes every helper in this class
        // return early.
        return contentView.getAnnotation();
    }
    
    @Override
    public void setAnnotation(@NonNull FreeTextAnnotation annotation) {
        // Children are set first, because getAnnotation reads from the content view and the steps
        // after it depend on that.
        contentView.setAnnotation(annotation);
        overlayView.setAnnotation(annotation);
        // Reset transforms and settings.
        setLayoutParams(contentView.getLayoutParams());
        // Update scale and compose the transformed scale with rotate.
        // The layout method handles positioning, so we don't need to take care of that here.
        updateContentTransform();
        // Update the various colors, paints and alpha values.
        updateAppearance();
    }
    
    @Override
    public void a(@NonNull Matrix matrix, float zoomScale) {
        // This will handle scaling and compositing the scale and rotation transforms.
        updateContentTransform();
        // Update the bounding box.
        OverlayLayoutParams parentLayoutParams = (OverlayLayoutParams) getLayoutParams();
        OverlayLayoutParams overlayLayoutParams = (OverlayLayoutParams) overlayView.getLayoutParams();
        // The overlay starts from this view's screen rectangle, then recomputes its page rectangle
        // from the new matrix.
        overlayLayoutParams.write.getScreenRect().set(parentLayoutParams.write.getScreenRect());
        overlayLayoutParams.write.updatePageRect(matrix);
        // Update the screen bounds.
        overlayView.a(matrix, zoomScale);
        // Update zoom for later, in case of lazy zoom update.
        this.pageMatrix.set(matrix);
        this.zoom = zoomScale;
        // Only update contents when not lazy update.
        if (contentView.o()) {
            contentView.a(matrix, zoomScale);
        }
    }
    
    @Override
    public boolean b(boolean editing) {
        return contentView.b(editing);
    }
    
    @Override
    public boolean a(RectF boundsRect) {
        // The rectangle argument is ignored; the answer depends only on whether the content view
        // is in `o()` mode.
        return !contentView.o();
    }
    
    @Override
    public int getApproximateMemoryUsage() {
        return 0;
    }
    
    @NonNull
    @Override
    public View a() {
        // This object is itself the view placed in the page layout.
        return this;
    }
    
    /**
     * Calculates the content size, falling back to the bounding box if the annotation has no content size.
     * Handles flipped content size.
     * We also consider the rotation here, and swap the width/height around if needed, so the scale math works properly.
     */
    private Size computeContentSize(@NonNull FreeTextAnnotation freeTextAnnotation, boolean withInsets) {
        // With insets, only the page rotation turns them, since this size is measured before the
        // annotation rotation is applied. Without insets, default-constructed insets are used.
        EdgeInsets edgeInsets = withInsets ?
                p8.a(freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getEdgeInsets(), freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getPageRotation(), 0)
                : new EdgeInsets();
        
        float edgeInsetHorizontal = edgeInsets.left + edgeInsets.right;
        float edgeInsetVertical = edgeInsets.top + edgeInsets.bottom;
        // A null or zero-area content size falls through to the bounding box below.
        RectF actualContentSize = freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getContentSize(contentSizeRect);
        if (actualContentSize != null &&
            Math.abs(actualContentSize.width()) > 0 &&
            Math.abs(actualContentSize.height()) > 0) {
            // Width and height are swapped into a new rectangle, leaving the shared
            // contentSizeRect untouched.
            if (freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.needsFlippedContentSize()) {
                actualContentSize = new RectF(0, 0,  actualContentSize.height(), actualContentSize.width());
            }
            // Content rectangles can have top greater than bottom, which makes height() negative.
            // sort() orders the edges, so a rect from 100 down to 0 reports a height of 100.
            actualContentSize.sort();

            // The result goes negative when the insets exceed the size; callers take abs where
            // they divide by it.
            return new Size(actualContentSize.width() - edgeInsetHorizontal, actualContentSize.height() - edgeInsetVertical);
        } else {
            final int annotationRotation= freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360;
            // The bounding box is sorted so its width and height are not negative.
            RectF bbox = freeTextAnnotation.write(boundsRect);
            bbox.sort();

            // At 90 and 270 degrees the box spans the content sideways, so the axes swap. A
            // 200x100 box at 90 degrees gives a 100x200 content size.
            if (annotationRotation != 90 && annotationRotation != 270) {
                return new Size(bbox.width() - edgeInsetHorizontal, bbox.height() - edgeInsetVertical);
            } else {
                return new Size(bbox.height() - edgeInsetHorizontal, bbox.width() - edgeInsetVertical);
            }
        }
    }
    
    /**
     * Compute scale coefficient for transformed size to content size.
     * Scale is computed from the width/height bounding box of the content size.
     */
    private float computeScale(@NonNull FreeTextAnnotation freeTextAnnotation) {
        // Content size without insets, so the ratio compares whole sizes.
        Size contentSize = computeContentSize(freeTextAnnotation, false);
        final double angleRadians = Math.toRadians(freeTextAnnotation.MediaBrowserCompat$CustomActionResultReceiver.getRotation() % 360);
        // Transform the content size.
        final double compensatedContentWidth =
                Math.abs(contentSize.width * Math.cos(angleRadians)) + Math.abs(contentSize.height * Math.sin(angleRadians));
        final double compensatedContentHeight =
                Math.abs(contentSize.width * Math.sin(angleRadians)) + Math.abs(contentSize.height * Math.cos(angleRadians));
        // Ratio of the bounding box to the rotated content extent. Content 100x50 at 0 degrees in
        // a 200x100 box gives min(2, 2) = 2; at 90 degrees the extent becomes 50x100 against a
        // 100x200 box, again 2.
        RectF actualSize = freeTextAnnotation.write(boundsRect);
        return (float) Math.min(Math.abs(actualSize.width() / compensatedContentWidth),
                                Math.abs(actualSize.height() / compensatedContentHeight));
    }

    // Decodes a string through the masked char table.
    private static void decodeFromCharTable(int offset, byte[] bytes, char[] chars, int[] ints, Object[] out) {
        // The table is unmasked into a copy on each call, so the static table itself never
        // changes.
        DecodeState state = new DecodeState();
        char[] table = charTable;
        if (table != null) {
            int length = table.length;
            char[] unmasked = new char[length];
            for (int index = 0; index < length; index++) {
                // The cast to char keeps only the low 16 bits of the XOR with the 64-bit constant.
                unmasked[index] = (char) (int) (table[index] ^ 0xd25b1611108a08deL);
            }
            table = unmasked;
        }
        int key = (int) (0xd25b1611108a08deL ^ charTableKey);
        // The input is read from its last element to its first. Each element, plus or minus the
        // offset, indexes the unmasked table, and the key is subtracted from the char found there.
        if (useByteInput) {
            state.length = bytes.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[bytes[state.length - 1 - state.index] + offset]
                        - key);
                state.index++;
            }
            out[0] = new String(result);
            return;
        }
        if (useCharInput) {
            state.length = chars.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[chars[state.length - 1 - state.index] - offset]
                        - key);
                state.index++;
            }
            out[0] = new String(result);
            return;
        }
        // Reached only when both input flags are false; the int array is then read the same way as
        // the char path.
        state.length = ints.length;
        char[] result = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            result[state.index] = (char) (table[ints[state.length - 1 - state.index] - offset] - key);
            state.index++;
        }
        out[0] = new String(result);
    }

    // Decodes a string as running byte sums over the primary table.
    private static String decodeFromPrimaryTable(int indexKey, byte valueKey, byte lengthKey) {
        // The first byte is valueKey + 65, and each later byte adds table[index] + 2 to the one
        // before it. The result is 31 - lengthKey bytes long, so lengthKey 27 yields four bytes.
        int index = indexKey + 4;
        int value = valueKey + 65;
        byte[] table = PRIMARY_TABLE;
        int length = 31 - lengthKey;
        byte[] result = new byte[length];
        int position;
        if (table == null) {
            value = value + length + 2;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) value;
            if (next == length) {
                // This String constructor puts each byte in the low half of a char and zero in the
                // high half.
                return new String(result, 0);
            }
            value = value + table[index] + 2;
            index++;
            position = next;
        }
    }

    // Decodes a string as running byte sums over the secondary table.
    private static String decodeFromSecondaryTable(byte valueKey, byte indexKey, int lengthKey) {
        // Length is 43 - 12 * lengthKey, the start value is 111 - 46 * valueKey and reading starts
        // at 46 - 42 * indexKey. Each later byte adds table[index] - 13 to the one before it.
        int length = 43 - lengthKey * 12;
        int value = 111 - valueKey * 46;
        byte[] table = SECONDARY_TABLE;
        int index = 46 - indexKey * 42;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            value = last + value - 13;
            index++;
            position = -1;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            value = value + table[index] - 13;
            index++;
        }
    }

    // Decodes a string as running byte sums over the lookup table.
    private static void decodeFromLookupTable(byte lengthKey, short valueKey, int indexKey, Object[] out) {
        // Length is 7 * lengthKey + 16, the start value is valueKey + 97 and reading starts at 41
        // - indexKey. Each later byte adds table[index] - 4 to the one before it.
        int value = valueKey + 97;
        int length = lengthKey * 7 + 16;
        byte[] table = lookupTable;
        int index = 41 - indexKey;
        byte[] result = new byte[length];
        int position;
        if (table == null) {
            value = value + index - 4;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            // The position is advanced before the length test, so exactly `length` bytes are
            // written.
            if (++position == length) {
                out[0] = new String(result, 0);
                return;
            }
            value = value + table[index] - 4;
            index++;
        }
    }

    // Rethrows a throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type T is unchecked, so any throwable passes through without
        // wrapping. The RuntimeException return type only lets callers write `throw
        // sneakyThrow(t)`; the method never returns.
        throw (T) thrown;
    }
}
