/*
 * Base fragment for scrollable nav screens whose document supports search and filtering.
 * onViewCreated watches the current back stack entry's saved state, so a FiltersDocument sent back
 * by the filter screen replaces the one held here. addFiltersMenu wires the menu item that opens
 * that screen with the current document. loadAndBuildFiltersChoices first runs a reflective check
 * on shared static state, then builds a FiltersDocument from the nav document's filter settings
 * and row values if none exists yet, refreshes the menu icon and hands the document to the view.
 * The filtersDocument and filtersMenuItem fields link these paths, so the icon follows whichever
 * document is current.
 */
package com.prirero.android.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.honda.travelhq.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o.CipherState;
import o.LocalizedTranslator;
import o.RuntimeClasses;
import shared.SearchableView;
import shared.TemplateRenderer;

public abstract class FilterableNavFragment<ND extends SearchableAndFilterableNavDoc, V extends SearchableView<?, ?>> extends ScrollableNavFragment<ND, V> {

    //saved state key under which the filter results are delivered
    public static final String FILTERS_KEY = "com.prirero.android.fragments.FilterableNavFragment";

    /**
     * Byte tables read by decodeName, decodeFieldName and decodeLookupName; each decoder walks a
     * run of its table from a start index worked out from its arguments and adds one entry per
     * output byte.
     */
    public static final byte[] NAME_DATA = {};
    public static final int NAME_DATA_SEED;
    public static final byte[] FIELD_NAME_DATA;
    public static final int FIELD_NAME_DATA_SEED;
    private static byte[] lookupNameData;
    public static final int LOOKUP_NAME_DATA_SEED;
    /**
     * Mixed into every character by decodeChars, after being XORed with a fixed constant.
     */
    private static long charKey;

    static {
        NAME_DATA_SEED = 186;
        FIELD_NAME_DATA = new byte[]{};
        FIELD_NAME_DATA_SEED = 208;
        lookupNameData = new byte[]{};
        LOOKUP_NAME_DATA_SEED = 179;
        charKey = -340737735717669084L;
    }

    /**
     * Set either by the saved-state observer or, once, by loadAndBuildFiltersChoices; when it is
     * already non-null that method does not rebuild it, so selections made on the filter screen
     * survive reloads.
     */
    protected FiltersDocument filtersDocument;
    /**
     * Kept so loadAndBuildFiltersChoices can update the icon after the menu has been created;
     * stored even when the item is hidden.
     */
    protected MenuItem filtersMenuItem;
    /**
     * Set to true on each click of the filters item.
     */
    protected boolean filterMenuClicked;

