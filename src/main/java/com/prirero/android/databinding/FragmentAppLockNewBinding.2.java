/*
 * Inflates a layout by numeric resource id and wraps its views in one object whose public final
 * fields give direct access to the text fields, labels, layouts and plain views found by id.
 * Callers use inflate, which inflates and then calls bind, or call bind directly on an existing
 * root; both paths end in the private constructor, which only stores the references. bind checks
 * each required view in a fixed order and throws on the first one missing, so a returned object
 * has no null view fields. Two private static helpers build strings from the encodedChars and
 * encodedBytes arrays, and neither touches the views.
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
import com.honda.travelhq.R;

import helper.Counter;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;

public final class FragmentAppLockNewBinding {
  /**
   * Signed byte deltas read by buildString; each one is added to the running value that becomes
   * the next output byte.
   */
  public static final byte[] encodedBytes = {};

  /**
   * Mixed into the per-position term of decodeString, so it affects every decoded character except
   * the first of each run, where the position factor is 0.
   */
  private static long cipherKey;

  /**
   * Source characters for decodeString, read from offset for length entries, so offset plus length
   * must not exceed its size.
   */
  private static char[] encodedChars;

  public final View blink;

  public final RelativeLayout bottom;

  public final LinearLayout contentLayout;

  /**
   * The inflated root; bind passes the same object as coordinator, so both fields name one view.
   */
  private final FrameLayout rootView;

  public final FrameLayout coordinator;

  public final View dial;

  public final View dialBackground;

  public final View knob;

  public final FrameLayout lockCircle;

  public final TextView lockDescription;

  public final TextView lockTitle;

  public final TextInputEditText password;

  public final TextInputEditText passwordConfirm;

  public final TextInputLayout passwordConfirmTextInputLayout;

  public final TextInputLayout passwordTextInputLayout;

  public final RelativeLayout top;

  private FragmentAppLockNewBinding(FrameLayout rootView, View blink,
      RelativeLayout bottom, LinearLayout contentLayout,
      FrameLayout coordinator, View dial, View dialBackground,
      View knob, FrameLayout lockCircle, TextView lockDescription,
      TextView lockTitle, TextInputEditText password,
      TextInputEditText passwordConfirm,
      TextInputLayout passwordConfirmTextInputLayout,
      TextInputLayout passwordTextInputLayout, RelativeLayout top) {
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

  /**
   * Delegates to getRootLayout, so both getters return the same object, here typed as a plain
   * View.
   */
  public final View getRoot() {
    return getRootLayout();
  }

  public final FrameLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params are generated for the root.
   */
  public static FragmentAppLockNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAppLockNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the view is added afterwards only when asked, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131624089, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAppLockNewBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // resource id, which the code after the block turns into a name for the exception.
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
      // The root itself serves as coordinator, so it needs no lookup or null check; the cast
      // throws ClassCastException if the root is not a FrameLayout.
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
    // Reached only through a break, so id is the first missing view in the check order above.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  // Decodes length chars of encodedChars, starting at offset, into a String stored in result[0].
  private static void decodeString(int length, int offset, char key, Object[] result) {
    // The Counter's index field drives both passes and is reset to 0 before each loop.
    Counter counter = new Counter();
    long[] decoded = new long[length];
    counter.index = 0;
    while (counter.index < length) {
      // Only the first XOR is narrowed to char here; the position term and key are XORed in at
      // long width and cut back to 16 bits in the second pass.
      decoded[counter.index] = (char) (int) (encodedChars[counter.index + offset]
          ^ 0xa1460f7d1c368daaL)
          ^ counter.index * (0xa1460f7d1c368daaL ^ cipherKey) ^ key;
      counter.index++;
    }
    char[] chars = new char[length];
    counter.index = 0;
    while (counter.index < length) {
      chars[counter.index] = (char) (int) decoded[counter.index];
      counter.index++;
    }
    // The String is handed back through result[0], so result needs at least one slot.
    result[0] = new String(chars);
  }

  // Builds a String from running sums of the deltas stored in encodedBytes.
  private static String buildString(short length, byte offset, int base) {
    byte[] source = encodedBytes;
    // Start position in encodedBytes: offset 1 gives 0 and offset 0 gives 4, moving four bytes
    // back per step of offset.
    int sourceIndex = 4 - offset * 4;
    int value = 101 - base;
    // Three output bytes per unit of length plus one; for length 2 that is 7 bytes, last is 6, and
    // 6 deltas are consumed.
    int size = length * 3 + 1;
    byte[] out = new byte[size];
    int last = size - 1;
    int outIndex;
    if (source == null) {
      sourceIndex++;
      outIndex = 0;
      value = last + value;
    } else {
      outIndex = 0;
    }
    while (true) {
      // The byte is written before the end test, so out[last] is filled and exactly last deltas
      // are read; with length 0 it returns after one byte without reading source.
      out[outIndex] = (byte) value;
      int next = outIndex + 1;
      if (outIndex == last) {
        // The hibyte-0 String constructor maps each byte straight to a char in 0..255 instead of
        // decoding through a charset, so negative bytes become chars 128..255.
        return new String(out, 0);
      }
      byte delta = source[sourceIndex];
      sourceIndex++;
      outIndex = next;
      // value can grow past a byte, but only its low 8 bits reach out, so the running sum works
      // modulo 256.
      value = delta + value;
    }
  }
}
