/*
 * Base view for a navigation document screen: it binds a NavDoc and its NavFragment, registers
 * itself on the fragment, and relies on subclasses for a holder with a progress bar and toolbar.
 * It themes the progress bar and toolbar through ThemeHelper and Themer, fades views in and out
 * over the platform short animation time, and routes strings through LocalizedTranslator.
 * runChecks compares two int values held in an Object[] kept in static fields found by reflection,
 * rebuilding it when its timestamp is -1 or too old, and hides the progress bar when the check
 * passes. The private string builders turn seeds and static tables into the class, method and
 * field names that runChecks looks up.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic over the document and fragment types, so subclasses get typed doc and fragment fields;
 * each subclass must supply getHolder.
 */
public abstract class NavDocView<ND extends NavDoc, F extends NavFragment> extends NavView<ND, F> {

    /**
     * applyToolbarTheme passes this document to getNav to pick the toolbar colours.
     */
    public ND doc;
    /**
     * destroy sets this to null when a holder exists, so getFragment can return null after that.
     */
    public F fragment;
    /**
     * Duration in milliseconds for showView and hideView, read once in the constructor.
     */
    private int animDuration;

    /**
     * Called repeatedly within single methods, so it should return the same holder each time.
     * applyNavBarTheme and destroy allow null, but showProgress, runChecks and applyToolbarTheme
     * need a holder.
     */
    public abstract ViewHolder getHolder();

