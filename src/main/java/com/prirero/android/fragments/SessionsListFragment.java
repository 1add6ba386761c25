/*
 * Shows a nav doc's sessions as expandable groups and rows, filtered by search text and filter
 * selections that arrive as local broadcasts. newInstance puts the nav doc in the arguments and
 * keeps the rows, search text and filters in fields. onCreate first runs five reflective check
 * stages, which keep cached results in static fields of resolved classes, and then registers the
 * two receivers that onDestroy removes. onCreateView builds the view holder and adapter once,
 * applies the stored template, text and filters, and wires row clicks to the nav doc's event
 * specs. search and filter update the adapter's filter and post message 0 to SearchHandler, which
 * starts filtering; onFilteringFinished then hides the progress bar and shows or hides the
 * empty-result placeholder, while the static decoders turn seeds and byte arrays into the class,
 * field and method names the check stages use.
 */
package com.prirero.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.adapters.listviews.FilteringFinishedListener;
import com.prirero.android.adapters.listviews.SessionsModelAdapter;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import o.ClassResolver;
import o.DecodeState;
import common.ErrorLogger;
import common.EventSpecsRunner;
import o.MismatchReport;
import common.ViewHolders;

public class SessionsListFragment extends CoreFragment implements FilteringFinishedListener {
    /**
     * Action name for the local broadcast that carries new search text in its "search" extra;
     * onCreate registers mSearchReceiver for this action and onDestroy unregisters it.
     */
    public static String SEARCH_RECEIVER = "search-receiver";
    /**
     * Passes the extra to search(). A broadcast that arrives before onCreateView has built the
     * adapter is dropped by search's null check. A missing extra passes null on to the adapter's
     * filter as the search text.
     */
    private BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String searchText = intent.getStringExtra("search");
            search(searchText);
        }
    };

    /**
     * Action name for the broadcast whose "filter" extra holds a serializable FiltersDocument; it
     * is paired with mFilterReceiver in onCreate and onDestroy.
     */
    public static String FILTER_RECEIVER = "filter-receiver";
    private BroadcastReceiver mFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The cast throws ClassCastException if the extra holds some other serializable type.
            // A missing extra yields null, which filter() stores and hands to the adapter
            // unchanged.
            FiltersDocument filtersDocument =
                    (FiltersDocument)intent.getSerializableExtra("filter");
            filter(filtersDocument);
        }
    };

    /**
     * Reads the nav doc that newInstance stored under "nav_doc". It is the only input kept in the
     * arguments Bundle, so it is the only one that survives when the system recreates the fragment
     * from saved state. getArguments() is null for a fragment built without newInstance.
     */
    public SessionsNavDoc getNavDoc() {
        return (SessionsNavDoc)getArguments().getSerializable("nav_doc");
    }

    /**
     * onCreateView treats a null result as nothing to show and returns no view.
     */
    public List<BaseRowInfo> getSessionsData() {
        return this.sessionsData;
    }


    /**
     * sessionsData, searchTemplate, searchText and filtersDocument are plain fields set by
     * newInstance and not saved in the arguments. A fragment that the system recreates through the
     * no-argument constructor therefore starts with all four null.
     */
    protected List<BaseRowInfo> sessionsData;
    /**
     * Created together with searchHandler and the view holder in onCreateView. search, filter and
     * setSearchTemplate test this field for null, and that test also guarantees the handler and
     * holder exist when they run.
     */
    protected SessionsModelAdapter sessionsModelAdapter;
    /**
     * Debounces filtering requests. Every request is posted as message 0, so a newer request can
     * cancel one that is still pending.
     */
    protected SearchHandler searchHandler;
    protected FiltersDocument filtersDocument;
    protected String searchTemplate;
    /**
     * Last text passed to search(), updated on each call and reapplied by onCreateView when the
     * view is built.
     */
    protected String searchText;
    /**
     * Kept after the first onCreateView, so later calls return the same root view without
     * rebuilding the adapter or the listeners.
     */
    private SessionsListViewHolder sessionsListViewHolder;

    /**
     * Builds the fragment from the nav doc, the row data and any initial search text and filters.
     * The nav doc must be non-null, because its search template is read here.
     */
    public static SessionsListFragment newInstance(SessionsNavDoc sessionsNavDoc,
                                                   List<BaseRowInfo> sessionsData,
                                                   String searchText,
                                                   FiltersDocument filtersDocument) {

        SessionsListFragment fragment = new SessionsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("nav_doc", sessionsNavDoc);
        fragment.setArguments(args);
        // Copied now so that onCreateView can apply the template to the adapter's filter before
        // any search text is set.
        fragment.searchTemplate = sessionsNavDoc.getSearchTemplate();
        fragment.searchText = searchText;
        fragment.filtersDocument = filtersDocument;
        fragment.sessionsData = sessionsData;

        return fragment;
    }

    /**
     * Before the normal setup, runs five stages. Each stage gets a pair of int[1] arrays, either
     * cached in a static field or freshly computed through reflection, and compares their first
     * entries. A stage that finds them unequal ends onCreate with an exception, and any Throwable
     * raised in the method is rethrown unchanged through sneakyThrow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // decodeString produces the class name of the time source that every stage reads, from
            // an offset computed at run time from a platform call. The method name is produced the
            // same way a few lines below.
            int timeClassOffset = (ViewConfiguration.getTouchSlop() >> 8) + 127;
            byte[] timeClassIndices = {};
            Object[] timeClassResult = new Object[1];
            decodeString(timeClassOffset, timeClassIndices, null, null, timeClassResult);
            String timeClassName = (String) timeClassResult[0];
            int timeMethodOffset = 127 - Drawable.resolveOpacity(0, 0);
            byte[] timeMethodIndices = {};
            Object[] timeMethodResult = new Object[1];
            decodeString(timeMethodOffset, timeMethodIndices, null, null, timeMethodResult);
            String timeMethodName = (String) timeMethodResult[0];
            // Ends up holding two int[1] arrays. Their first entries are compared right after the
            // labeled blocks, whichever path filled them.
            Object[] firstValues;
            // Breaking out of firstRefresh falls through to the recompute code. Breaking out of
            // firstCheck skips the recompute code once the cached pair has been loaded.
            firstCheck: {
                firstRefresh: {
                    try {
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        // Resolves the class whose static fields hold this stage's cached
                        // timestamp and cached pair; all three arguments are computed at run time
                        // from platform calls.
                        Class holderClass = (Class) ClassResolver.resolve((char) (degrees
                                > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                3 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 66);
                        byte nameSeed = (byte) encodedNames[17];
                        // Reads the stored timestamp as a static long field whose name comes from
                        // decodeName.
                        long timestamp = holderClass.getField(decodeName(nameSeed, (byte) (nameSeed + 5),
                                (byte) (encodedNamesSeed - 2))).getLong(null);
                        // -1 marks that no timestamp has been stored yet, which forces a
                        // recompute.
                        if (timestamp == -1L) {
                            break firstRefresh;
                        }
                        // A stored timestamp more than 1879 units behind the time method's current
                        // value counts as stale. For example, a stored 10000 with a current 12000
                        // gives 11879 < 12000, so the pair is recomputed; a current 11500 reuses
                        // the cache.
                        if (timestamp + 1879L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // The cache is fresh, so the stored pair is loaded from another static field
                    // of the same resolved class and used as it is.
                    Class holderClass = (Class) ClassResolver.resolve((char) (-1
                            - MotionEvent.axisFromString("")), 3 - View.MeasureSpec.getSize(0),
                            View.combineMeasuredStates(0, 0) + 66);
                    byte[] names = encodedNames;
                    firstValues = (Object[]) holderClass.getField(decodeName((byte) names[20], (byte) names[17],
                            (byte) names[86])).get(null);
                    break firstCheck;
                }
                // Recompute path: builds an instance of a resolved class through its no-argument
                // constructor. A null parameter array means the constructor takes no parameters.
                Object checker;
                try {
                    checker = ((Class) ClassResolver.resolve((char) (TextUtils.indexOf("", "", 0)
                            + 24192), 16 - Color.argb(0, 0, 0, 0), 146 - (KeyEvent.getMaxKeyCode() >> 16)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps the callee's exception in InvocationTargetException.
                    // Throwing its cause lets the original exception reach onCreate's outer catch;
                    // the wrapper itself is rethrown when it has no cause.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {checker};
                    char resolveKey = (char) TextUtils.indexOf("", "");
                    int resolveLength = (ViewConfiguration.getScrollBarSize() >> 8) + 3;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Passes the new instance to a static method of another resolved class and
                    // takes the Integer that method returns as the expected value.
                    checkValue = (Integer) ((Class) ClassResolver.resolve(resolveKey, resolveLength,
                            67 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)))
                            .getMethod(decodeName((byte) encodedNames[20], (byte) encodedNames[17],
                            (byte) encodedNames[86]),
                            (Class) ClassResolver.resolve((char) (48779
                            - (ViewConfiguration.getEdgeSlop() >> 16)),
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 35, 68 - MotionEvent.axisFromString("")))
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The fresh pair holds 0 in its first array and the returned value in its second,
                // so this stage passes only when that method returned 0. For example, a return of
                // 7 makes the comparison below fail with the message "0".
                firstValues = new Object[]{new int[1], new int[1]};
                ((int[]) firstValues[0])[0] = 0;
                ((int[]) firstValues[1])[0] = checkValue;
                char holderKey = (char) Color.green(0);
                int holderLength = TextUtils.getOffsetBefore("", 0) + 3;
                float complexToFloat = TypedValue.complexToFloat(0);
                Class holderClass = (Class) ClassResolver.resolve(holderKey, holderLength,
                        66 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                byte[] names = encodedNames;
                // Stores the fresh pair in the static field that the cached path reads. A later
                // onCreate within the staleness bound then skips the reflective calls.
                holderClass.getField(decodeName((byte) names[20], (byte) names[17], (byte) names[86]))
                        .set(null, firstValues);
                long now;
                try {
                    // Reads the current value of the time source for the new timestamp.
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed because Field.set takes an Object; reflection unboxes it again for the
                // long field.
                Long timestamp = now;
                char stampKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
                int stampLength = 3 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                Class stampClass = (Class) ClassResolver.resolve(stampKey, stampLength,
                        (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 66);
                byte nameSeed = (byte) encodedNames[17];
                // Written last. The cached path measures the age of the pair just stored from this
                // value.
                stampClass.getField(decodeName(nameSeed, (byte) (nameSeed + 5), (byte) (encodedNamesSeed - 2)))
                        .set(null, timestamp);
            }
            // Shared comparison for both paths; the value in the second array is the expected one.
            int expected = ((int[]) firstValues[1])[0];
            int actual = ((int[]) firstValues[0])[0];
            if (actual != expected) {
                // A MismatchReport is built from the two values and the stage code 4096 and is not
                // kept. The RuntimeException that follows carries only the actual value as its
                // message.
                new MismatchReport(actual, expected, 4096);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Second stage: the same cache-or-recompute scheme with a bound of 1998. Recomputing
            // needs a Context, and when none is found the whole stage is skipped, comparison
            // included.
            secondCheck: {
                Object[] secondValues;
                secondLoaded: {
                    secondRefresh: {
                        try {
                            long timestamp = ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollDefaultDelay()
                                    >> 16) + 6360), 28 - Color.blue(0),
                                    104 - (ViewConfiguration.getLongPressTimeout() >> 16)))
                                    .getField(decodeName((byte) encodedNames[20], (byte) encodedNames[17],
                                    (byte) encodedNames[86])).getLong(null);
                            if (timestamp == -1L) {
                                break secondRefresh;
                            }
                            // For example, a stored 5000 with a current 7000 gives 6998 < 7000, so
                            // the cached pair is treated as stale.
                            if (timestamp + 1998L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Fresh cache: the stored pair is read from a static field of a class
                        // resolved from run-time arguments.
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        char holderKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 6359);
                        int holderLength = TextUtils.getTrimmedLength("") + 28;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class holderClass = (Class) ClassResolver.resolve(holderKey, holderLength,
                                104 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                        byte nameSeed = (byte) encodedNames[17];
                        secondValues = (Object[]) holderClass.getField(decodeName(nameSeed, (byte) (nameSeed + 5),
                                (byte) (encodedNamesSeed - 2))).get(null);
                        break secondLoaded;
                    }
                    // Obtains a Context by calling a static no-argument method. The class name and
                    // the method name both come from decodeString.
                    int contextClassOffset = (byte) KeyEvent.getModifierMetaStateMask() + 128;
                    byte[] contextClassIndices = {};
                    Object[] contextClassResult = new Object[1];
                    decodeString(contextClassOffset, contextClassIndices, null, null, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    int contextMethodOffset = TextUtils.lastIndexOf("", '0') + 128;
                    byte[] contextMethodIndices = {};
                    Object[] contextMethodResult = new Object[1];
                    decodeString(contextMethodOffset, contextMethodIndices, null, null, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0])
                            .invoke(null, (Object[]) null);
                    // Keeps the application context in place of whatever was returned.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context, the stage ends without storing a pair or a timestamp, so
                    // the next onCreate attempts the recompute again.
                    if (context == null) {
                        break secondCheck;
                    }
                    int checkValue;
                    try {
                        // The expected value comes from a static method that takes this fragment
                        // as its Object argument. That method's class name and method name are
                        // produced by decodeClassData.
                        Object[] checkArgs = {this};
                        byte classSeed = (byte) encodedClassData[25];
                        byte classValueSeed = (byte) -encodedClassData[32];
                        Object[] classNameResult = new Object[1];
                        // Both name decodings start from the same seed byte and differ only in the
                        // offset mask and the value seed.
                        decodeClassData(classSeed, (byte) (classSeed | 0x24), classValueSeed, classNameResult);
                        Class<?> checkClass = Class.forName((String) classNameResult[0]);
                        byte methodSeed = (byte) encodedClassData[25];
                        byte methodValueSeed = (byte) (encodedClassData[30] + 1);
                        Object[] methodNameResult = new Object[1];
                        decodeClassData(methodSeed, (byte) (methodSeed | 0x15), methodValueSeed, methodNameResult);
                        checkValue = (Integer) checkClass.getMethod((String) methodNameResult[0], Object.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments in the declared order (Context, int): the application context,
                        // then the expected value. The invoked method returns the new pair.
                        Object[] loadArgs = new Object[2];
                        loadArgs[1] = checkValue;
                        loadArgs[0] = context;
                        secondValues = (Object[]) ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollDefaultDelay()
                                >> 16) + 6360), View.getDefaultSize(0, 0) + 28, TextUtils.getOffsetAfter("", 0) + 104))
                                .getMethod(decodeName((byte) -encodedNames[67], (byte) encodedNames[55],
                                (byte) encodedNames[17]), Context.class,
                                int.class).invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the pair and then the timestamp in static fields, in the same order
                    // as the first stage.
                    Class holderClass = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("", '0')
                            + 6361), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 28,
                            TextUtils.getOffsetAfter("", 0) + 104);
                    byte nameSeed = (byte) encodedNames[17];
                    holderClass.getField(decodeName(nameSeed, (byte) (nameSeed + 5), (byte) (encodedNamesSeed - 2)))
                            .set(null, secondValues);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class stampClass = (Class) ClassResolver.resolve((char) (6361
                            - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                            Color.argb(0, 0, 0, 0) + 28, View.resolveSizeAndState(0, 0, 0) + 104);
                    byte[] names = encodedNames;
                    stampClass.getField(decodeName((byte) names[20], (byte) names[17], (byte) names[86]))
                            .set(null, timestamp);
                }
                // Compares the pair's entries; a mismatch reports stage code 512 and throws with
                // the actual value as its message.
                int secondExpected = ((int[]) secondValues[1])[0];
                int secondActual = ((int[]) secondValues[0])[0];
                if (secondActual != secondExpected) {
                    new MismatchReport(secondActual, secondExpected, 512);
                    throw new RuntimeException(String.valueOf(secondActual));
                }
            }
            // Third stage: mirrors the second with a bound of 1970 and report code 4. Its cache
            // field names come from other bytes of encodedNames.
            thirdCheck: {
                Object[] thirdValues;
                thirdLoaded: {
                    thirdRefresh: {
                        try {
                            long timestamp = ((Class) ClassResolver.resolve((char) (6360
                                    - Gravity.getAbsoluteGravity(0, 0)), View.resolveSize(0, 0) + 28,
                                    104 - (ViewConfiguration.getTouchSlop() >> 8)))
                                    .getField(decodeName((byte) -encodedNames[67], (byte) encodedNames[55],
                                    (byte) encodedNames[17])).getLong(null);
                            if (timestamp == -1L) {
                                break thirdRefresh;
                            }
                            // For example, a stored 100 with a current 2100 gives 2070 < 2100, so
                            // the pair is recomputed.
                            if (timestamp + 1970L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getMinimumFlingVelocity()
                                >> 16) + 6360), 28 - (ViewConfiguration.getScrollBarSize() >> 8),
                                (byte) KeyEvent.getModifierMetaStateMask() + 105);
                        byte[] names = encodedNames;
                        byte nameSeed = (byte) names[35];
                        byte nameStart = (byte) (names[104] - 1);
                        thirdValues = (Object[]) holderClass.getField(decodeName(nameSeed, nameStart,
                                (byte) (nameStart >>> 1))).get(null);
                        break thirdLoaded;
                    }
                    // Looks up a Context the same way as the second stage; a null result skips
                    // this stage.
                    int contextClassOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 127;
                    byte[] contextClassIndices = {};
                    Object[] contextClassResult = new Object[1];
                    decodeString(contextClassOffset, contextClassIndices, null, null, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    int contextMethodOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 127;
                    byte[] contextMethodIndices = {};
                    Object[] contextMethodResult = new Object[1];
                    decodeString(contextMethodOffset, contextMethodIndices, null, null, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int checkValue;
                    try {
                        // The expected value is computed from this fragment exactly as in the
                        // second stage.
                        Object[] checkArgs = {this};
                        byte classSeed = (byte) encodedClassData[25];
                        byte classValueSeed = (byte) -encodedClassData[32];
                        Object[] classNameResult = new Object[1];
                        decodeClassData(classSeed, (byte) (classSeed | 0x24), classValueSeed, classNameResult);
                        Class<?> checkClass = Class.forName((String) classNameResult[0]);
                        byte methodSeed = (byte) encodedClassData[25];
                        byte methodValueSeed = (byte) (encodedClassData[30] + 1);
                        Object[] methodNameResult = new Object[1];
                        decodeClassData(methodSeed, (byte) (methodSeed | 0x15), methodValueSeed, methodNameResult);
                        checkValue = (Integer) checkClass.getMethod((String) methodNameResult[0], Object.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The loading method again takes (Context, int) and returns the new pair.
                        Object[] loadArgs = new Object[2];
                        loadArgs[1] = checkValue;
                        loadArgs[0] = context;
                        Class loaderClass = (Class) ClassResolver.resolve((char) (6359
                                - TextUtils.lastIndexOf("", '0', 0)), 28 - (ViewConfiguration.getTapTimeout() >> 16),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 104);
                        byte nameSeed = (byte) encodedNames[17];
                        thirdValues = (Object[]) loaderClass.getMethod(decodeName(nameSeed, (byte) (nameSeed + 5),
                                (byte) (encodedNamesSeed - 2)), Context.class,
                                int.class).invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the new pair, then the timestamp, in static fields of resolved
                    // classes.
                    char holderKey = (char) (6360 - ExpandableListView.getPackedPositionGroup(0L));
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class holderClass = (Class) ClassResolver.resolve(holderKey,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 27, Color.blue(0) + 104);
                    byte[] names = encodedNames;
                    byte nameSeed = (byte) names[35];
                    byte nameStart = (byte) (names[104] - 1);
                    holderClass.getField(decodeName(nameSeed, nameStart, (byte) (nameStart >>> 1))).set(null, thirdValues);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class stampClass = (Class) ClassResolver.resolve((char) (6360
                            - View.MeasureSpec.getSize(0)), 28 - TextUtils.getCapsMode("", 0, 0),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 104);
                    byte[] stampNames = encodedNames;
                    stampClass.getField(decodeName((byte) -stampNames[67], (byte) stampNames[55], (byte) stampNames[17]))
                            .set(null, timestamp);
                }
                // Compares the pair's entries; a mismatch throws after building a report with code
                // 4.
                int thirdExpected = ((int[]) thirdValues[1])[0];
                int thirdActual = ((int[]) thirdValues[0])[0];
                if (thirdActual != thirdExpected) {
                    new MismatchReport(thirdActual, thirdExpected, 4);
                    throw new RuntimeException(String.valueOf(thirdActual));
                }
            }
            // Fourth stage: it has no label to skip out of, so it always reaches its comparison.
            // Its recompute needs no Context, because the loading method takes only the expected
            // value. The staleness bound is 1981.
            Object[] fourthValues;
            fourthLoaded: {
                fourthRefresh: {
                    try {
                        long timestamp = ((Class) ClassResolver.resolve((char) (Gravity.getAbsoluteGravity(0,
                                0) + 6360), 28 - TextUtils.indexOf("", "", 0, 0),
                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 104))
                                .getField(decodeName((byte) (encodedNamesSeed & 0x3e), (byte) -encodedNames[49],
                                (byte) (encodedNamesSeed - 5))).getLong(null);
                        if (timestamp == -1L) {
                            break fourthRefresh;
                        }
                        // For example, a stored 3000 with a current 5000 gives 4981 < 5000, so the
                        // pair is recomputed.
                        if (timestamp + 1981L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Fresh cache: the stored pair is read from a static field named through
                    // decodeName with the constant 30 as its length seed.
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    Class holderClass = (Class) ClassResolver.resolve((char) ((packedPosition
                            < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 6360), Color.red(0) + 28,
                            TextUtils.getTrimmedLength("") + 104);
                    byte nameSeed = (byte) encodedNames[55];
                    fourthValues = (Object[]) holderClass.getField(decodeName((byte) 30, nameSeed, (byte) (nameSeed + 2)))
                            .get(null);
                    break fourthLoaded;
                }
                // The expected value is computed from this fragment as in the earlier stages.
                int checkValue;
                try {
                    Object[] checkArgs = {this};
                    byte classSeed = (byte) encodedClassData[25];
                    byte classValueSeed = (byte) -encodedClassData[32];
                    Object[] classNameResult = new Object[1];
                    decodeClassData(classSeed, (byte) (classSeed | 0x24), classValueSeed, classNameResult);
                    Class<?> checkClass = Class.forName((String) classNameResult[0]);
                    byte methodSeed = (byte) encodedClassData[25];
                    byte methodValueSeed = (byte) (encodedClassData[30] + 1);
                    Object[] methodNameResult = new Object[1];
                    decodeClassData(methodSeed, (byte) (methodSeed | 0x15), methodValueSeed, methodNameResult);
                    checkValue = (Integer) checkClass.getMethod((String) methodNameResult[0], Object.class)
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // A single int argument; the method is looked up with int.class as its only
                    // parameter type.
                    Object[] loadArgs = {checkValue};
                    char loaderKey = (char) (6360 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    fourthValues = (Object[]) ((Class) ClassResolver.resolve(loaderKey,
                            (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 28,
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 104))
                            .getMethod(decodeName((byte) encodedNames[20], (byte) encodedNames[17],
                            (byte) encodedNames[86]), int.class).invoke(null, loadArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Stores the pair, then the timestamp, in static fields of resolved classes.
                char holderKey = (char) (KeyEvent.getDeadChar(0, 0) + 6360);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float secondScrollFriction = ViewConfiguration.getScrollFriction();
                Class holderClass = (Class) ClassResolver.resolve(holderKey,
                        29 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        (secondScrollFriction > 0.0F ? 1 : secondScrollFriction == 0.0F ? 0 : -1) + 103);
                byte nameSeed = (byte) encodedNames[55];
                holderClass.getField(decodeName((byte) 30, nameSeed, (byte) (nameSeed + 2))).set(null, fourthValues);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                long packedChildPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                Class stampClass = (Class) ClassResolver.resolve((char) (6359
                        - (packedChildPosition < 0L ? -1 : packedChildPosition == 0L ? 0 : 1)),
                        28 - (android.os.Process.getThreadPriority(0) + 20 >> 6), 104 - TextUtils.indexOf("", "", 0));
                int seed = encodedNamesSeed;
                stampClass.getField(decodeName((byte) (seed & 0x3e), (byte) -encodedNames[49], (byte) (seed - 5)))
                        .set(null, timestamp);
            }
            // Compares the first entries of the two arrays in the pair, as in the other stages.
            int fourthExpected = ((int[]) fourthValues[1])[0];
            int fourthActual = ((int[]) fourthValues[0])[0];
            if (fourthActual != fourthExpected) {
                // On a mismatch, the third element of the pair is cast to String and added to a
                // list that is dropped.
                new ArrayList<>().add((String) fourthValues[2]);
                // For any int n, (n - 1) * n is even even after overflow, so the divisor is 0 and
                // the division throws ArithmeticException before Toast.makeText is reached. For
                // example, n = 3 gives 2 * 3 % 2 = 0.
                Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show();
            }
            // Fifth stage: the staleness bound is 2008, and like stages two and three it is
            // skipped when no Context is found. Its loading method takes three arguments and is
            // named through decodeClassName.
            fifthCheck: {
                Object[] fifthValues;
                fifthLoaded: {
                    fifthRefresh: {
                        try {
                            long timestamp = ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollBarSize()
                                    >> 8) + 55580), 14 - (ViewConfiguration.getTapTimeout() >> 16),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 132))
                                    .getField(decodeName((byte) (encodedNamesSeed & 0x3e), (byte) -encodedNames[49],
                                    (byte) (encodedNamesSeed - 5))).getLong(null);
                            if (timestamp == -1L) {
                                break fifthRefresh;
                            }
                            // For example, a stored 1000 with a current 3100 gives 3008 < 3100, so
                            // the pair is recomputed.
                            if (timestamp + 2008L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break fifthRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Fresh cache: the stored pair is loaded from a static field of a resolved
                        // class.
                        char holderKey = (char) (55579 - TextUtils.indexOf("", '0'));
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class holderClass = (Class) ClassResolver.resolve(holderKey,
                                14 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                132 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                        byte[] names = encodedNames;
                        fifthValues = (Object[]) holderClass.getField(decodeName((byte) names[20], (byte) names[17],
                                (byte) names[86])).get(null);
                        break fifthLoaded;
                    }
                    // Looks up a Context through decodeString names; a null result skips this
                    // stage.
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int contextClassOffset = 128 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    byte[] contextClassIndices = {};
                    Object[] contextClassResult = new Object[1];
                    decodeString(contextClassOffset, contextClassIndices, null, null, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    int contextMethodOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 127;
                    byte[] contextMethodIndices = {};
                    Object[] contextMethodResult = new Object[1];
                    decodeString(contextMethodOffset, contextMethodIndices, null, null, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int checkValue;
                    // The expected value is computed from this fragment as in the earlier stages.
                    try {
                        Object[] checkArgs = {this};
                        byte classSeed = (byte) encodedClassData[25];
                        byte classValueSeed = (byte) -encodedClassData[32];
                        Object[] classNameResult = new Object[1];
                        decodeClassData(classSeed, (byte) (classSeed | 0x24), classValueSeed, classNameResult);
                        Class<?> checkClass = Class.forName((String) classNameResult[0]);
                        byte methodSeed = (byte) encodedClassData[25];
                        byte methodValueSeed = (byte) (encodedClassData[30] + 1);
                        Object[] methodNameResult = new Object[1];
                        decodeClassData(methodSeed, (byte) (methodSeed | 0x15), methodValueSeed, methodNameResult);
                        checkValue = (Integer) checkClass.getMethod((String) methodNameResult[0], Object.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments in order: the application context, the expected value and the
                        // constant 4. The parameter types are a class decoded by decodeClassData,
                        // int and int.
                        Object[] loadArgs = new Object[3];
                        loadArgs[2] = 4;
                        loadArgs[1] = checkValue;
                        loadArgs[0] = context;
                        byte classSeed = (byte) encodedClassNames[76];
                        byte classLengthSeed = (byte) encodedClassNames[83];
                        // The loading class name and method name both come from decodeClassName,
                        // using bytes 76, 83 and 42 of encodedClassNames as seeds.
                        Class<?> loaderClass = Class.forName(decodeClassName(classSeed, classLengthSeed,
                                (byte) -classLengthSeed));
                        String loaderMethodName = decodeClassName((byte) encodedClassNames[83],
                                (byte) encodedClassNames[76], (byte) encodedClassNames[42]);
                        Class[] parameterTypes = new Class[3];
                        byte typeLengthSeed = (byte) encodedClassData[9];
                        byte typeOffsetSeed = (byte) encodedClassData[7];
                        byte typeValueSeed = (byte) encodedClassData[25];
                        Object[] typeNameResult = new Object[1];
                        decodeClassData(typeLengthSeed, typeOffsetSeed, typeValueSeed, typeNameResult);
                        parameterTypes[0] = Class.forName((String) typeNameResult[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthValues = (Object[]) loaderClass.getMethod(loaderMethodName, parameterTypes)
                                .invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the new pair, then the timestamp, in static fields of resolved
                    // classes.
                    char holderKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 55580);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Class holderClass = (Class) ClassResolver.resolve(holderKey,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 13,
                            132 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                    byte[] names = encodedNames;
                    holderClass.getField(decodeName((byte) names[20], (byte) names[17], (byte) names[86]))
                            .set(null, fifthValues);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class stampClass = (Class) ClassResolver.resolve((char) (55580
                            - View.resolveSizeAndState(0, 0, 0)),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 14,
                            132 - View.combineMeasuredStates(0, 0));
                    int seed = encodedNamesSeed;
                    stampClass.getField(decodeName((byte) (seed & 0x3e), (byte) -encodedNames[49], (byte) (seed - 5)))
                            .set(null, timestamp);
                }
                // Compares the pair's entries; a mismatch takes the path below.
                int fifthExpected = ((int[]) fifthValues[1])[0];
                int fifthActual = ((int[]) fifthValues[0])[0];
                if (fifthActual != fifthExpected) {
                    // On a mismatch, static methods named "read" and
                    // "AudioAttributesCompatParcelizer" on resolved classes each receive the pair,
                    // and their results are collected in a local list.
                    List list = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {fifthValues};
                        char reporterKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        firstReport = ((Class) ClassResolver.resolve(reporterKey,
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 34,
                                1330 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                .getMethod("read", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {fifthValues};
                        char reporterKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                        int reporterLength = 34 - (android.os.Process.myTid() >> 22);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        secondReport = ((Class) ClassResolver.resolve(reporterKey, reporterLength,
                                1331 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondReport);
                    int[] values = new int[fifthActual];
                    int lastIndex = fifthActual - 1;
                    values[lastIndex] = 1;
                    // The index n * (n - 1) % 2 - 1 is -1 for any n, for example 4 * 3 % 2 - 1 =
                    // -1, so this line throws ArrayIndexOutOfBoundsException. An n of 0 fails one
                    // line earlier at index -1, and a negative n fails at the allocation.
                    Toast.makeText(null, values[fifthActual * lastIndex % 2 - 1], 1).show();
                }
            }
            // Reached only after all five stages have returned without throwing. The receivers are
            // registered last, so an exception above leaves none of them registered.
            hasToolbar = false;
            super.onCreate(savedInstanceState);
            // requireContext throws IllegalStateException when the fragment is not attached. The
            // application context is what the LocalBroadcastManager singleton is obtained from.
            LocalBroadcastManager.getInstance(requireContext().getApplicationContext()).registerReceiver(mSearchReceiver,
                    new IntentFilter(SEARCH_RECEIVER));
            LocalBroadcastManager.getInstance(requireContext().getApplicationContext()).registerReceiver(mFilterReceiver,
                    new IntentFilter(FILTER_RECEIVER));
        } catch (Throwable undeclared) {
            // Rethrows the Throwable unchanged, including checked exceptions rethrown from the
            // reflective calls above.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Unregisters the two receivers that onCreate registered. The fragment is still attached
     * during onDestroy, so requireContext works here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(requireContext().getApplicationContext()).unregisterReceiver(mSearchReceiver);
        LocalBroadcastManager.getInstance(requireContext().getApplicationContext()).unregisterReceiver(mFilterReceiver);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Repeated calls return the cached root. The adapter, listeners and filters applied on the
        // first call stay in place.
        if (sessionsListViewHolder != null) {
            return sessionsListViewHolder.rootView;
        }

        // Without row data the fragment shows no view; this is the case for a recreated fragment
        // whose fields were not restored.
        if (getSessionsData() == null) {
            return null;
        }

        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.sessions_list_layout, container, false);
        sessionsListViewHolder = new SessionsListViewHolder(rootView);

        // Handler() binds to the Looper of the thread running onCreateView, so its messages are
        // handled on that thread.
        searchHandler = new SearchHandler();

        sessionsModelAdapter = new SessionsModelAdapter(this, getActivity(), getNavDoc(), getSessionsData());
        sessionsListViewHolder.listView.setAdapter(sessionsModelAdapter);

        // The template is applied before the search text and the filters, so the first filtering
        // pass already uses it.
        if (this.searchTemplate != null) {
            this.setSearchTemplate(this.searchTemplate);
        }

        // When both search text and filters are set, search posts message 0 with a 500 ms delay.
        // filter then removes that message and posts message 0 with no delay and a null object, so
        // a single filtering pass runs at once with null as its argument. search has already shown
        // the progress bar by then.
        if (this.searchText != null) {
            this.search(this.searchText);
        }

        if (this.filtersDocument != null) {
            this.filter(this.filtersDocument);
        }

        // The list view's context, captured once and handed to the event specs on every click.
        final Context appContext = sessionsListViewHolder.listView.getContext();
        final SessionsListFragment outerFragment = this;

        // Returning true marks the click as handled, so ExpandableListView does not expand or
        // collapse the group. runClickEvents returns false for Master rows and on errors, which
        // leaves the default toggle in place.
        sessionsListViewHolder.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return outerFragment.runClickEvents(
                        outerFragment.sessionsModelAdapter.getGroup(groupPosition).renderValues,
                        appContext);
            }
        });

        // Child rows follow the same rule; a false result lets the list perform its default
        // child-click handling.
        sessionsListViewHolder.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                return outerFragment.runClickEvents(
                        outerFragment.sessionsModelAdapter.getChild(groupPosition, childPosition).renderValues,
                        appContext);
            }
        });


        // Sets each group's open or closed state from the expanded flag of the adapter's group
        // row, so the list opens in the state the data describes.
        int groupCount = sessionsModelAdapter.getGroupCount();
        new RenderValues();
        for (int i = 0; i < groupCount; i++) {
            if (sessionsModelAdapter.getGroup(i).expanded) {
                sessionsListViewHolder.listView.expandGroup(i);
            } else {
                sessionsListViewHolder.listView.collapseGroup(i);
            }
        }
        sessionsModelAdapter.notifyDataSetChanged();

        // Runs last, once the holder's views and the adapter exist.
        themeViews();

        return sessionsListViewHolder.rootView;
    }

    /** The theme of the sessions nav doc: its own override, or nothing. */
    protected JsonNode getNavThemeDirectives() {
        // Falls back to Jackson's NullNode instead of null, so Themer receives a node in both
        // cases. A null nav doc and a nav doc without an override give the same result.
        JsonNode override = getNavDoc() != null ? getNavDoc().getNavThemeOverride() : null;
        return override != null ? override : com.fasterxml.jackson.databind.node.NullNode.getInstance();
    }

    /**
     * Sets UI elements themed styles.
     */
    protected void themeViews() {
        JsonNode themeDirectives = getNavThemeDirectives();

        // "list" and "navigation_bar" are directive keys; the progress bar is themed with the
        // navigation bar's directives.
        Themer.themeList("list", sessionsListViewHolder.listView, themeDirectives);

        Themer.themeView("navigation_bar", sessionsListViewHolder.loadingProgressBar, themeDirectives);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Decides from a row's values whether a click runs the nav doc's event specs, and returns
     * whether the click counts as handled.
     */
    protected boolean runClickEvents(RenderValues RenderValues, Context context) {
        try {
            SessionsNavFragment.SessionType sessionType = SessionsNavFragment.SessionType.fromValues(RenderValues);
            // Master rows return false, so the list applies its default click handling instead of
            // running events.
            if (sessionType == SessionsNavFragment.SessionType.Master) {
                return false;
            }
            // Runs the nav doc's event specs with the row's RenderValues and the list's context;
            // the second argument is null.
            EventSpecsRunner.run(getNavDoc().getNavEventSpecs(), null, RenderValues, context);
            return true;
        } catch (Exception e) {
            // Any exception, including the one from a null nav doc, is logged under TAG, and the
            // click is reported as unhandled.
            ErrorLogger.log(TAG, "Unable to process event specs", e);
        }
        return false;
    }

    /**
     * Filtering callback. Hiding the progress bar first makes the list and the placeholder layout
     * visible again. The placeholder texts are then shown for the two empty results and hidden for
     * every other result.
     */
    @Override
    public void onFilteringFinished(FilterResult resultType) {
        hideProgressBar();
        switch (resultType){
            case NOTHING_MATCH_FILTERS:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_FILTERS);
                break;

            case NOTHING_MATCH_SEARCH:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_SEARCH);
                break;

            default:
                hideNothingMatchPlaceholder();
        }
    }

    public void showNothingMatchPlaceholder(FilterResult resultType){
        // Fills the texts before the three views become visible, so they show text for this result
        // type when they appear.
        setNothingMatchData(resultType);
        sessionsListViewHolder.noDataTitle.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataButton.setVisibility(View.VISIBLE);
    }

    public void hideNothingMatchPlaceholder(){
        sessionsListViewHolder.noDataTitle.setVisibility(View.GONE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.GONE);
        sessionsListViewHolder.noDataButton.setVisibility(View.GONE);
    }

    /**
     * Chooses the title, message and button caption for the empty state, translated per result
     * type. Each one can be replaced by the nav doc's placeholder.
     */
    protected void setNothingMatchData(final FilterResult resultType){
        // Any other result type keeps these empty defaults.
        String defaultNothingMatchTitle = "";
        String defaultNothingMatchMessage = "";
        String defaultNothingMatchBtnTitle = "";
        switch (resultType){
            case NOTHING_MATCH_FILTERS:
                defaultNothingMatchTitle = getTrHelper().translate("list_nav.noresults.title");
                defaultNothingMatchMessage = getTrHelper().translate("list_nav.noresults.subtitle");
                defaultNothingMatchBtnTitle = getTrHelper().translate("list_nav.noresults.button");
                break;

            case NOTHING_MATCH_SEARCH:
                defaultNothingMatchTitle = getTrHelper().translate("list_nav.nosearchresults.title");
                defaultNothingMatchMessage = getTrHelper().translate("list_nav.nosearchresults.subtitle");
                defaultNothingMatchBtnTitle = getTrHelper().translate("list_nav.nosearchresults.button");
                break;

        }

        // Each field of the nav doc's placeholder overrides its default on its own. For example, a
        // placeholder with only a title gives the custom title with the translated message and
        // caption.
        NoDataPlaceholder noDataPlaceholder = getNavDoc().getNothingMatchPlaceholder();

        String nothingMatchTitle = noDataPlaceholder != null && noDataPlaceholder.getTitle() != null
                ? noDataPlaceholder.getTitle() : defaultNothingMatchTitle;
        sessionsListViewHolder.noDataTitle.setText(nothingMatchTitle);

        String nothingMatchMessage = noDataPlaceholder != null && noDataPlaceholder.getDescription() != null
                ? noDataPlaceholder.getDescription() : defaultNothingMatchMessage;
        sessionsListViewHolder.noDataDescription.setText(nothingMatchMessage);

        String nothingMatchBtnTitle = noDataPlaceholder != null && noDataPlaceholder.getButtonCaption() != null
                ? noDataPlaceholder.getButtonCaption() : defaultNothingMatchBtnTitle;
        sessionsListViewHolder.noDataButton.setText(nothingMatchBtnTitle);

        // Replaced on each call, so the button uses the result type from the most recent call.
        sessionsListViewHolder.noDataButton.setOnClickListener(v -> {
            final LocalBroadcastManager broadcastManager =
                    LocalBroadcastManager.getInstance(requireContext().getApplicationContext());

                // Hides the placeholder at once, then broadcasts an action for the result type
                // prefixed with the nav doc id. For example, id "abc" gives
                // "abcdoc_of_filters_with_choices" for filters or "abcclear_search_broadcast" for
                // search.
                hideNothingMatchPlaceholder();

                if(resultType == FilterResult.NOTHING_MATCH_FILTERS) {
                    String intentName = getNavDoc().getId() + "doc_of_filters_with_choices";
                    Intent intent = new Intent(intentName);
                    broadcastManager.sendBroadcast(intent);
                }

                if(resultType == FilterResult.NOTHING_MATCH_SEARCH) {
                    String intentName = getNavDoc().getId() + "clear_search_broadcast";
                    Intent intent = new Intent(intentName);
                    broadcastManager.sendBroadcast(intent);
                }

        });
    }

    /**
     * Ignored until onCreateView has built the adapter; onCreateView reapplies the stored template
     * itself.
     */
    public void setSearchTemplate(String searchTemplate) {
        if (sessionsModelAdapter == null)
            return;
        sessionsModelAdapter.getFilter().setSearchTemplate(searchTemplate);
    }

    /**
     * Debounced: each call updates the filter's search text and replaces any pending message 0, so
     * only the last text of a burst is filtered, 500 ms after the last call. For example, calls at
     * 0, 200 and 400 ms lead to one pass at about 900 ms.
     */
    public void search(String searchText) {
        if (sessionsModelAdapter == null)
            return;
        this.searchText = searchText;
        // The progress bar stays visible until onFilteringFinished hides it.
        showProgressBar();
        sessionsModelAdapter.getFilter().setSearchText(searchText);

        searchHandler.removeMessages(0);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, searchText), 500);
    }

    /**
     * Filters at once: removing message 0 also drops any pending search message. The new message
     * carries null instead of text, and unlike search this method does not show the progress bar.
     */
    public void filter(FiltersDocument filtersDocument) {
        if (sessionsModelAdapter == null)
            return;
        this.filtersDocument = filtersDocument;
        sessionsModelAdapter.getFilter().setSelectedFilters(filtersDocument);

        searchHandler.removeMessages(0);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, null), 0);
    }

    /**
     * Runs the adapter's filtering on the thread whose Looper it was created with. As an inner
     * class it holds its fragment.
     */
    class SearchHandler extends Handler {

        private SessionsListFragment fragment = SessionsListFragment.this;

        @Override
        public void handleMessage(Message msg) {
            // Skips filtering when there is no adapter. msg.obj is the text from search or null
            // from filter.
            if (fragment.sessionsModelAdapter != null) {
                fragment.sessionsModelAdapter.getFilter().filter((CharSequence) msg.obj);
            }
        }
    }

    /******** PROGRESS BAR METHODS *********/
    private void showProgressBar(){
        // Acts only when the bar exists and is GONE: it hides the list and the placeholder layout
        // and shows an indeterminate bar. Calls made while the bar is already visible change
        // nothing.
        if(this.sessionsListViewHolder.loadingProgressBar != null
                && this.sessionsListViewHolder.loadingProgressBar.getVisibility() == View.GONE){
            this.sessionsListViewHolder.listView.setVisibility(View.GONE);
            this.sessionsListViewHolder.noDataPlaceholderLayout.setVisibility(View.GONE);

            this.sessionsListViewHolder.loadingProgressBar.setIndeterminate(true);
            this.sessionsListViewHolder.loadingProgressBar.setVisibility(View.VISIBLE);
        }

    }

    private void hideProgressBar(){
        // Restores the list and the placeholder layout only when the bar is currently VISIBLE. The
        // placeholder's own views are switched separately by showNothingMatchPlaceholder and
        // hideNothingMatchPlaceholder.
        if(this.sessionsListViewHolder.loadingProgressBar != null
                && this.sessionsListViewHolder.loadingProgressBar.getVisibility() == View.VISIBLE){
            this.sessionsListViewHolder.loadingProgressBar.setIndeterminate(false);
            this.sessionsListViewHolder.loadingProgressBar.setVisibility(View.GONE);

            this.sessionsListViewHolder.listView.setVisibility(View.VISIBLE);
            this.sessionsListViewHolder.noDataPlaceholderLayout.setVisibility(View.VISIBLE);
        }
    }

    // Rebuilds a string from index data into the XOR-decoded character table.
    private static void decodeString(int offset, byte[] byteIndices, char[] charIndices, int[] intIndices,
            Object[] result) {
        // Writes its string to result[0] instead of returning it. The char table is first decoded
        // into a local copy.
        DecodeState state = new DecodeState();
        char[] table = charTable;
        if (table != null) {
            int length = table.length;
            char[] decodedTable = new char[length];
            for (int index = 0; index < length; index++) {
                // Each table char is XORed with the long key and narrowed back to char, which
                // keeps its low 16 bits; charTable itself is left unchanged.
                decodedTable[index] = (char) (int) (table[index] ^ 0xd25b1611108a08deL);
            }
            table = decodedTable;
        }
        // The key subtracted from every char is the low 32 bits of the long key XORed with
        // charKey.
        int key = (int) (0xd25b1611108a08deL ^ charKey);
        // initDecoder sets decodeFromBytes to true and no other code in the class changes it, so
        // this byte branch is the one taken and the char and int index arrays are not read.
        if (decodeFromBytes) {
            state.length = byteIndices.length;
            char[] chars = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                // Indices are read from the end of the array, so output char i uses the i-th index
                // from the end. Each char is table[index + offset] minus the key; an index plus
                // offset outside the table throws ArrayIndexOutOfBoundsException.
                chars[state.index] = (char) (table[byteIndices[state.length - 1 - state.index] + offset] - key);
                state.index++;
            }
            result[0] = new String(chars);
            return;
        }
        if (decodeFromChars) {
            state.length = charIndices.length;
            char[] chars = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                // The char and int branches subtract the offset from each index instead of adding
                // it.
                chars[state.index] = (char) (table[charIndices[state.length - 1 - state.index] - offset] - key);
                state.index++;
            }
            result[0] = new String(chars);
            return;
        }
        state.length = intIndices.length;
        char[] chars = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            chars[state.index] = (char) (table[intIndices[state.length - 1 - state.index] - offset] - key);
            state.index++;
        }
        result[0] = new String(chars);
    }

    /**
     * Produces lengthSeed + 4 chars from encodedNames. The first code is 119 - startSeed, and each
     * next code is the previous one minus the next data byte minus 1, reading from position 90 -
     * offsetSeed onward. For example, a first code of 100 with data bytes 2 and 3 gives 100, 97,
     * 93.
     */
    private static String decodeName(int lengthSeed, int startSeed, int offsetSeed) {
        int position = 90 - offsetSeed;
        byte[] data = encodedNames;
        int value = 119 - startSeed;
        int length = lengthSeed + 4;
        byte[] bytes = new byte[length];
        int current = length - 1;
        decoded: {
            int step;
            int index;
            int end;
            if (data == null) {
                step = value;
                index = -1;
                end = current;
            } else {
                index = -1;
                index++;
                bytes[index] = (byte) value;
                // With a length of 1 the method returns after writing the first code.
                if (index == current) {
                    break decoded;
                }
                step = data[position];
                end = current;
                current = value;
            }
            while (true) {
                position++;
                current = current + -step - 1;
                index++;
                bytes[index] = (byte) current;
                if (index == end) {
                    break;
                }
                step = data[position];
            }
        }
        // String(bytes, 0) uses each byte's low 8 bits as a char with a high byte of 0, so the
        // codes wrap into 0 to 255.
        return new String(bytes, 0);
    }

    /**
     * Produces lengthSeed * 25 + 31 chars from encodedClassNames. The first code is 99 - valueSeed
     * * 34, and each next code is the previous one minus the next data byte plus 3, reading from
     * position offset + 5. For example, 80 with bytes 5 and 1 gives 80, 78, 80.
     */
    private static String decodeClassName(int valueSeed, byte lengthSeed, int offset) {
        int value = 99 - valueSeed * 34;
        byte[] data = encodedClassNames;
        int position = offset + 4;
        int length = lengthSeed * 25 + 31;
        byte[] bytes = new byte[length];
        int index = -1;
        int last = length - 1;
        if (data == null) {
            value = position + -value + 3;
            index = -1;
        }
        while (true) {
            index++;
            position++;
            bytes[index] = (byte) value;
            if (index == last) {
                return new String(bytes, 0);
            }
            value = value + -data[position] + 3;
        }
    }

    /**
     * Sets the state that decodeString reads. The static initializer calls it once, after the
     * encoded arrays are assigned.
     */
    static void initDecoder() {
        decodeFromBytes = true;
        charTable = new char[]{};
        decodeFromChars = true;
        charKey = 277481538;
    }

    /**
     * Produces lengthSeed * 7 + 16 chars from encodedClassData into result[0]. The first code is
     * valueSeed + 97, and each next code is the previous one minus the next data byte minus 4,
     * reading from position offsetSeed + 5. For example, 100 with a byte of 1 gives 100, 95.
     */
    private static void decodeClassData(short lengthSeed, byte offsetSeed, int valueSeed, Object[] result) {
        int length = lengthSeed * 7 + 16;
        int value = valueSeed + 97;
        byte[] data = encodedClassData;
        int position = offsetSeed + 4;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int index;
        if (data == null) {
            int previous;
            position = previous = position;
            index = 0;
            value = last - previous - 4;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            int next = index + 1;
            position++;
            if (index == last) {
                result[0] = new String(bytes, 0);
                return;
            }
            byte step = data[position];
            index = next;
            value = value - step - 4;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original Throwable propagates
        // unchanged. The method never returns; its RuntimeException return type lets callers write
        // throw in front of the call.
        throw (T) thrown;
    }

    /**
     * Looks up the views of sessions_list_layout once by id. findViewById gives null for an id the
     * layout lacks, and only the progress bar is null-checked, in showProgressBar and
     * hideProgressBar.
     */
    public static class SessionsListViewHolder extends ViewHolders.BaseHolder {

        protected final ExpandableListView listView;

        private final TextView noDataTitle;
        private final TextView noDataDescription;
        private final Button noDataButton;
        private final LinearLayout noDataPlaceholderLayout;
        private final ProgressBar loadingProgressBar;

        public SessionsListViewHolder(View itemView) {
            super(itemView);

            this.listView = (ExpandableListView)itemView.findViewById(R.id.list);

            this.noDataTitle = (TextView)itemView.findViewById(R.id.no_data_title);

            this.noDataDescription = (TextView)itemView.findViewById(R.id.no_data_description);

            this.noDataButton = (Button)itemView.findViewById(R.id.no_data_button);

            this.noDataPlaceholderLayout = (LinearLayout)itemView.findViewById(R.id.no_data_placeholder_layout);

            this.loadingProgressBar = (ProgressBar)itemView.findViewById(R.id.loading_progressBar);
        }
    }

    /**
     * Decoder state for decodeString, written only by initDecoder.
     */
    private static int charKey;
    private static boolean decodeFromBytes;
    private static char[] charTable;
    private static boolean decodeFromChars;
    /**
     * Source bytes for decodeClassName, decodeName and decodeClassData. onCreate reads its seeds
     * from fixed positions in these arrays, so the arrays and the seed positions must change
     * together.
     */
    public static final byte[] encodedClassNames = {};
    public static final int encodedClassNamesSeed;
    public static final byte[] encodedNames;
    public static final int encodedNamesSeed;
    private static byte[] encodedClassData;
    public static final int encodedClassDataSeed;

    static {
        encodedClassNamesSeed = 252;
        encodedNames = new byte[]{};
        encodedNamesSeed = 88;
        encodedClassData = new byte[]{};
        encodedClassDataSeed = 135;
        initDecoder();
    }
}
