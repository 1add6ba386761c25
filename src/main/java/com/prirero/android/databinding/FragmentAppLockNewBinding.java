package com.prirero.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import java.nio.ByteBuffer;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentAppLockNewBinding {
    public final View dial;

    public final View dialBackground;

    public final LinearLayout contentLayout;

    public final View knob;

    public final RelativeLayout bottom;

    public final FrameLayout lockCircle;

    public final TextView lockDescription;

    public final TextView lockTitle;

    public final TextInputEditText password;

    public final TextInputLayout passwordConfirmTextInputLayout;

    public final TextInputEditText passwordConfirm;

    public final TextInputLayout passwordTextInputLayout;

    public final RelativeLayout top;

    public final View blink;

    public final FrameLayout coordinator;

    private final FrameLayout rootView;

    public static final byte[] bytes = {};

    private static char[] chars;

    private static long decodeKey;

    private static int flowCounter;

    private static int flowIndex;

    public static final int seed;

    // Fills the character table from the encoded string literal.
    static {
        try {
            seed = 52;
            flowCounter = 0;
            flowIndex = 1;
            decodeKey = -6680653372655410810L;
            char[] cs = new char[2240];
            java.nio.ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 2240);
            chars = cs;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
