/*
 * Holds the child views of an inflated form whose root is a ScrollView and exposes them as final
 * fields. inflate builds the view tree without attaching it, optionally adds it to the parent,
 * then hands it to bind, which looks up each required child by id and reports the first one it
 * cannot find. getRoot also loads classes and methods by name at runtime, using names built by
 * three private decoders from the static byte and char tables. It compares the first ints of two
 * arrays in a state array and throws when they differ. The state array and a long value are kept
 * in static fields of runtime-resolved classes, which getRoot both reads and rewrites; any
 * throwable it raises escapes unchecked through sneakyThrow.
 */
package com.prirero.android.databinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.honda.travelhq.R;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.IndexHolder;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are made only by bind after every lookup succeeds, so no public view field is ever
 * null.
 */
public final class FragmentAccountLoginCreationBinding implements ViewBinding {
    /**
     * Byte table walked by decodeMemberName; each entry read is subtracted, with 13 more, from the
     * previous output byte.
     */
    public static final byte[] MEMBER_NAME_TABLE = {};
    public static final int MEMBER_TABLE_SEED;
    /**
     * Read by decodeFieldName as successive additions, and indexed directly in getRoot to derive
     * that decoder's seed and offset arguments.
     */
    public static final byte[] FIELD_NAME_TABLE;
    public static final int FIELD_TABLE_SEED;
    /**
     * Read by decodeTypeName as additions, each reduced by 4, and indexed in getRoot for that
     * decoder's seed, start and offset.
     */
    private static byte[] TYPE_NAME_TABLE;
    public static final int TYPE_TABLE_SEED;
    /**
     * Masked source for decodeChars, which unmasks a fresh copy on each call, so this array itself
     * is never changed.
     */
    private static char[] ENCODED_CHARS;

    /**
     * The same view that bind received, cast to ScrollView; getRoot returns it.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout formContainer;

    @NonNull
    public final TextView noticesHtml;

    @NonNull
    public final TextView passwordConfirmDescriptionTextView;

    @NonNull
    public final TextInputLayout passwordConfirmTextInput;

    @NonNull
    public final TextView passwordDescriptionTextView;

    @NonNull
    public final TextInputLayout passwordTextInput;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout prireRoPolicyContainer;

    static {
        MEMBER_TABLE_SEED = 137;
        // Assigned in the static initializer, so the tables exist before any static decoder can
        // read them.
        FIELD_NAME_TABLE = new byte[]{};
        FIELD_TABLE_SEED = 143;
        TYPE_NAME_TABLE = new byte[]{};
        TYPE_TABLE_SEED = 37;
        ENCODED_CHARS = new char[]{};
    }

    /**
     * Stores the views exactly as bind found them; no lookup or check happens here.
     */
    private FragmentAccountLoginCreationBinding(@NonNull ScrollView rootView, @NonNull Button button,
            @NonNull LinearLayout formContainer, @NonNull TextView noticesHtml,
            @NonNull TextView passwordConfirmDescriptionTextView,
            @NonNull TextInputLayout passwordConfirmTextInput,
            @NonNull TextView passwordDescriptionTextView,
            @NonNull TextInputLayout passwordTextInput, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout prireRoPolicyContainer) {
        this.rootView = rootView;
        this.button = button;
        this.formContainer = formContainer;
        this.noticesHtml = noticesHtml;
        this.passwordConfirmDescriptionTextView = passwordConfirmDescriptionTextView;
        this.passwordConfirmTextInput = passwordConfirmTextInput;
        this.passwordDescriptionTextView = passwordDescriptionTextView;
        this.passwordTextInput = passwordTextInput;
        this.progressBar = progressBar;
        this.prireRoPolicyContainer = prireRoPolicyContainer;
    }

