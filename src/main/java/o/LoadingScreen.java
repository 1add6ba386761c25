/*
 * Builds the loading screen. Before it touches any views, the constructor runs a self-check, then
 * binds the layout, sets the translated loading text, starts the background image load and themes
 * the views. The check reads a stamp from a class found through ClassRegistry. While the stamp is
 * current it reuses a checksum array kept in a static field; otherwise it recomputes the array
 * through reflective calls, whose class and method names come from the static decode helpers, and
 * stores both the array and a new stamp. A mismatch between two entries of the array ends
 * construction with an exception. applyTheme and the image-load callback both depend on the
 * display and holder set up in the constructor.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class LoadingScreen extends BaseScreen {

    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    protected ViewHolder holder;
    /**
     * Default display, captured in the constructor. showLoadingView reads it, so it must be
     * assigned before applyTheme first runs.
     */
    private Display display;

    /**
     * Constructor.
     *
     * @param fragment
     * @param inView   the view in which we're inflating the object.
     */
    public LoadingScreen(CoreFragment fragment, View inView) {

        super(fragment, inView);

        try {
            // Verifies the stored check values, recomputing them when the stored stamp is unset or out of date.
            boolean refresh;
            // refresh becomes true when the stamp field holds -1, or when stamp plus 1970 is below
            // the value returned by a no-argument static method on a class whose name is decoded
            // at run time.
            try {
                char classKey = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 55580);
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class cacheClass = (Class) ClassRegistry.lookup(classKey,
                        (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 14,
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 132);
                // The stamp field's name is decoded with one less than the key used for the
                // checksum field's name, which is how the two static fields of the same class are
                // told apart.
                byte stampKey = (byte) (fieldNameData[14] - 1);
                long stamp = cacheClass.getField(decodeFieldName(stampKey, stampKey, stampKey)).getLong(null);
                if (stamp == -1L) {
                    refresh = true;
                } else {
                    int classNameLength = TextUtils.getOffsetBefore("", 0) + 22;
                    int classNameOffset = android.os.Process.getGidForName("") + 1;
                    char classNameKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    Object[] classNameOut = new Object[1];
                    decodeChars(classNameLength, classNameOffset, classNameKey, classNameOut);
                    Class<?> timeClass = Class.forName((String) classNameOut[0]);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int methodNameLength = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 14;
                    int methodNameOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22;
                    char methodNameKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
                    Object[] methodNameOut = new Object[1];
                    decodeChars(methodNameLength, methodNameOffset, methodNameKey, methodNameOut);
                    // Example: a stamp of 1000 and a returned value of 3000 give 2970 < 3000, so
                    // refresh is true. A returned value of 2000 gives false, and the cached
                    // checksums are reused.
                    refresh = stamp + 1970L < ((Long) timeClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue();
                }
            } catch (Exception e) {
                // Any failure while reading the stamp surfaces as a RuntimeException with no
                // message, which the outer catch rethrows unchanged.
                throw new RuntimeException();
            }

            // checksums stays null when no context is found. verify is cleared in that case, so
            // the comparison below never reads the null array.
            Object[] checksums = null;
            boolean verify = true;
            if (!refresh) {
                // Cached path: reads the checksum array that an earlier refresh stored in a static
                // field of the ClassRegistry class.
                Class cacheClass = (Class) ClassRegistry.lookup((char) (55580
                        - (android.os.Process.myTid() >> 22)), View.MeasureSpec.makeMeasureSpec(0, 0) + 14,
                        132 - View.resolveSizeAndState(0, 0, 0));
                byte checksumKey = fieldNameData[14];
                checksums = (Object[]) cacheClass.getField(decodeFieldName(checksumKey, checksumKey, checksumKey)).get(null);
            } else {
                // Refresh path: a decoded class and a decoded no-argument static method are
                // invoked reflectively to obtain a Context, which is then narrowed to its
                // application context.
                int classNameLength = 26 - TextUtils.indexOf("", "", 0, 0);
                int classNameOffset = TextUtils.indexOf("", "") + 37;
                float pointLength = PointF.length(0.0F, 0.0F);
                char classNameKey = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                Object[] classNameOut = new Object[1];
                decodeChars(classNameLength, classNameOffset, classNameKey, classNameOut);
                Class<?> contextClass = Class.forName((String) classNameOut[0]);
                int methodNameLength = 18 - Gravity.getAbsoluteGravity(0, 0);
                int methodNameOffset = TextUtils.lastIndexOf("", '0') + 64;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char methodNameKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
                Object[] methodNameOut = new Object[1];
                decodeChars(methodNameLength, methodNameOffset, methodNameKey, methodNameOut);
                Context context = (Context) contextClass.getMethod((String) methodNameOut[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context, the check is skipped entirely and neither the checksums nor
                // the stamp are stored.
                if (context == null) {
                    verify = false;
                } else {
                    int selfHash;
                    try {
                        // selfHash comes from a static one-argument method called with this
                        // screen. Both the class name and the method name are decoded from
                        // encodedTable.
                        Object[] args = {this};
                        byte first = encodedTable[25];
                        byte second = encodedTable[32];
                        byte third = encodedTable[7];
                        Object[] hashClassOut = new Object[1];
                        decodeBytes(first, second, third, hashClassOut);
                        Class<?> hashClass = Class.forName((String) hashClassOut[0]);
                        byte methodFirst = encodedTable[31];
                        byte methodThird = encodedTable[7];
                        Object[] hashMethodOut = new Object[1];
                        decodeBytes(methodFirst, (byte) (methodFirst & 0x38), methodThird, hashMethodOut);
                        selfHash = (Integer) hashClass.getMethod((String) hashMethodOut[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps the target's exception. Rethrowing its cause lets the
                        // target's own exception reach the outer catch, which passes it on through
                        // sneakyThrow.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments are the context, selfHash and 4, in the order of the
                        // parameter types built below: the decoded type, int, int.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = selfHash;
                        args[0] = context;
                        byte seed = (byte) memberNameSeed;
                        Class<?> checkClass = Class.forName(decodeDeltaBytes(seed, (byte) (seed - 1), (byte) memberNameSeed));
                        byte methodSeed = (byte) (memberNameSeed - 1);
                        byte methodLength = (byte) memberNameSeed;
                        String methodName = decodeDeltaBytes(methodSeed, methodLength, (byte) (methodLength - 1));
                        Class[] parameterTypes = new Class[3];
                        byte typeKey = encodedTable[25];
                        Object[] typeNameOut = new Object[1];
                        decodeBytes((short) 37, typeKey, typeKey, typeNameOut);
                        parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        checksums = (Object[]) checkClass.getMethod(methodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Saves the new array to the static field that the cached path reads, so later
                    // constructions skip recomputation until the stamp expires.
                    Class checksumClass = (Class) ClassRegistry.lookup((char) (Color.rgb(0, 0, 0)
                            + 16832796), Color.blue(0) + 14, 132 - Gravity.getAbsoluteGravity(0, 0));
                    byte checksumKey = fieldNameData[14];
                    checksumClass.getField(decodeFieldName(checksumKey, checksumKey, checksumKey)).set(null, checksums);
                    long now;
                    // The value from the decoded time method becomes the new stamp. It is written
                    // only after the checksums, so if this lookup throws, the previous stamp stays
                    // in place.
                    try {
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int timeClassLength = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 21;
                        int timeClassOffset = View.resolveSize(0, 0);
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        char timeClassKey = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                        Object[] timeClassOut = new Object[1];
                        decodeChars(timeClassLength, timeClassOffset, timeClassKey, timeClassOut);
                        Class<?> timeClass = Class.forName((String) timeClassOut[0]);
                        int timeMethodLength = 15 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int timeMethodOffset = 23 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1);
                        char timeMethodKey = (char) Color.red(0);
                        Object[] timeMethodOut = new Object[1];
                        decodeChars(timeMethodLength, timeMethodOffset, timeMethodKey, timeMethodOut);
                        now = ((Long) timeClass.getDeclaredMethod((String) timeMethodOut[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stampValue = now;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class stampClass = (Class) ClassRegistry.lookup((char) (55581
                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                            14 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            132 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                    byte stampKey = (byte) (fieldNameData[14] - 1);
                    stampClass.getField(decodeFieldName(stampKey, stampKey, stampKey)).set(null, stampValue);
                }
            }

            if (verify) {
                // The check passes when the first int of element 0 equals the first int of element
                // 1. Both elements must be int arrays with at least one entry.
                int expected = ((int[]) checksums[1])[0];
                int actual = ((int[]) checksums[0])[0];
                if (actual != expected) {
                    // On a mismatch, two static methods of a ClassRegistry class each receive the
                    // whole array and their results are collected. Construction then fails with a
                    // RuntimeException whose message is the computed value.
                    List<Object> results = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] args = {checksums};
                        firstResult = ((Class) ClassRegistry.lookup((char) (-1
                                - TextUtils.lastIndexOf("", '0', 0, 0)), 33 - TextUtils.lastIndexOf("", '0', 0),
                                1330 - KeyEvent.keyCodeFromString(""))).getMethod("read", Object[].class)
                                .invoke(null, args);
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
                        Object[] args = {checksums};
                        secondResult = ((Class) ClassRegistry.lookup((char) (ViewConfiguration.getScrollBarFadeDuration()
                                >> 16), TextUtils.indexOf("", "", 0) + 34,
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1330))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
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

            // Assigned before applyTheme because showLoadingView reads display to size the loading
            // view.
            display = getFragment().getActivity().getWindowManager().getDefaultDisplay();

            if (this.holder == null) {
                /** Keeps the views in a holder that subclasses can access. */
                this.holder = new ViewHolder(this.rootView);
            }

            this.holder.textView.setText(getTranslator().translate("general.loading_data"));
            // Starts the asynchronous image load. Its callback calls applyTheme again once the
            // image is in place.
            loadBackground();

            this.applyTheme();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }


    @Override
    public Holder getHolder() {
        return holder;
    }

    @Override
    public void showProgress() {
        // Uses the holder, so this is valid only once construction has completed.
        this.holder.activationProgress.setVisibility(View.VISIBLE);
    }

    public void setLoadingText(String p) {
        this.holder.textView.setText(p);
    }


    /**
     * Update all possible visible UI elements with (new) theme styles.
     */
    @Override
    public void applyTheme() {
        // Theme it!
        final JsonNode nav = getThemeHelper().getTheme().getNav("instantiation_nav");

        this.holder.splashView.setAlreadyRendered(false);

        Themer.themeText("title", this.holder.textView, nav, null);
        Themer.themeProgress("progress_view", this.holder.activationProgress, nav);
        Themer.themeContainer("loading_view", this.holder.loadingView, nav);

        Themer.themeIndicator("activity_indicator", this.holder.progressBar, nav);

        // Sizing runs on every theme pass, so refresh and the image callback also re-fit the
        // loading view to the current screen height.
        showLoadingView();
        this.holder.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the background after the base refresh.
     */
    @Override
    public void refresh() {
        // The base refresh runs first. The background reload then triggers another applyTheme
        // through its callback.
        super.refresh();
        loadBackground();
    }

    /**
     * Loads the device-specific background image into splashView.
     */
    private void loadBackground() {
        // The asset choice depends only on DeviceInfo.current.isTablet(), so the same image is
        // used in either orientation.
        String assetName = (DeviceInfo.current.isTablet() ? "background_tablet.png" : "background_phone.png");

        this.holder.splashView.setTag(com.honda.travelhq.R.id.animate_image, 200);

        ThemeHelper themeHelper = getThemeHelper();
        themeHelper.loadImage(
                assetName,
                null,
                this.holder.splashView,
                themeHelper.defaultImageOptions,
                () -> {
                    if (getFragment().getActivity() == null) {
                        return; // fragment has terminated before the resource load
                    }

                    LoadingScreen.this.applyTheme();
                    // The activation progress bar is made visible only after the image has loaded,
                    // not when loading starts.
                    LoadingScreen.this.holder.activationProgress.setVisibility(View.VISIBLE);
                }
        );
    }


    /**
     * Sizes the loading view to the screen height.
     */
    private void showLoadingView() {
        final JsonNode nav = getThemeHelper().getTheme().getNav("instantiation_nav");
        final Point screenSize = new Point();
        // getSize fills the point with the display's width and height in pixels. Only the height
        // is passed on.
        display.getSize(screenSize);


        Themer.themeHeight("loading_view", this.holder.loadingView, nav, screenSize.y);
    }

    /**
     * Builds a string of length chars from charTable, starting at offset. Each entry is XORed with
     * a fixed 64-bit constant and cut to a char, then XORed with its index times (that constant
     * XOR seedValue) and with key. The result is cut to a char again and returned through out[0].
     */
    private static void decodeChars(int length, int offset, char key, Object[] out) {
        LoopIndex index = new LoopIndex();
        long[] values = new long[length];
        index.value = 0;
        while (index.value < length) {
            values[index.value] = (char) (int) (charTable[index.value + offset] ^ 0xa1460f7d1c368daaL)
                    ^ index.value * (0xa1460f7d1c368daaL ^ seedValue)
                    ^ key;
            index.value++;
        }
        char[] chars = new char[length];
        index.value = 0;
        while (index.value < length) {
            chars[index.value] = (char) (int) values[index.value];
            index.value++;
        }
        out[0] = new String(chars);
    }

    /**
     * The output length is 28 - 23*size, for example 5 bytes for size 1. The first byte is
     * start*37+82, and each further byte is the previous one minus the next fieldNameData entry,
     * read from offset*27+4 onward. The bytes become chars with a zero high byte.
     */
    private static String decodeFieldName(short start, short offset, byte size) {
        int value = start * 37 + 82;
        byte[] data = fieldNameData;
        int length = 28 - size * 23;
        int position = offset * 27 + 4;
        byte[] result = new byte[length];
        int index = -1;
        int last = length - 1;
        // With no table, the start value is mirrored around the last index and the read position
        // moves one step ahead.
        if (data == null) {
            position++;
            value = -value + last;
            index = -1;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            if (index == last) {
                return new String(result, 0);
            }
            byte delta = data[position];
            position++;
            value = -delta + value;
        }
    }

    /**
     * Uses the same delta scheme over memberNameData: the length is size*4+16 and the first byte
     * is start*38+73. The read position, 18 - offset*15, is advanced before each read, so the
     * first delta comes from the entry after it.
     */
    private static String decodeDeltaBytes(short offset, byte size, byte start) {
        int value = start * 38 + 73;
        int length = size * 4 + 16;
        int position = 18 - offset * 15;
        byte[] data = memberNameData;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (data == null) {
            index = 0;
            value = -position + value;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                return new String(result, 0);
            }
            position++;
            index++;
            value = -data[position] + value;
        }
    }

    /**
     * The length is 23 - size*7 and the first byte is start+97. Each later byte adds the next
     * encodedTable entry, read from 41 - offset onward, and subtracts 4; for example, a delta of
     * 10 raises the value by 6. The string is returned through out[0].
     */
    private static void decodeBytes(short offset, short start, short size, Object[] out) {
        int value = start + 97;
        byte[] data = encodedTable;
        int length = 23 - size * 7;
        int position = 41 - offset;
        byte[] result = new byte[length];
        int index;
        if (data == null) {
            int sum = length + position;
            position++;
            value = sum - 4;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            result[index] = (byte) value;
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = data[position];
            position++;
            value = value + delta - 4;
            index = next;
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable is rethrown without wrapping.
     * Declaring a RuntimeException return lets callers write throw sneakyThrow(e), so the block
     * ends there under the reachability rules.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * The ViewHolder object wraps the UI elements of the loading screen.
     */
    public final class ViewHolder extends BaseScreen.BaseViewHolder {

        /**
         * Loading container.
         */
        protected final LinearLayout loadingView;

        /**
         * Background picture.
         */
        final public SplashImageView splashView;

        /**
         * Sponsors on top of splash view.
         */
        public final ImageView sponsorsView;

        /**
         * Activity indicator (loader).
         */
        protected final ProgressBar progressBar;

        /**
         * Text label for the loading indicator.
         */
        protected final TextView textView;

        /**
         * Progress bar for showing activation progress.
         */
        protected final ProgressBarView activationProgress;

        /**
         * Constructor.
         *
         * @param inView the containing view
         */
        public ViewHolder(View inView) {
            // The lookups are not checked. Each id must exist in inView's layout with a matching
            // view type; otherwise the field is null or the assignment throws ClassCastException.
            super(inView);

            this.loadingView = inView.findViewById(com.honda.travelhq.R.id.loading_view);
            this.splashView = inView.findViewById(com.honda.travelhq.R.id.splash);
            this.sponsorsView = inView.findViewById(com.honda.travelhq.R.id.sponsors);
            this.progressBar = inView.findViewById(com.honda.travelhq.R.id.progress_loading);
            this.textView = inView.findViewById(com.honda.travelhq.R.id.text_loading);

            this.activationProgress = inView.findViewById(com.honda.travelhq.R.id.activation_horizontal_progress);
        }
    }


    /**
     * Delta table and seed, read by decodeDeltaBytes and used to build the byte arguments of the
     * reflective checksum call.
     */
    public static final byte[] memberNameData = {};
    public static final int memberNameSeed = 1;
    /**
     * Supplies both the deltas for decodeFieldName and the key bytes taken from its entry 14.
     */
    public static final byte[] fieldNameData = {};
    public static final int fieldNameSeed = 126;
    /**
     * Supplies the deltas for decodeBytes, as well as the offset and start bytes for the hash and
     * parameter-type names.
     */
    private static byte[] encodedTable = {};
    public static final int encodedTableSeed = 43;
    /**
     * Mixed into every character that decodeChars produces.
     */
    private static long seedValue = -7464292705757681442L;
    /**
     * Source table for decodeChars.
     */
    private static char[] charTable = {};
}
