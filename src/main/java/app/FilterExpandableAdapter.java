/*
 * Adapts a list of Filter objects to an ExpandableListView. Each filter becomes a group whose
 * header shows its title and a clear control, and each of its choice names becomes a checkable
 * child row. Checked state lives in checkedChoices, which getChildView reads and which
 * ClearFilterListener gets through the adapter it is handed. Before returning a group's choice
 * count, getChildrenCount reads or rebuilds a cached state array through reflection. The names it
 * needs are rebuilt at run time by the private static decoders, and it throws when two counters in
 * that state differ.
 */
package app;
import com.honda.travelhq.R;
import o.CipherState;
import o.ClassTable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.NullNode;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.patched.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FilterExpandableAdapter extends BaseExpandableListAdapter {
    public static final String TAG;
    /**
     * Source bytes for decryptB; getChildrenCount also reads indexes 76 and 83 of it as key
     * arguments.
     */
    public static final byte[] REFLECTION_NAME_BYTES;
    public static final int REFLECTION_NAME_SEED;
    /**
     * Source bytes for decryptA; getChildrenCount reads index 14 of it as the key for both
     * cached-field names.
     */
    public static final byte[] FIELD_NAME_BYTES;
    public static final int FIELD_NAME_SEED;
    /**
     * Source bytes for getFinalBufferWithCount, read from index 4 onward.
     */
    private static byte[] parameterTypeBytes;
    public static final int PARAMETER_TYPE_SEED;
    /**
     * Grid table and grid-width key for decodeChars; both are XORed with a 64-bit mask before use.
     */
    private static char[] charTable;
    private static char charKey;
    private List<Filter> filters;
    private LayoutInflater inflater;
    /**
     * Maps a group position to the set of checked child positions in that group. A group with no
     * entry counts as having nothing checked. The field is public so callers and listeners can
     * edit it directly.
     */
    public ArrayMap<Integer, HashSet<Integer>> checkedChoices;
    private final ContrastModeHelper contrastHelper;
    public int mode;

    static {
        TAG = "FilterExpandableAdapter";
        REFLECTION_NAME_BYTES = new byte[]{};
        REFLECTION_NAME_SEED = 235;
        FIELD_NAME_BYTES = new byte[]{};
        FIELD_NAME_SEED = 14;
        parameterTypeBytes = new byte[]{};
        PARAMETER_TYPE_SEED = 192;
        charTable = new char[]{};
        charKey = '\u9729';
    }

    /**
     * The trailing byte only gives this overload a distinct signature. A null list becomes an
     * empty list, so getGroupCount returns 0. A null map becomes an empty map, so every row starts
     * unchecked.
     */
    private FilterExpandableAdapter(Context context, List<Filter> list, ArrayMap<Integer, HashSet<Integer>> arrayMap, byte b) {
        // The helper is fetched once, but getChildView reads its appearance on each bind, so
        // appearance changes apply to rows bound later.
        this.contrastHelper = app.Injection.INSTANCE.getContrastModeHelper();
        this.mode = 2;
        this.filters = list == null ? new ArrayList<Filter>() : list;
        this.inflater = LayoutInflater.from(context);
        this.checkedChoices = arrayMap == null ? new ArrayMap<Integer, HashSet<Integer>>() : arrayMap;
        this.mode = 2;
    }

    /**
     * Passes byte 0 only to select the private overload.
     */
    public FilterExpandableAdapter(Context context, List<Filter> list, ArrayMap<Integer, HashSet<Integer>> arrayMap) {
        this(context, list, arrayMap, (byte) 0);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the choice name itself; List.get throws IndexOutOfBoundsException for a position
        // outside the group or its choices.
        return this.filters.get(groupPosition).getChoicesName().get(childPosition);
    }

    /**
     * The child position is unique only within its group; BaseExpandableListAdapter combines it
     * with the group id when a combined id is needed.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Recycles the row when the list supplies one. Otherwise it inflates with attachToRoot
        // false, so the parent's layout params apply but the list does the attaching.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.filter_child_row, parent, false);
        }
        Themer.applyBackgroundColor(convertView, NullNode.instance, ContrastModeColor.Background2);
        String choiceName = this.filters.get(groupPosition).getChoicesName().get(childPosition);
        // Assumes the child row layout's root view is a CheckedTextView; any other root makes this
        // cast throw.
        CheckedTextView checkedTextView = (CheckedTextView) convertView;
        checkedTextView.setText(choiceName);
        checkedTextView.setContentDescription(choiceName);
        Themer.applyTextColor(null, checkedTextView, NullNode.instance, ContrastModeColor.Foreground1);
        // With the Default appearance the layout's own check-mark tint is kept. Otherwise the tint
        // uses Foreground1, falling back to white.
        boolean nonDefaultAppearance = this.contrastHelper.appearance != ContrastModeHelper.Appearance.Default;
        if (nonDefaultAppearance) {
            checkedTextView.setCheckMarkTintList(ColorStateList.valueOf(this.contrastHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE)));
        }
        // Checked state must be set on every bind because a recycled row keeps its old state. For
        // example, with {1 → {0, 2}}, group 1 child 2 is checked, group 1 child 1 is not, and
        // every child of group 0 is unchecked.
        if (this.checkedChoices.get(Integer.valueOf(groupPosition)) != null) {
            checkedTextView.setChecked(this.checkedChoices.get(Integer.valueOf(groupPosition)).contains(Integer.valueOf(childPosition)));
        } else {
            checkedTextView.setChecked(false);
        }
        return checkedTextView;
    }

    // Runs an integrity check whose result is cached in hidden fields before returning the choice count.
    @Override
    public int getChildrenCount(int groupPosition) {
        // Anything thrown inside, including checked exceptions from reflection, is passed through
        // rethrow so it leaves this method unchanged despite the undeclared signature.
        try {
            Object[] state;
            // Leaving `lookup` means state came from the cache. Leaving `stale` means the cache is
            // unusable and the block after it rebuilds and stores a new state.
            lookup: {
                stale: {
                    try {
                        // Fetches a holder class from ClassTable by computed keys, then reads a
                        // static long field whose name decryptA builds from FIELD_NAME_BYTES[14].
                        Class cacheClass = (Class) ClassTable.lookup((char) (55579 - ImageFormat.getBitsPerPixel(0)),
                                (byte) KeyEvent.getModifierMetaStateMask() + 15, TextUtils.lastIndexOf("", '0') + 133);
                        byte timeFieldStart = (byte) FIELD_NAME_BYTES[14];
                        byte timeFieldKey = (byte) (timeFieldStart + 1);
                        long storedTime = cacheClass.getField(decryptA(timeFieldStart, timeFieldKey, (byte) timeFieldKey)).getLong(null);
                        // A stored time of -1 means no state has been cached yet, so it goes
                        // straight to the rebuild.
                        if (storedTime == -1L) {
                            break stale;
                        }
                        // The Android calls here only feed the key and length arguments;
                        // decodeChars supplies the class name and, below, the static method name
                        // used to read the current time.
                        byte classKey = (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 121);
                        char[] classChars = {};
                        int classLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
                        Object[] className = new Object[1];
                        decodeChars(classKey, classChars, classLength, className);
                        Class<?> timeClass = Class.forName((String) className[0]);
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        byte methodKey = (byte) (82 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                        char[] methodChars = {};
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        int methodLength = 16 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                        Object[] methodName = new Object[1];
                        decodeChars(methodKey, methodChars, methodLength, methodName);
                        // Cached state is reused only while the current time is at most 2020 past
                        // the stored time. For example, stored 10000 with current 12020 reuses it,
                        // while current 12021 rebuilds.
                        if (storedTime + 2020L < ((Long) timeClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break stale;
                        }
                    } catch (Exception e) {
                        // Any reflection failure in the freshness check becomes a plain
                        // RuntimeException; the original cause is not kept.
                        throw new RuntimeException();
                    }
                    Class cacheClass = (Class) ClassTable.lookup((char) (55580 - TextUtils.getTrimmedLength("")),
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 14, 132 - TextUtils.getOffsetBefore("", 0));
                    byte stateFieldKey = (byte) -FIELD_NAME_BYTES[14];
                    // Reads the cached state array from a second static field on the same holder;
                    // its name is built by decryptA with start 26.
                    state = (Object[]) cacheClass.getField(decryptA((byte) 26, stateFieldKey, (byte) stateFieldKey)).get(null);
                    break lookup;
                }
                // Rebuild path: first obtains a Context from a static getter whose class and
                // method names come from decodeChars.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                byte contextClassKey = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 63);
                char[] contextClassChars = {};
                int contextClassLength = TextUtils.indexOf("", "") + 26;
                Object[] contextClassName = new Object[1];
                decodeChars(contextClassKey, contextClassChars, contextClassLength, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                byte getterKey = (byte) (ExpandableListView.getPackedPositionChild(0L) + 58);
                char[] getterChars = {};
                int getterLength = 17 - TextUtils.indexOf("", '0');
                Object[] getterName = new Object[1];
                decodeChars(getterKey, getterChars, getterLength, getterName);
                Context context = (Context) contextClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                // The application context is used so a short-lived context is not kept.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context the real count is returned with no check, and nothing is
                // written to the cache.
                if (context == null) {
                    return this.filters.get(groupPosition).getChoicesName().size();
                }
                try {
                    // The checker method receives (context, groupPosition, 4). Its class and name
                    // come from decryptB, and its first parameter type is named by
                    // getFinalBufferWithCount.
                    Object[] arguments = new Object[3];
                    arguments[2] = 4;
                    arguments[1] = groupPosition;
                    arguments[0] = context;
                    byte checkerClassKey = (byte) -REFLECTION_NAME_BYTES[83];
                    Class<?> checkerClass = Class.forName(decryptB(checkerClassKey, (byte) checkerClassKey, (byte) REFLECTION_NAME_BYTES[76]));
                    byte checkerMethodKey = (byte) REFLECTION_NAME_BYTES[76];
                    String checkerMethod = decryptB(checkerMethodKey, (byte) checkerMethodKey, (byte) -REFLECTION_NAME_BYTES[83]);
                    Class[] parameterTypes = new Class[3];
                    Object[] parameterTypeName = new Object[1];
                    getFinalBufferWithCount(parameterTypeName);
                    parameterTypes[0] = Class.forName((String) parameterTypeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    state = (Object[]) checkerClass.getMethod(checkerMethod, parameterTypes).invoke(null, arguments);
                } catch (Throwable th) {
                    // Method.invoke wraps exceptions from the called method in
                    // InvocationTargetException; rethrowing the cause lets the original exception
                    // propagate.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                Class stateClass = (Class) ClassTable.lookup((char) (55580 - View.resolveSize(0, 0)),
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 14, TextUtils.getTrimmedLength("") + 132);
                byte stateFieldKey = (byte) -FIELD_NAME_BYTES[14];
                // Stores the new state in the same static field that the fresh path reads.
                stateClass.getField(decryptA((byte) 26, stateFieldKey, (byte) stateFieldKey)).set(null, state);
                long longValue;
                // Reads the current time through the same reflected static method that the
                // freshness check compares against.
                try {
                    byte timeClassKey = (byte) (121 - View.resolveSize(0, 0));
                    char[] timeClassChars = {};
                    int timeClassLength = 22 - Color.alpha(0);
                    Object[] timeClassName = new Object[1];
                    decodeChars(timeClassKey, timeClassChars, timeClassLength, timeClassName);
                    Class<?> timeClass = Class.forName((String) timeClassName[0]);
                    long realtime = SystemClock.elapsedRealtime();
                    byte timeMethodKey = (byte) ((realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 81);
                    char[] timeMethodChars = {};
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int timeMethodLength = 16 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                    Object[] timeMethodName = new Object[1];
                    decodeChars(timeMethodKey, timeMethodChars, timeMethodLength, timeMethodName);
                    longValue = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                } catch (Exception unused) {
                    throw new RuntimeException();
                }
                Long timestamp = longValue;
                Class timeHolderClass = (Class) ClassTable.lookup((char) (55580 - View.resolveSize(0, 0)),
                        TextUtils.indexOf("", '0') + 15, (android.os.Process.myPid() >> 22) + 132);
                byte timeFieldStart = (byte) FIELD_NAME_BYTES[14];
                byte timeFieldKey = (byte) (timeFieldStart + 1);
                // Writes the timestamp after the state, so calls within the next 2020 reuse this
                // state through the fresh path.
                timeHolderClass.getField(decryptA(timeFieldStart, timeFieldKey, (byte) timeFieldKey)).set(null, timestamp);
            }
            // The first element of each of state's first two int arrays is compared. For example,
            // {3} and {3} lets the count through, while actual {2} against expected {3} throws
            // with message "2".
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            if (actual != expected) {
                // On a mismatch, two reflected static methods each receive the state array and
                // their results are added to this list. Exceptions from either call propagate
                // unwrapped, as above.
                List reports = new ArrayList<>();
                Object firstReport;
                try {
                    Object[] arguments = {state};
                    firstReport = ((Class) ClassTable.lookup((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            34 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (android.os.Process.myTid() >> 22) + 1330)).getMethod("read", Object[].class)
                            .invoke(null, arguments);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                reports.add(firstReport);
                Object secondReport;
                try {
                    Object[] arguments = {state};
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    secondReport = ((Class) ClassTable.lookup((char) (1
                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 34,
                            1330 - TextUtils.getOffsetBefore("", 0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, arguments);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                reports.add(secondReport);
                throw new RuntimeException(String.valueOf(actual));
            }
            // The count is the number of choice names in the group.
            return this.filters.get(groupPosition).getChoicesName().size();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Stable ids, as hasStableIds declares, hold only while the order of filters stays the
        // same.
        return (long) groupPosition;
    }

    @Override
    public int getGroupCount() {
        return this.filters.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates the group header only when no recycled header is offered, with attachToRoot
            // false as for child rows.
            convertView = this.inflater.inflate(R.layout.filter_group_header, parent, false);
        }
        Themer.applyBackgroundColor(convertView, NullNode.instance, ContrastModeColor.Background3);
        TextView textView = (TextView) convertView.findViewById(com.honda.travelhq.R.id.header_label);
        textView.setText(this.filters.get(groupPosition).getTitle());
        Themer.applyTextColor(null, textView, NullNode.instance, ContrastModeColor.Foreground1);
        textView = (TextView) convertView.findViewById(com.honda.travelhq.R.id.label_clear);
        // The clear label's text comes from the translator under the key "filters.clear".
        textView.setText(o.LocalizedTranslator.getInstance().translate("filters.clear"));
        Themer.applyTextColor(null, textView, NullNode.instance, ContrastModeColor.Foreground1);
        ((LinearLayout) textView.getParent()).setOnClickListener(new ClearFilterListener(this, groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the filter's title, matching the text shown in the header.
        return this.filters.get(groupPosition).getTitle();
    }

    // Decodes a pair-substitution encoded string into result[0].
    private static void decodeChars(byte key, char[] encoded, int length, Object[] result) {
        // Each table char is XORed with the low 16 bits of the mask. charKey is unmasked the same
        // way to get the grid width, divisor.
        CipherState state = new CipherState();
        char[] table = charTable;
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int index = 0; index < tableLength; index++) {
                decodedTable[index] = (char) (int) (table[index] ^ 0xcf14a13c0fa3972cL);
            }
            table = decodedTable;
        }
        char divisor = (char) (int) (0xcf14a13c0fa3972cL ^ charKey);
        char[] output = new char[length];
        int pairLength;
        // With an odd length the last char is decoded alone by subtracting key, and pairs cover
        // the rest. For example, length 5 decodes pairs at 0 and 2, then output[4] = encoded[4] -
        // key.
        if (length % 2 != 0) {
            pairLength = length - 1;
            output[pairLength] = (char) (encoded[pairLength] - key);
        } else {
            pairLength = length;
        }
        if (pairLength > 1) {
            state.index = 0;
            while (state.index < pairLength) {
                state.first = encoded[state.index];
                state.second = encoded[state.index + 1];
                // An identical pair is not looked up in the grid; both chars are shifted back by
                // key.
                if (state.first == state.second) {
                    output[state.index] = (char) (state.first - key);
                    output[state.index + 1] = (char) (state.second - key);
                } else {
                    // Otherwise each char names a grid cell: row = char / divisor, column = char %
                    // divisor.
                    state.firstRow = state.first / divisor;
                    state.firstColumn = state.first % divisor;
                    state.secondRow = state.second / divisor;
                    state.secondColumn = state.second % divisor;
                    // For a pair in the same column, both rows move up one and wrap. For example,
                    // with divisor 5, row 0 becomes (0 + 5 - 1) % 5 = 4.
                    if (state.firstColumn == state.secondColumn) {
                        state.firstRow = ((state.firstRow + divisor) - 1) % divisor;
                        state.secondRow = ((state.secondRow + divisor) - 1) % divisor;
                        int firstIndex = (state.firstRow * divisor) + state.firstColumn;
                        int secondIndex = (state.secondRow * divisor) + state.secondColumn;
                        output[state.index] = table[firstIndex];
                        output[state.index + 1] = table[secondIndex];
                    } else if (state.firstRow == state.secondRow) {
                        // For a pair in the same row, both columns move left one and wrap, using
                        // the same formula.
                        state.firstColumn = ((state.firstColumn + divisor) - 1) % divisor;
                        state.secondColumn = ((state.secondColumn + divisor) - 1) % divisor;
                        int firstIndex = (state.firstRow * divisor) + state.firstColumn;
                        int secondIndex = (state.secondRow * divisor) + state.secondColumn;
                        output[state.index] = table[firstIndex];
                        output[state.index + 1] = table[secondIndex];
                    } else {
                        // For a pair in different rows and columns, the two chars swap columns and
                        // keep their rows.
                        int firstIndex = (state.firstRow * divisor) + state.secondColumn;
                        int secondIndex = (state.secondRow * divisor) + state.firstColumn;
                        output[state.index] = table[firstIndex];
                        output[state.index + 1] = table[secondIndex];
                    }
                }
                state.index += 2;
            }
        }
        // Every output char, including the odd tail and identical pairs, gets a final XOR with
        // 0x359a.
        for (int index = 0; index < length; index++) {
            output[index] ^= 0x359a;
        }
        result[0] = new String(output);
    }

    private static String decryptA(short offset, int start, short lengthKey) {
        // Output length is 28 - lengthKey * 23, so lengthKey 1 gives 5 bytes and a negative size
        // throws NegativeArraySizeException. The first byte is start * 37 + 82. Each later byte
        // adds source[offset + 4 + k] to the one before it.
        int value = start * 37 + 82;
        int position = offset + 4;
        byte[] source = FIELD_NAME_BYTES;
        int size = 28 - lengthKey * 23;
        byte[] output = new byte[size];
        int last = size - 1;
        int index;
        if (source == null) {
            value += last;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            output[index] = (byte) value;
            if (index == last) {
                // String(byte[], int hibyte) with hibyte 0 maps each byte to the char holding its
                // low eight bits.
                return new String(output, 0);
            }
            index++;
            value += source[position];
        }
    }

    private static String decryptB(short lengthKey, byte start, short valueKey) {
        // Output length is lengthKey * 25 + 31. The first byte is 99 - valueKey * 34. Each later
        // byte is the previous one plus source[position] plus 3, starting at position 59 - start *
        // 55.
        int position = 59 - start * 55;
        int value = 99 - valueKey * 34;
        int size = lengthKey * 25 + 31;
        byte[] source = REFLECTION_NAME_BYTES;
        byte[] output = new byte[size];
        int last = size - 1;
        int index;
        if (source == null) {
            value = value + last + 3;
            index = 0;
            position++;
        } else {
            index = 0;
        }
        while (true) {
            output[index] = (byte) value;
            if (index == last) {
                return new String(output, 0);
            }
            index++;
            value = value + source[position] + 3;
            position++;
        }
    }

    private static void getFinalBufferWithCount(Object[] result) {
        // Builds a fixed 23-byte string. The first byte is 97, and each later byte is the previous
        // one plus source[position] minus 8, starting at index 4. The string is returned in
        // result[0].
        byte[] source = parameterTypeBytes;
        byte[] output = new byte[23];
        int offset = 4;
        int position;
        int value;
        int index;
        if (source == null) {
            position = 4;
            value = offset + 97 - 8;
            position++;
            index = 0;
        } else {
            value = 97;
            position = 4;
            index = 0;
        }
        while (true) {
            output[index] = (byte) value;
            int next = index + 1;
            if (index == 22) {
                result[0] = new String(output, 0);
                return;
            }
            value = value + source[position] - 8;
            position++;
            index = next;
        }
    }

    /**
     * The unchecked cast to T is erased, so the original Throwable is thrown unchanged without a
     * throws clause. The RuntimeException return type only lets callers write `throw rethrow(t)`;
     * the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
