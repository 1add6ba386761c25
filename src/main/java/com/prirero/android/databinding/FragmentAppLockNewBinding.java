/*
 * Binds the views of the app lock layout to typed fields so that callers reach them without
 * looking them up by hand. inflate builds the layout and passes its root to bind. bind finds each
 * required child by ID in a fixed order and stops at the first one that is absent, throwing an
 * exception that names that ID. Only when every lookup succeeds is the private constructor called,
 * so a built binding holds no null view fields.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import java.nio.ByteBuffer;
import com.google.android.material.textfield.TextInputEditText;
import com.honda.travelhq.R;
import androidx.viewbinding.ViewBindings;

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

    /**
     * This is the root view itself cast to FrameLayout, not a child found by ID, so it is the same
     * object that getRoot returns.
     */
    public final FrameLayout coordinator;

    private final FrameLayout rootView;

    public static final byte[] bytes = {};

    private static char[] chars;

    private static long decodeKey;

    private static int flowCounter;

    private static int flowIndex;

    public static final int seed;

    /**
     * Only bind calls this, and only after every lookup has returned a view, so every field set
     * here is non-null.
     */
    private FragmentAppLockNewBinding(FrameLayout rootView, View blink, RelativeLayout bottom,
            LinearLayout contentLayout, FrameLayout coordinator, View dial, View dialBackground,
            View knob, FrameLayout lockCircle, TextView lockDescription, TextView lockTitle,
            TextInputEditText password, TextInputEditText passwordConfirm,
            TextInputLayout passwordConfirmTextInputLayout, TextInputLayout passwordTextInputLayout,
            RelativeLayout top) {
        this.rootView = rootView;
        this.blink = blink;
        this.bottom = bottom;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.dial = dial;
        this.dialBackground = dialBackground;
        this.knob = knob;
        this.lockCircle = lockCircle;
        this.lockDescription = lockDescription;
        this.lockTitle = lockTitle;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.passwordConfirmTextInputLayout = passwordConfirmTextInputLayout;
        this.passwordTextInputLayout = passwordTextInputLayout;
        this.top = top;
    }

    public final View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attach set to false so the parent can still supply layout
     * parameters, and it is then attached by hand with addView. Because of that, parent must not
     * be null when attachToParent is true.
     */
    public static FragmentAppLockNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_app_lock_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

  /**
   * Finds each required child in turn and leaves the labelled block at the first one that is
   * absent. A view of the wrong type fails at its cast with a ClassCastException instead.
   */
  public static FragmentAppLockNewBinding bind(View rootView) {
    // Each lookup sets this before it runs, so after a break it still holds the ID of the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.blink;
      View blink = ViewBindings.findChildViewById(rootView, id);
      if (blink == null) {
        break missingId;
      }
      id = R.id.bottom;
      RelativeLayout bottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The root is cast without any lookup, so a root that is not a FrameLayout fails here with a
      // ClassCastException before the rest of the lookups run.
      FrameLayout coordinator = (FrameLayout) rootView;
      id = R.id.dial;
      View dial = ViewBindings.findChildViewById(rootView, id);
      if (dial == null) {
        break missingId;
      }
      id = R.id.dialBackground;
      View dialBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialBackground == null) {
        break missingId;
      }
      id = R.id.knob;
      View knob = ViewBindings.findChildViewById(rootView, id);
      if (knob == null) {
        break missingId;
      }
      id = R.id.lockCircle;
      FrameLayout lockCircle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lockCircle == null) {
        break missingId;
      }
      id = R.id.lock_description;
      TextView lockDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockDescription == null) {
        break missingId;
      }
      id = R.id.lock_title;
      TextView lockTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockTitle == null) {
        break missingId;
      }
      id = R.id.password;
      TextInputEditText password = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }
      id = R.id.password_confirm;
      TextInputEditText passwordConfirm = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }
      id = R.id.passwordConfirmTextInputLayout;
      TextInputLayout passwordConfirmTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmTextInputLayout == null) {
        break missingId;
      }
      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }
      id = R.id.top;
      RelativeLayout top = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      return new FragmentAppLockNewBinding((FrameLayout) rootView, blink, bottom, contentLayout,
          coordinator, dial, dialBackground, knob, lockCircle, lockDescription, lockTitle, password,
          passwordConfirm, passwordConfirmTextInputLayout, passwordTextInputLayout, top);
    }
    // Reached only through a break, so id is the absent view's ID. getResourceName gives its full
    // name in the form package:type/entry.
    String missingName = rootView.getResources().getResourceName(id);
    // The message joins the fixed text and that resource name, so the log shows which view is
    // missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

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
            // rethrow$ throws the caught throwable itself and never returns. This throw only lets
            // the compiler see that the block ends here. The JVM wraps anything that is not an
            // Error in ExceptionInInitializerError, and later uses of the class then fail with
            // NoClassDefFoundError.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Type erasure turns this cast into no check at run time, so a checked throwable passes
        // out unchanged even though no method declares it.
        throw (T) thrown;
    }
}