    public FilterableNavFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //create filter listener
        final NavBackStackEntry entry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        // With no current entry no observer is registered, and results from the filter screen are
        // not picked up.
        if (entry != null) {
            // Bound to the view lifecycle, so the observer stops with the view and is added again
            // when the view is recreated; LiveData hands a new observer the latest value, so a
            // result set while this screen was away arrives on return.
            entry.getSavedStateHandle().<FiltersDocument>getLiveData(FILTERS_KEY)
                    .observe(getViewLifecycleOwner(), filtersDocument -> this.filtersDocument = filtersDocument);
        }
    }

    /**
     * The id is needed for the filter screen's arguments and the generated filter id, and empty
     * settings leave nothing to filter, so any failed condition hides the menu.
     */
    protected boolean shouldAddFilterMenu() {
        return navDoc != null &&
            navDoc.getFilterSettings() != null &&
            navDoc.getFilterSettings().size() > 0 &&
            navDoc.getId() != null;
    }

    protected boolean shouldDisplaySearch() {
        return navDoc != null && navDoc.isSearchable();
    }

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    /** The app's translations. */
    public LocalizedTranslator getTrHelper() {
        return LocalizedTranslator.getInstance();
    }

    /**
     * A null item is ignored.
     */
    protected final void addFiltersMenu(final MenuItem filtersMenu) {
        if (filtersMenu == null) {
            return;
        }
        filtersMenuItem = filtersMenu;

        if (!shouldAddFilterMenu()) {
            filtersMenu.setVisible(false);
            return;
        }

        // Until a document exists the icon is left unchanged; loadAndBuildFiltersChoices sets it
        // once the document is built.
        if (filtersDocument != null) {
            filtersMenu.setIcon(filtersDocument.hashSelectedFilters() ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
            Themer.INSTANCE.applyMenuItemIconColor(filtersMenu, ContrastModeColor.Primary);
        }

        // Returning true marks the click as consumed.
        filtersMenu.setOnMenuItemClickListener(item -> {
            filterMenuClicked = true;
            showFilterFragmentEventually();
            return true;
        });
    }

    private void showFilterFragmentEventually() {

        // The listener is installed only after shouldAddFilterMenu passed, so navDoc and its id
        // are non-null here; filtersDocument may still be null if the item is tapped before
        // filters are loaded.
        Bundle bundle = FilterFragment.filterArgs(navDoc.getId(), filtersDocument);
        bundle.putBoolean("fullscreen", false);
        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_filter, bundle);
    }

    /**
     * Runs the state check, then makes sure filtersDocument exists, refreshes the menu icon and
     * passes the document to the view; with displaySnackbar set and nothing selected, the view is
     * not told to apply filters.
     */
    protected void loadAndBuildFiltersChoices(boolean displaySnackbar, List<? extends BaseRowInfo> rowInfos) {

        // runtime integrity check, throws when the stored values do not match
        try {
            // Breaking refreshState reloads the check state, breaking stateReady reuses the cached
            // state, and breaking integrityCheck skips the comparison and goes straight to
            // building filters.
            integrityCheck:
            {
                Object[] checkState;
                stateReady:
                {
                    refreshState:
                    {
                        try {
                            // Reads a stored timestamp from a static field of the class returned
                            // by RuntimeClasses.load; -1 means nothing has been stored, which
                            // forces a reload.
                            Class holderClass = (Class) RuntimeClasses.load((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 55581),
                                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 14, View.MeasureSpec.getSize(0) + 132);
                            byte timeFieldSeed = (byte) -FIELD_NAME_DATA[14];
                            long lastCheck = holderClass.getField(decodeFieldName(timeFieldSeed, timeFieldSeed, timeFieldSeed)).getLong(null);
                            if (lastCheck == -1L) {
                                break refreshState;
                            }
                            int sourceClassKey = 45191 - Color.red(0);
                            char[] sourceClassChars = {};
                            Object[] sourceClassName = new Object[1];
                            decodeChars(sourceClassKey, sourceClassChars, sourceClassName);
                            Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                            int sourceMethodKey = 28200 - android.os.Process.getGidForName("");
                            char[] sourceMethodChars = {};
                            Object[] sourceMethodName = new Object[1];
                            decodeChars(sourceMethodKey, sourceMethodChars, sourceMethodName);
                            // Cached state is treated as stale once the current value from the
                            // reflected method exceeds the stored one by more than 1883: stored
                            // 10000 and current 12000 gives 11883 < 12000, so it reloads, while
                            // current 11000 reuses the cache.
                            if (lastCheck + 1883L < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue()) {
                                break refreshState;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while testing the cache is turned into a
                            // RuntimeException with no message or cause.
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) RuntimeClasses.load((char) (55580 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                                13 - TextUtils.lastIndexOf("", '0'), 132 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                        byte stateFieldSeed = (byte) (FIELD_NAME_DATA[14] + 1);
                        // Reuses the Object[] state cached in a static field by an earlier run.
                        checkState = (Object[]) holderClass.getField(decodeFieldName(stateFieldSeed, stateFieldSeed, stateFieldSeed)).get(null);
                        break stateReady;
                    }
                    int providerClassKey = MotionEvent.axisFromString("") + 59510;
                    char[] providerClassChars = {};
                    Object[] providerClassName = new Object[1];
                    decodeChars(providerClassKey, providerClassChars, providerClassName);
                    Class<?> providerClass = Class.forName((String) providerClassName[0]);
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    int providerMethodKey = 51436 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                    char[] providerMethodChars = {};
                    Object[] providerMethodName = new Object[1];
                    decodeChars(providerMethodKey, providerMethodChars, providerMethodName);
                    // The Context comes from a reflectively invoked static method; the application
                    // context is used when one is returned.
                    Context context = (Context) providerClass.getMethod((String) providerMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context the check is skipped and filter building goes on.
                    if (context == null) {
                        break integrityCheck;
                    }
                    int hash;
                    try {
                        Object[] hashArgs = {this};
                        byte hashClassSeed = (byte) lookupNameData[32];
                        byte hashClassLength = (byte) lookupNameData[25];
                        Object[] hashClassName = new Object[1];
                        decodeLookupName(hashClassSeed, 37, hashClassLength, hashClassName);
                        Class<?> hashClass = Class.forName((String) hashClassName[0]);
                        byte hashMethodSeed = (byte) (lookupNameData[32] - 1);
                        byte hashMethodOffset = (byte) lookupNameData[35];
                        byte hashMethodLength = (byte) lookupNameData[25];
                        Object[] hashMethodName = new Object[1];
                        decodeLookupName(hashMethodSeed, hashMethodOffset, hashMethodLength, hashMethodName);
                        // An int is computed from this fragment by a static method, taking Object,
                        // that is looked up by name.
                        hash = (Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs);
                    } catch (Throwable e) {
                        // Reflective calls wrap the thrown exception, so the cause is rethrown
                        // when present to surface the original error.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] loadArgs = new Object[3];
                        // The loader receives the context, the computed hash and 4, matching the
                        // parameter types built below.
                        loadArgs[2] = 4;
                        loadArgs[1] = hash;
                        loadArgs[0] = context;
                        Class<?> loaderClass = Class.forName(decodeName((byte) NAME_DATA[8], (byte) NAME_DATA[5], (byte) NAME_DATA[8]));
                        String loaderMethodName = decodeName((byte) -NAME_DATA[5], (byte) (NAME_DATA[0] + 1), (byte) -NAME_DATA[5]);
                        Class[] parameterTypes = new Class[3];
                        byte parameterSeed = (byte) lookupNameData[25];
                        byte parameterLength = (byte) lookupNameData[7];
                        Object[] parameterClassName = new Object[1];
                        decodeLookupName(parameterSeed, (byte) parameterSeed, parameterLength, parameterClassName);
                        parameterTypes[0] = Class.forName((String) parameterClassName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        checkState = (Object[]) loaderClass.getMethod(loaderMethodName, parameterTypes).invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateHolderClass = (Class) RuntimeClasses.load((char) (55580 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                            14 - ExpandableListView.getPackedPositionType(0L), 132 - View.MeasureSpec.getMode(0));
                    byte stateFieldSeed = (byte) (FIELD_NAME_DATA[14] + 1);
                    // The new state is cached before the timestamp is written, so a later call
                    // inside the time window reuses it instead of reloading.
                    stateHolderClass.getField(decodeFieldName(stateFieldSeed, stateFieldSeed, stateFieldSeed)).set(null, checkState);
                    long now;
                    try {
                        int sourceClassKey = TextUtils.indexOf("", "", 0) + 45191;
                        char[] sourceClassChars = {};
                        Object[] sourceClassName = new Object[1];
                        decodeChars(sourceClassKey, sourceClassChars, sourceClassName);
                        Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                        int sourceMethodKey = 28201 - Color.blue(0);
                        char[] sourceMethodChars = {};
                        Object[] sourceMethodName = new Object[1];
                        decodeChars(sourceMethodKey, sourceMethodChars, sourceMethodName);
                        now = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long nowValue = now;
                    Class timeHolderClass = (Class) RuntimeClasses.load((char) (55580 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                            View.getDefaultSize(0, 0) + 14, Color.argb(0, 0, 0, 0) + 132);
                    byte timeFieldSeed = (byte) -FIELD_NAME_DATA[14];
                    timeHolderClass.getField(decodeFieldName(timeFieldSeed, timeFieldSeed, timeFieldSeed)).set(null, nowValue);
                }
                // Both slots must hold int arrays; the first element of slot 0 is compared with
                // that of slot 1.
                int expected = ((int[]) checkState[1])[0];
                int actual = ((int[]) checkState[0])[0];
                // On a mismatch two reflective methods are called with the state, then a
                // RuntimeException carrying the actual value as its message is thrown.
                if (actual != expected) {
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {checkState};
                        long uptime = SystemClock.uptimeMillis();
                        char reportKey = (char) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1));
                        int reportLength = TextUtils.indexOf("", '0', 0) + 35;
                        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        firstReport = ((Class) RuntimeClasses.load(reportKey, reportLength,
                                (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 1331))
                                .getMethod("read", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {checkState};
                        secondReport = ((Class) RuntimeClasses.load((char) TextUtils.getTrimmedLength(""),
                                ImageFormat.getBitsPerPixel(0) + 35, TextUtils.indexOf("", "", 0, 0) + 1330))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
        } catch (Throwable undeclared) {
            // Lets the checked Throwables rethrown above leave this method without a throws
            // clause; sneakyThrow throws, so the throw statement is never reached.
            throw sneakyThrow(undeclared);
        }

        // Without an id or settings nothing is built, and the menu icon is not refreshed.
        if (navDoc.getId() == null || navDoc.getFilterSettings() == null) {
            return;
        }

        // Built only on the first call with no document; filterArgs and the observer then carry
        // the same object between screens.
        if (filtersDocument == null) {
            ArrayList<Filter> loadedFilters = renderedFilters(navDoc.getFilterSettings(), rowInfos);
            filtersDocument = new FiltersDocument();
            filtersDocument.setId(FiltersDocument.generateFilterId(navDoc));
            filtersDocument.setAvailableFilters(loadedFilters);
        }

        // update menu
        if (filtersMenuItem != null) {
            filtersMenuItem.setIcon(filtersDocument.hashSelectedFilters() ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
            Themer.INSTANCE.applyMenuItemIconColor(filtersMenuItem, ContrastModeColor.Primary);
        }
        if (displaySnackbar && !filtersDocument.hashSelectedFilters()) {
            return;
        }

        // The message appears only when some filter is selected, but applyFilters is still called
        // with no selection, which can clear earlier filtering.
        if (navView != null) {
            if (filtersDocument.hashSelectedFilters()) {
                navView.showMessage(getTrHelper().translate("filters.applying_filters"), 0);
            }
            navView.applyFilters(filtersDocument);
        }
    }

    /**
     * Returns one Filter per setting that is not a reset, in the settings' order; titles are
     * rendered against an empty RenderValues, not against any row.
     */
    protected ArrayList<Filter> renderedFilters(List<FilterSettings> filterSettings, List<? extends BaseRowInfo> rowInfos) {
        RenderValues values = new RenderValues();

        // Reset settings are skipped, so the list can be shorter than its initial capacity.
        ArrayList<Filter> filters = new ArrayList<>(filterSettings.size());

        for (FilterSettings setting : filterSettings) {
            if (setting.isReset()) {
                continue;
            }
            Filter filter = new Filter();

            String title = TemplateRenderer.render(setting.getTitleTemplate(), values);
            filter.setTitle(title);
            filter.setCollapsed(setting.isCollapsed());

            ArrayList<String> choices = new ArrayList<>();
            // With no predefined values, the choices are the union of each row's rendered values:
            // rows giving [a, b] and [b, c] produce [a, b, c]. removeAll changes the list returned
            // by the setting, and repeats inside one row's list are not removed.
            if (setting.getPredefinedValues().isEmpty()) {
                if (rowInfos != null) {
                    for (BaseRowInfo rowInfo : rowInfos) {
                        List<String> filterableValues = setting.getRenderedFilterChoiceValuesForRow(rowInfo.renderValues);
                        filterableValues.removeAll(choices);
                        choices.addAll(filterableValues);
                    }
                }
            } else {
                choices.addAll(setting.getPredefinedValues());
            }
            // Case-insensitive order, stable for ties: [b, A, c] becomes [A, b, c], and "x" and
            // "X" keep their input order.
            Collections.sort(choices, String.CASE_INSENSITIVE_ORDER);

            filter.setChoicesName(choices);

            filters.add(filter);
        }
        return filters;
    }

    /**
     * Each output character is the input character XOR index times key XOR the mixed charKey, cut
     * to 16 bits; the result goes into out[0] for the caller to cast.
     */
    private static void decodeChars(int key, char[] chars, Object[] out) {
        CipherState state = new CipherState();
        state.key = key;
        int length = chars.length;
        long[] mixed = new long[length];
        state.index = 0;
        while (state.index < chars.length) {
            mixed[state.index] = chars[state.index] ^ (long) state.index * state.key ^ (charKey ^ 0xd265ab9e52c8260L);
            state.index++;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            decoded[state.index] = (char) (int) mixed[state.index];
            state.index++;
        }
        out[0] = new String(decoded);
    }

    /**
     * The start index, the first byte value and the output length are each linear in one seed;
     * every later byte is the previous value plus the next table entry.
     */
    private static String decodeFieldName(byte indexSeed, short valueSeed, byte lengthSeed) {
        int index = 30 - indexSeed * 27;
        int value = 119 - valueSeed * 37;
        int size = lengthSeed * 23 + 5;
        byte[] data = FIELD_NAME_DATA;
        byte[] decoded = new byte[size];
        int position;
        if (data == null) {
            value = index + size;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            decoded[position] = (byte) value;
            if (next == size) {
                // The hibyte constructor maps each byte to a character from 0 to 255 with a zero
                // high byte, not through a charset.
                return new String(decoded, 0);
            }
            index++;
            value += data[index];
            position = next;
        }
    }

    /**
     * Like decodeFieldName, but the start index is offset plus 4 and each step subtracts the table
     * entry plus 3 from the running value.
     */
    private static String decodeName(short lengthSeed, int offset, short valueSeed) {
        int value = 99 - valueSeed * 26;
        byte[] data = NAME_DATA;
        int index = offset + 4;
        int size = 88 - lengthSeed * 68;
        byte[] decoded = new byte[size];
        int position;
        if (data == null) {
            position = 0;
            value = value + -size - 3;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            decoded[position] = (byte) value;
            index++;
            if (next == size) {
                return new String(decoded, 0);
            }
            byte delta = data[index];
            position = next;
            value = value + -delta - 3;
        }
    }

    /**
     * Output length is lengthSeed times 7 plus 16; each step adds the table entry minus 4 to the
     * running value, and the string is returned through out[0].
     */
    private static void decodeLookupName(byte seed, int offset, int lengthSeed, Object[] out) {
        byte[] data = lookupNameData;
        int index = offset + 4;
        int value = seed + 97;
        int size = lengthSeed * 7 + 16;
        byte[] decoded = new byte[size];
        int last = size - 1;
        int position;
        if (data == null) {
            index++;
            value = value + last - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            if (position == last) {
                out[0] = new String(decoded, 0);
                return;
            }
            byte delta = data[index];
            position++;
            index++;
            value = value + delta - 4;
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