    public NavDocView(F aFragment, ND aNavDoc, View aLinearRoot) {
        super(aFragment, aLinearRoot);

        doc = aNavDoc;
        fragment = aFragment;
        // setNavView is called while animDuration is still 0, so any code reached from it during
        // construction sees a zero fade duration.
        fragment.setNavView(this);

        // Reads the platform config_shortAnimTime integer through the root view's resources.
        animDuration = aLinearRoot.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public F getFragment() {
        return fragment;
    }

    /**
     * Looks up the progress bar and toolbar by id. Either may be null when the layout lacks it,
     * and the callers check for that.
     */
    public static class ViewHolder extends NavView.Holder {

        protected ViewGroup toolbar;
        public ProgressBar progressBar;

        public ViewHolder(View aView) {
            super(aView);

            // The progress bar is searched from the inherited rootView, while the toolbar is
            // searched from aView.
            progressBar = (ProgressBar)rootView.findViewById(R.id.loading_progressBar);
            aView.findViewById(R.id.button_container);
            // The cast to ViewGroup means a toolbar id on a view that is not a ViewGroup throws
            // ClassCastException.
            toolbar = (ViewGroup)aView.findViewById(R.id.toolbar);
        }
    }

    /**
     * Both helpers delegate to the LocalizedTranslator singleton. This one uses localize, and
     * translateNoLocale uses translate.
     */
    public final String translate(String aStringToTranslate) {
        return LocalizedTranslator.getInstance().localize(aStringToTranslate);
    }

    public final String translateNoLocale(String key) {
        return LocalizedTranslator.getInstance().translate(key);
    }

    @Override
    public void applyNavBarTheme() {
        // The parent theming runs before the holder check, so a view without a holder still gets
        // the parent's nav bar theme.
        super.applyNavBarTheme();

        if (getHolder() == null) {
            return;
        }

        if (getHolder().progressBar != null) {
            ThemeHelper smh = ThemeHelper.getInstance();
            // Uses the default contrast-mode colours rather than the per-document colours that
            // applyToolbarTheme gets from getNav.
            JsonNode colors = smh.getContrastModeConfig().getDefault();
            Themer.applyTheme("navigation_bar", getHolder().progressBar, colors);
        }
    }

    @Override
    public final void showProgress() {
        // Needs a non-null holder; only a missing progress bar is tolerated.
        if (getHolder().progressBar != null) {
            getHolder().progressBar.setVisibility(View.VISIBLE);
        }
    }

    // Loads a pair of values through reflection (recomputing and caching them when missing or stale),
    // fails if they differ, then hides the progress bar.
    @Override
    public final void runChecks() {
        // Every Throwable from the labelled blocks, including checked causes unwrapped from
        // reflective calls, goes to rethrow, so the method needs no throws clause.
        try {
            // Breaking out of check skips the comparison and goes straight to hiding the progress
            // bar. This happens only when no application context is found.
            check: {
                Object[] state;
                // Leaving haveState means state was filled, either from the cached field or by the
                // rebuild below.
                haveState: {
                    // Breaking out of recompute forces a rebuild of state. Finishing the block
                    // normally reads the cached state instead.
                    recompute: {
                        try {
                            char key = (char) (55579 - TextUtils.lastIndexOf("", '0'));
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // Loads a class through ClassDecoder and reads a static long timestamp
                            // from a field whose name is built by decodeKeyString.
                            Class stateClass = (Class) ClassDecoder.load(key,
                                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 13,
                                    View.resolveSize(0, 0) + 132);
                            byte first = (byte) -keyTable[14];
                            byte second = (byte) (first - 1);
                            long timestamp = stateClass.getField(decodeKeyString(first, second, (byte) second)).getLong(null);
                            // A timestamp of -1 marks that nothing is cached, so a rebuild is
                            // forced.
                            if (timestamp == -1L) {
                                break recompute;
                            }
                            int classNameLength = TextUtils.getOffsetAfter("", 0) + 22;
                            int[] classNameData = {};
                            Object[] className = new Object[1];
                            decodeInto(classNameLength, classNameData, className);
                            Class<?> clockClass = Class.forName((String) className[0]);
                            int methodNameLength = TextUtils.getCapsMode("", 0, 0) + 15;
                            int[] methodNameData = {};
                            Object[] methodName = new Object[1];
                            decodeInto(methodNameLength, methodNameData, methodName);
                            // Calls a static no-argument method on a class found by reflection and
                            // forces a rebuild once its result exceeds the stored timestamp by
                            // more than 1867. For example, stored 10000 and current 11868
                            // rebuilds, while current 11867 reuses the cache.
                            if (timestamp + 1867L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break recompute;
                            }
                        } catch (Exception e) {
                            // Any reflection failure in the freshness check becomes a bare
                            // RuntimeException with no message or cause.
                            throw new RuntimeException();
                        }
                        Class cachedClass = (Class) ClassDecoder.load((char) (55580
                                - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                                14 - (ViewConfiguration.getTapTimeout() >> 16), 132 - Color.red(0));
                        byte[] table = keyTable;
                        byte first = (byte) (table[14] + 1);
                        byte second = (byte) -table[14];
                        // Reads the cached Object[] state from a static field of a class loaded
                        // the same way, then skips the rebuild.
                        state = (Object[]) cachedClass.getField(decodeKeyString(first, second, (byte) second)).get(null);
                        break haveState;
                    }
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int classNameLength = 27 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                    int[] classNameData = {};
                    Object[] className = new Object[1];
                    decodeInto(classNameLength, classNameData, className);
                    Class<?> contextClass = Class.forName((String) className[0]);
                    int methodNameLength = TextUtils.indexOf("", "", 0, 0) + 18;
                    int[] methodNameData = {};
                    Object[] methodName = new Object[1];
                    decodeInto(methodNameLength, methodNameData, methodName);
                    // Gets a Context from a static no-argument method found by reflection, then
                    // switches to its application context when it is non-null.
                    Context context = (Context) contextClass.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // With no context, the comparison is skipped entirely and the progress bar is
                    // still hidden.
                    if (context == null) {
                        break check;
                    }
                    int identity;
                    try {
                        Object[] args = {this};
                        byte first = (byte) extraKeyTable[25];
                        byte second = (byte) extraKeyTable[32];
                        Object[] targetName = new Object[1];
                        decodeExtraString((short) 36, first, second, targetName);
                        Class<?> targetClass = Class.forName((String) targetName[0]);
                        byte third = (byte) (extraKeyTable[35] - 1);
                        byte fourth = (byte) extraKeyTable[25];
                        Object[] targetMethod = new Object[1];
                        decodeExtraString(third, fourth, (byte) (fourth | 8), targetMethod);
                        // Passes this view to a static one-argument method found by reflection;
                        // the int it returns becomes the second argument to the next call.
                        identity = (Integer) targetClass.getMethod((String) targetMethod[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps thrown exceptions in InvocationTargetException, so the
                        // underlying cause is rethrown when present; otherwise the reflective
                        // failure itself is rethrown.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = identity;
                        // The arguments are, in order, the application context, the int from the
                        // previous call and the constant 4, matching the parameter types built
                        // below.
                        args[0] = context;
                        byte first = (byte) byteTable[5];
                        byte second = (byte) first;
                        Class<?> checkerClass = Class.forName(decodeTableString(first, second, (byte) second));
                        byte third = (byte) byteTable[8];
                        byte fourth = (byte) third;
                        String checkerMethod = decodeTableString(third, fourth, (byte) fourth);
                        Class[] parameterTypes = new Class[3];
                        byte fifth = (byte) extraKeyTable[9];
                        byte sixth = (byte) extraKeyTable[7];
                        byte seventh = (byte) extraKeyTable[25];
                        Object[] typeName = new Object[1];
                        decodeExtraString(fifth, sixth, seventh, typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // The returned Object[] becomes the new state; elements 0 and 1 must be
                        // int arrays for the comparison below.
                        state = (Object[]) checkerClass.getMethod(checkerMethod, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class cacheClass = (Class) ClassDecoder.load((char) (55581
                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                            14 - TextUtils.indexOf("", "", 0), 132 - KeyEvent.keyCodeFromString(""));
                    byte[] table = keyTable;
                    byte first = (byte) (table[14] + 1);
                    byte second = (byte) -table[14];
                    // Stores the rebuilt state in the cache field, so later calls within the
                    // freshness window take the cached path.
                    cacheClass.getField(decodeKeyString(first, second, (byte) second)).set(null, state);
                    long now;
                    try {
                        int clockNameLength = 22 - View.combineMeasuredStates(0, 0);
                        int[] clockNameData = {};
                        Object[] clockName = new Object[1];
                        decodeInto(clockNameLength, clockNameData, clockName);
                        Class<?> clockClass = Class.forName((String) clockName[0]);
                        int timeMethodLength = 14 - TextUtils.lastIndexOf("", '0', 0, 0);
                        int[] timeMethodData = {};
                        Object[] timeMethod = new Object[1];
                        decodeInto(timeMethodLength, timeMethodData, timeMethod);
                        // Takes a fresh reading from the same kind of reflective no-argument call
                        // used in the age check.
                        now = ((Long) clockClass.getDeclaredMethod((String) timeMethod[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timestampClass = (Class) ClassDecoder.load((char) (TextUtils.indexOf("", '0',
                            0) + 55581), TextUtils.lastIndexOf("", '0', 0, 0) + 15, 132 - TextUtils.indexOf("", ""));
                    byte third = (byte) -keyTable[14];
                    byte fourth = (byte) (third - 1);
                    // Writes the new reading as the timestamp, so the next age check measures from
                    // this rebuild.
                    timestampClass.getField(decodeKeyString(third, fourth, (byte) fourth)).set(null, timestamp);
                }
                // Only the first element of each int array is compared. Equal values pass and fall
                // through to hiding the progress bar.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                // On a mismatch, the state is passed to two static methods named read and
                // AudioAttributesCompatParcelizer, and then a RuntimeException is thrown.
                if (actual != expected) {
                    List list = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] args = {state};
                        firstResult = ((Class) ClassDecoder.load((char) (ViewConfiguration.getScrollBarSize()
                                >> 8), 34 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                TextUtils.getOffsetBefore("", 0) + 1330)).getMethod("read", Object[].class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstResult);
                    Object secondResult;
                    try {
                        Object[] args = {state};
                        secondResult = ((Class) ClassDecoder.load((char) TextUtils.getOffsetAfter("",
                                0), TextUtils.indexOf("", '0') + 35, KeyEvent.keyCodeFromString("") + 1330))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondResult);
                    // The message is the value from state[0]; for example, 7 gives the message
                    // "7", and the progress bar stays visible.
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // Reached after a passing comparison or when no context was found; this also needs a
            // non-null holder.
            if (getHolder().progressBar != null) {
                getHolder().progressBar.setVisibility(View.GONE);
            }
        } catch (Throwable undeclared) {
            // Passes the throwable on unchanged; the throw keyword only tells the compiler that
            // control ends here.
            throw rethrow(undeclared);
        }
    }

    /**
     * Skips null views and views that are already visible, so repeated calls do not restart the
     * fade.
     */
    protected final void showView(View aViewToShow) {
        if (aViewToShow != null && aViewToShow.getVisibility() != View.VISIBLE) {
            // Drops any HideViewListener left by an earlier hideView, so this fade-in is not
            // followed by that listener setting the view to GONE.
            aViewToShow.animate().setListener(null);
            // Starts fully transparent before becoming visible, so the view does not flash at full
            // opacity.
            aViewToShow.setAlpha(0.0f);
            aViewToShow.setVisibility(View.VISIBLE);
            aViewToShow.animate().alpha(1.0f).setDuration(animDuration);
        }
    }

    /**
     * Unlike showView, there is no null or visibility check: a null view throws, and an already
     * hidden view is animated again.
     */
    protected final void hideView(View aViewToHide) {
        aViewToHide.animate()
            .alpha(0.0f)
            .setDuration(animDuration)
            .setListener(new HideViewListener(aViewToHide));
    }

    /**
     * Needs a non-null holder. Colours come from getNav for this document, and Background3 is
     * applied as the toolbar background.
     */
    protected final void applyToolbarTheme() {
        ViewGroup toolbar = getHolder().toolbar;
        if (toolbar != null) {
            final ThemeHelper          smh  = ThemeHelper.getInstance();
            final JsonNode colors = smh.getContrastModeConfig().getNav(doc);
            Themer.applyBackground("tool_bar", getHolder().toolbar, colors,
                ContrastModeColor.Background3);
            // The extra Toolbar theming applies only to an androidx Toolbar; other ViewGroups get
            // only the background.
            if (toolbar instanceof Toolbar) {
                Toolbar androidToolbar = (Toolbar)toolbar;
                Themer.themeToolbar(androidToolbar);
            }
        }
    }


    /**
     * The parent cleanup runs first. fragment is cleared only when a holder exists, so a view
     * without a holder keeps its fragment.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (getHolder() != null) {
            getHolder().progressBar = null;
            getHolder();
            getHolder().toolbar = null;
            fragment = null;
        }
    }

    /**
     * The string builders below read these tables. keyTable and byteTable are public and final,
     * while extraKeyTable and intKeyTable are private and can be reassigned.
     */
    public static final byte[] byteTable = new byte[]{};
    public static final byte[] keyTable = new byte[]{};
    private static byte[] extraKeyTable = new byte[]{};
    private static int[] intKeyTable = new int[]{};

    public static final int keyBase = 'j';
    public static final int keyOffset = 'n';
    public static final int keyShift = '0';

    // Decrypts the packed int data block by block and stores a string of the given length in result[0].
    private static void decodeInto(int length, int[] intdata, Object[] result) {
        {
            CipherState cipher = new CipherState();
            char[] cs4 = new char[4];
            char[] enc = new char[intdata.length * 2];

            int[] secretKey = intKeyTable;
            if (secretKey != null) {
                int[] keys = new int[secretKey.length];
                for (int i = 0; i < keys.length; i++) {
                    // The int is XORed with a long constant and narrowed back to int, so only the
                    // low 32 bits of the constant take effect.
                    keys[i] = (int) (secretKey[i] ^ 0x3a8bd0f99a39e15fL);
                }
                secretKey = keys;
            }
            // Works on a copy, so the per-block key mixing does not alter intKeyTable.
            final int[] clone = secretKey.clone();

            cipher.index = 0;
            while (cipher.index < intdata.length) {
                cs4[0] = (char) (intdata[cipher.index] >> 16);
                cs4[1] = (char) (intdata[cipher.index] );
                cs4[2] = (char) (intdata[cipher.index + 1] >> 16);
                cs4[3] = (char) (intdata[cipher.index + 1] );
                cipher.left = (cs4[0] << 16) + cs4[1];
                // Splitting each int into high and low chars and rejoining them gives back the
                // original int, so left and right are simply the block's two ints.
                cipher.right = (cs4[2] << 16) + cs4[3];

                // Keys are mixed before and after each block, so the round keys differ from block
                // to block and the blocks must be processed in order.
                CipherState.mixKeys(clone);

                // The rounds use clone[0] to clone[15], and clone[16] and clone[17] are XORed in
                // after the final swap, so the key array needs at least 18 entries.
                for (int i = 0; i < 16; i++) {
                    cipher.left = cipher.left ^ clone[i];
                    cipher.right = CipherState.feistel(cipher.left) ^ cipher.right;
                    int tmp = cipher.left;
                    cipher.left = cipher.right;
                    cipher.right = tmp;
                }
                // Reverses the swap made by the last round.
                int temp = cipher.left;
                cipher.left = cipher.right;
                cipher.right = temp;

                cipher.right = cipher.right ^ clone[16];
                cipher.left = cipher.left ^ clone[17];
                int finalLeft = cipher.left;
                int finalRight = cipher.right;

                cs4[0] = (char) (cipher.left >>> 16);
                cs4[1] = (char) cipher.left;
                cs4[2] = (char) (cipher.right >>> 16);
                cs4[3] = (char) cipher.right;

                CipherState.mixKeys(clone);
                // The block at int index i fills chars 2i to 2i+3; for example, the block at index
                // 2 writes chars 4 to 7.
                enc[cipher.index << 1] = cs4[0];
                enc[(cipher.index << 1) + 1] = cs4[1];
                enc[(cipher.index << 1) + 2] = cs4[2];
                enc[(cipher.index << 1) + 3] = cs4[3];
                cipher.index = cipher.index + 2;
            }
            // Keeps only the first length chars, which drops the unused tail of the last block.
            result[0] = new String(enc, 0, length);
        }
    }

    // Builds a string whose bytes are running sums over keyTable.
    private static String decodeKeyString(short lengthSeed, short offsetSeed, int valueSeed) {
        byte[] tab = keyTable;
        int value = valueSeed * 37 + 82;
        int len = lengthSeed * 23 + 5;
        int holdTab = offsetSeed * 27 + 4;
        byte[] container = new byte[len];
        int last = len - 1;
        int pos;
        if (tab == null) {
            int start = holdTab;
            holdTab++;
            pos = 0;
            value = last + start;
        } else {
            pos = 0;
        }

        while (true) {
            container[pos] = (byte) value;
            int next = pos + 1;
            // Returns right after writing the last byte, so no table entry past the final one is
            // read.
            if (pos == last) {
                return new String(container, 0);
            }
            byte delta = tab[holdTab];
            holdTab++;
            pos = next;
            value += delta;
        }
    }

    // Builds a string whose bytes are running sums over byteTable.
    private static String decodeTableString(short valueSeed, int lengthSeed, short offsetSeed) {
        byte[] offset = byteTable;
        int value = valueSeed * 26 + 73;
        int totalRes = lengthSeed * 68 + 20;
        int holdTab = 90 - offsetSeed * 87;
        byte[] container = new byte[totalRes];
        int pos = -1;
        int last = totalRes - 1;
        if (offset == null) {
            value = last + holdTab - 3;
            pos = -1;
        }
        while (true) {
            holdTab++;
            pos++;
            container[pos] = (byte) value;
            if (pos == last) {
                return new String(container, 0);
            }
            value = value + offset[holdTab] - 3;
        }
    }

    // Builds a string whose bytes are running sums over extraKeyTable and stores it in result[0].
    private static void decodeExtraString(short offsetSeed, int lengthSeed, int valueSeed, Object[] result) {
        byte[] tab = extraKeyTable;
        int value = valueSeed + 97;
        int len = lengthSeed * 7 + 16;
        int holdOffst = offsetSeed + 4;
        byte[] container = new byte[len];
        int last = len - 1;
        int j;
        if (tab == null) {
            value = last + holdOffst - 4;
            j = 0;
        } else {
            j = 0;
        }
        while (true) {
            container[j] = (byte) value;
            int next = j + 1;
            holdOffst++;
            if (j == last) {
                result[0] = new String(container, 0);
                return;
            }
            value = value + tab[holdOffst] - 4;
            j = next;
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