    // Runs an integrity check through reflected helpers before handing out the root view.
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final ScrollView getRoot() {
        // Anything thrown inside, checked or not, reaches the outer catch and leaves unchanged
        // through sneakyThrow, so the method needs no throws clause.
        try {
            Object[] state;
            // Leaving refreshState rebuilds the state array and stores it; leaving stateReady
            // reuses the array already held in a static field.
            stateReady: {
                refreshState: {
                    try {
                        char key = (char) (55580 - TextUtils.getOffsetAfter("", 0));
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // The ternaries reduce a long to its sign, so a negative value makes 13 -
                        // sign equal 14 and a positive one 12; the result is cast to Class.
                        Class holderClass = (Class) ClassResolver.resolve(key,
                                13 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 131);
                        byte seed = (byte) (FIELD_NAME_TABLE[14] + 1);
                        // Reads the previously stored long from a static field whose name
                        // decodeFieldName builds from entry 14 of FIELD_NAME_TABLE.
                        long storedValue = holderClass.getField(decodeFieldName(seed, (byte) seed,
                                (byte) FIELD_NAME_TABLE[14])).getLong(null);
                        // A stored value of -1 means nothing has been recorded yet, so the state
                        // is rebuilt.
                        if (storedValue == -1L) {
                            break refreshState;
                        }
                        int[] classParams = {};
                        byte[] classShiftBits = {};
                        Object[] className = new Object[1];
                        decodeChars(false, classParams, classShiftBits, className);
                        Class<?> targetClass = Class.forName((String) className[0]);
                        int[] methodParams = {};
                        byte[] methodShiftBits = {};
                        Object[] methodName = new Object[1];
                        decodeChars(false, methodParams, methodShiftBits, methodName);
                        // Rebuilds when the current value exceeds the stored one by more than
                        // 1997; stored 10000 with current 12000 gives 11997 < 12000 and rebuilds,
                        // while current 11997 reuses.
                        if (storedValue + 1997L < ((Long) targetClass.getDeclaredMethod((String) methodName[0])
                                .invoke(null)).longValue()) {
                            break refreshState;
                        }
                    } catch (Exception e) {
                        // Any reflection failure here becomes a bare RuntimeException with no
                        // cause or message.
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) (55579
                            - TextUtils.indexOf("", '0', 0, 0)),
                            14 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 132 - Color.alpha(0));
                    byte seed = (byte) -FIELD_NAME_TABLE[14];
                    // Reuse path: decodeFieldName gets the same seed expression and offset 26 as
                    // the store on the refresh path.
                    state = (Object[]) holderClass.getField(decodeFieldName(seed, (byte) seed, (byte) 26)).get(null);
                    break stateReady;
                }
                int[] classParams = {};
                byte[] classShiftBits = {};
                Object[] className = new Object[1];
                decodeChars(false, classParams, classShiftBits, className);
                Class<?> contextSourceClass = Class.forName((String) className[0]);
                int[] methodParams = {};
                byte[] methodShiftBits = {};
                Object[] methodName = new Object[1];
                decodeChars(false, methodParams, methodShiftBits, methodName);
                // A Context is obtained from a static no-argument method of a class named by
                // decodeChars.
                Context context = (Context) contextSourceClass.getMethod((String) methodName[0])
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context the root is returned at once: no state is built or stored and
                // no comparison runs.
                if (context == null) {
                    return rootView;
                }
                int token;
                try {
                    Object[] tokenArguments = {this};
                    byte typeSeed = (byte) TYPE_NAME_TABLE[25];
                    byte typeStart = (byte) TYPE_NAME_TABLE[32];
                    Object[] tokenClassName = new Object[1];
                    decodeTypeName(typeSeed, typeStart, (byte) (typeStart << 2), tokenClassName);
                    Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                    byte methodSeed = (byte) TYPE_NAME_TABLE[25];
                    byte methodOffset = (byte) (TYPE_NAME_TABLE[3] - 1);
                    Object[] tokenMethodName = new Object[1];
                    decodeTypeName(methodSeed, (byte) (methodSeed | 8), methodOffset, tokenMethodName);
                    // The token is an int returned by a reflected static method that receives this
                    // binding as its single Object argument.
                    token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class)
                            .invoke(null, tokenArguments);
                } catch (Throwable e) {
                    // Reflective calls wrap the real failure in an InvocationTargetException, so
                    // the cause is rethrown when present to surface the original error.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Argument order is context, token, 4, matching the parameter types built
                    // below: the decoded first type, then int and int.
                    Object[] arguments = new Object[3];
                    arguments[2] = 4;
                    arguments[1] = token;
                    arguments[0] = context;
                    // Both the class name and the method name come from decodeMemberName, using
                    // entries 20 and 24 of MEMBER_NAME_TABLE in swapped roles.
                    Class<?> checkClass = Class.forName(decodeMemberName((byte) MEMBER_NAME_TABLE[20],
                            (byte) -MEMBER_NAME_TABLE[24], (byte) MEMBER_NAME_TABLE[20]));
                    String checkMethodName = decodeMemberName((byte) -MEMBER_NAME_TABLE[24],
                            (byte) MEMBER_NAME_TABLE[20], (byte) -MEMBER_NAME_TABLE[24]);
                    Class[] parameterTypes = new Class[3];
                    byte typeSeed = (byte) TYPE_NAME_TABLE[7];
                    byte typeStart = (byte) TYPE_NAME_TABLE[25];
                    byte typeOffset = (byte) TYPE_NAME_TABLE[9];
                    Object[] firstParameterName = new Object[1];
                    decodeTypeName(typeSeed, typeStart, typeOffset, firstParameterName);
                    parameterTypes[0] = Class.forName((String) firstParameterName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // The reflected call's result becomes the new state array that the comparison
                    // at the end examines.
                    state = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class stateHolderClass = (Class) ClassResolver.resolve((char) (Drawable.resolveOpacity(0, 0)
                        + 55580), 14 - TextUtils.getOffsetBefore("", 0),
                        132 - ExpandableListView.getPackedPositionGroup(0L));
                byte stateSeed = (byte) -FIELD_NAME_TABLE[14];
                // Stores the fresh state so later calls can take the reuse path without repeating
                // the context and token steps.
                stateHolderClass.getField(decodeFieldName(stateSeed, (byte) stateSeed, (byte) 26)).set(null, state);
                long currentValue;
                try {
                    int[] valueClassParams = {};
                    byte[] valueClassShiftBits = {};
                    Object[] valueClassName = new Object[1];
                    decodeChars(false, valueClassParams, valueClassShiftBits, valueClassName);
                    Class<?> valueClass = Class.forName((String) valueClassName[0]);
                    int[] valueMethodParams = {};
                    byte[] valueMethodShiftBits = {};
                    Object[] valueMethodName = new Object[1];
                    decodeChars(false, valueMethodParams, valueMethodShiftBits, valueMethodName);
                    // The current long comes from another reflected static no-argument method,
                    // read just after the state is stored.
                    currentValue = ((Long) valueClass.getDeclaredMethod((String) valueMethodName[0]).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedValue = currentValue;
                Class valueHolderClass = (Class) ClassResolver.resolve((char) ((android.os.Process.myPid()
                        >> 22) + 55580), 14 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        132 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                byte[] fieldTable = FIELD_NAME_TABLE;
                byte valueSeed = (byte) (fieldTable[14] + 1);
                // Writes the value back through decodeFieldName with the same arguments as the
                // read at the top, so later calls measure the 1997 window from this moment.
                valueHolderClass.getField(decodeFieldName(valueSeed, (byte) valueSeed, (byte) fieldTable[14]))
                        .set(null, boxedValue);
            }
            // state[1] and state[0] must each be an int array; only their first elements are
            // compared.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            // On a mismatch, two reflected static methods each receive the state array and their
            // results go into a list before the method throws.
            if (actual != expected) {
                List results = new ArrayList<>();
                Object firstResult;
                try {
                    Object[] arguments = {state};
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    firstResult = ((Class) ClassResolver.resolve((char) (1
                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                            AndroidCharacter.getMirror('0') - 14, Color.rgb(0, 0, 0) + 16778546))
                            .getMethod("read", Object[].class).invoke(null, arguments);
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
                    Object[] arguments = {state};
                    char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    secondResult = ((Class) ClassResolver.resolve(key,
                            35 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            1329 - android.os.Process.getGidForName("")))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(secondResult);
                // The message is the decimal form of the actual value, so 42 becomes "42".
                throw new RuntimeException(String.valueOf(actual));
            }
            // Reached when both first elements are equal, whether the state was reused or rebuilt.
            return rootView;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler that this
            // path ends here.
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public static FragmentAccountLoginCreationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountLoginCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params; attaching is done separately, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_account_login_creation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the inflated layout lacks any required child id.
        return bind(root);
    }

    @NonNull
    public static FragmentAccountLoginCreationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled byte code for size and performance.
        int id;
        // Each failed lookup leaves this block with id still holding the id of that view, so the
        // first missing view in this order is the one reported.
        missingId: {
            id = R.id.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.formContainer;
            LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.noticesHtml;
            TextView noticesHtml = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noticesHtml == null) {
                break missingId;
            }

            id = R.id.passwordConfirmDescriptionTextView;
            TextView passwordConfirmDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.passwordConfirmTextInput;
            TextInputLayout passwordConfirmTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmTextInput == null) {
                break missingId;
            }

            id = R.id.passwordDescriptionTextView;
            TextView passwordDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (passwordDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.passwordTextInput;
            TextInputLayout passwordTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (passwordTextInput == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.prireRoPolicyContainer;
            LinearLayout prireRoPolicyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (prireRoPolicyContainer == null) {
                break missingId;
            }

            // The root is cast to ScrollView, so a root of any other type fails here with a
            // ClassCastException.
            return new FragmentAccountLoginCreationBinding((ScrollView) rootView, button, formContainer,
                    noticesHtml, passwordConfirmDescriptionTextView, passwordConfirmTextInput,
                    passwordDescriptionTextView, passwordTextInput, progressBar, prireRoPolicyContainer);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * params holds offset, length, subtrahend and rotation in that order; steps run as unmask,
     * slice, shift chain, rotate, reverse, subtract, and the result is placed in out[0].
     */
    private static void decodeChars(boolean reverse, int[] params, byte[] shiftBits, Object[] out) {
        // The counter for the shift, reverse and subtract loops lives in holder.index rather than
        // a local.
        IndexHolder holder = new IndexHolder();
        int offset = params[0];
        int length = params[1];
        int subtrahend = params[2];
        int rotation = params[3];
        char[] source = ENCODED_CHARS;
        if (source != null) {
            int sourceLength = source.length;
            char[] unmasked = new char[sourceLength];
            for (int index = 0; index < sourceLength; index++) {
                // XOR with a long, then the cast to char, keeps only the low 16 bits of the
                // result.
                unmasked[index] = (char) (int) (source[index] ^ 0x64036c2b21f5c258L);
            }
            source = unmasked;
        }
        char[] chars = new char[length];
        // Copies length chars starting at offset, so offset plus length must not exceed the source
        // length.
        System.arraycopy(source, offset, chars, 0, length);
        if (shiftBits != null) {
            char[] shifted = new char[length];
            holder.index = 0;
            char previous = '\0';
            while (holder.index < length) {
                if (shiftBits[holder.index] == 1) {
                    // Each char becomes twice its input plus the shift bit minus the previous
                    // output; inputs 10 then 15 with bits 1 then 0 give 21, then 30 - 21 = 9.
                    shifted[holder.index] = (char) ((chars[holder.index] << 1) + 1 - previous);
                } else {
                    shifted[holder.index] = (char) ((chars[holder.index] << 1) - previous);
                }
                previous = shifted[holder.index];
                holder.index++;
            }
            chars = shifted;
        }
        // Rotates left by rotation places; "abcde" with rotation 2 becomes "cdeab", and rotation
        // must not exceed length.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int remaining = length - rotation;
            System.arraycopy(copy, 0, chars, remaining, rotation);
            System.arraycopy(copy, rotation, chars, 0, remaining);
        }
        if (reverse) {
            char[] reversed = new char[length];
            holder.index = 0;
            while (holder.index < length) {
                reversed[holder.index] = chars[length - holder.index - 1];
                holder.index++;
            }
            chars = reversed;
        }
        if (subtrahend > 0) {
            holder.index = 0;
            while (holder.index < length) {
                // Subtracts params[2] from every char, only when it is positive.
                chars[holder.index] = (char) (chars[holder.index] - params[2]);
                holder.index++;
            }
        }
        out[0] = new String(chars);
    }

    /**
     * Output length is 28 - lengthKey * 23, so lengthKey 1 gives 5 bytes; the first byte is seed *
     * 37 + 82 truncated to a byte.
     */
    private static String decodeFieldName(int seed, byte lengthKey, byte offset) {
        int value = seed * 37 + 82;
        int position = offset + 4;
        int length = 28 - lengthKey * 23;
        byte[] table = FIELD_NAME_TABLE;
        byte[] result = new byte[length];
        int index = -1;
        int last = length - 1;
        if (table == null) {
            // With no table, the start value becomes last + position; the loop below still indexes
            // the table.
            value = last + position;
            index = -1;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            if (index == last) {
                // The hibyte constructor with 0 maps each byte to the char with that low byte and
                // a zero high byte.
                return new String(result, 0);
            }
            position++;
            // Each later byte adds the next table entry, starting at index offset + 5, to the
            // previous value.
            value = table[position] + value;
        }
    }

    /**
     * Output length is lengthKey * 12 + 31, the first byte is 111 - seed * 46, and table reads
     * start at offset * 42 + 4.
     */
    private static String decodeMemberName(short seed, byte lengthKey, int offset) {
        byte[] table = MEMBER_NAME_TABLE;
        int length = lengthKey * 12 + 31;
        int first = 111 - seed * 46;
        int position = offset * 42 + 4;
        byte[] result = new byte[length];
        int value = length - 1;
        decoded: {
            int last;
            int delta;
            int index;
            if (table == null) {
                last = value;
                delta = position;
                index = 0;
            } else {
                index = 0;
                result[index] = (byte) first;
                if (index == value) {
                    break decoded;
                }
                index++;
                delta = table[position];
                last = value;
                value = first;
            }
            while (true) {
                position++;
                // Each later byte is the previous value minus the current table entry minus 13;
                // first 111 with entry 2 gives 96.
                value = value + -delta - 13;
                result[index] = (byte) value;
                if (index == last) {
                    break;
                }
                index++;
                // The next delta is read after position advances, so entries are consumed in order
                // from the starting index.
                delta = table[position];
            }
        }
        return new String(result, 0);
    }

    /**
     * Output length is seed * 7 + 16 and the first byte is start + 97; the decoded name is placed
     * in out[0].
     */
    private static void decodeTypeName(short seed, byte start, short offset, Object[] out) {
        int length = seed * 7 + 16;
        int value = start + 97;
        int position = offset + 4;
        byte[] table = TYPE_NAME_TABLE;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            index = 0;
            value = last + value - 4;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            // Each later byte adds the table entry at the already advanced position, starting at
            // offset + 5, then subtracts 4; first 97 with entry 5 gives 98.
            value = value + table[position] - 4;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs; T is inferred as RuntimeException at the call
        // site and the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
