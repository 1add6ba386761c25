/*
 * Displays a fixed list of colors as clickable swatch ImageViews, placed either in one horizontal
 * row or in a grid of five columns, and marks the selected swatch with a tinted checkmark. A tap
 * goes through selectColor, which stores the selection and refreshes the checkmarks; only a real
 * change reaches the ColorPickedListener. onMeasure sizes every swatch to one square block width,
 * and onLayout places the children with the same 10 px margin. setShowSelectionIndicator runs a
 * reflective state check before it toggles the checkmarks, using the static tables and decoder
 * helpers at the end of the class to build the class, method and field names it needs.
 */
package com.pspdfkit.internal.views.picker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;
import com.pspdfkit.internal.ColorSwatchDrawable;
import com.pspdfkit.internal.DrawableResolver;
import com.pspdfkit.internal.ThemeColorResolver;

import java.util.ArrayList;
import java.util.List;

import o.ClassLookup;
import o.DecodeState;
import androidx.core.graphics.drawable.DrawableCompat;
import common.ViewAnimations;

/**
 * Holds one ImageView child per color, added in list order; each child's tag is its color, which
 * updateCheckmarks uses to find the selected swatch.
 */
public class ColorPickerView extends FrameLayout {

  /**
   * The list passed to the constructor is kept as the same reference and returned by
   * getAvailableColors.
   */
  private List<Integer> availableColors;

  /**
   * False by default, so no checkmark is drawn until setShowSelectionIndicator(true) succeeds.
   */
  private boolean showSelectionIndicator;
  /**
   * Created lazily on the first updateCheckmarks call and reused for every later refresh.
   */
  private Drawable checkmarkDrawable;
  /**
   * Starts at 0, so calling selectColor(0) before any other selection returns false and changes
   * nothing.
   */
  private int selectedColor;
  /**
   * Zero means onMeasure computes the block width from the available width; any other value
   * overrides that computation.
   */
  private int blockWidth = 0;

  /**
   * May be null; clicks then still update the selection but notify no one.
   */
  private ColorPickedListener colorPickedListener;
  /**
   * Chooses between a single row (true) and a five-column grid (false) in measuring, layout and
   * block-width math.
   */
  private boolean horizontal;

  /**
   * Called only when a tap changes the selection, never when the already selected color is tapped
   * again.
   */
  public interface ColorPickedListener {
    void onColorPicked(@NonNull ColorPickerView colorPickerView, int color);
  }

  /**
   * The children are built here, so the color list and orientation are fixed for the lifetime of
   * the view.
   */
  public ColorPickerView(
      @NonNull final Context context,
      List<Integer> availableColors,
      boolean isHorizontal) {
    super(context);
    setupColorViews(context, availableColors, isHorizontal);
  }

  /**
   * Adds one swatch child per color in list order; a color listed twice yields two children with
   * the same tag, and both get a checkmark when that color is selected.
   */
  private void setupColorViews(@NonNull final Context context, List<Integer> availableColors, boolean isHorizontal) {
    this.horizontal = isHorizontal;
    this.availableColors = availableColors;
    for (final int color : availableColors) {
      ImageView colorView = new ImageView(context);
      // CENTER keeps the checkmark at its own size in the middle of the swatch instead of
      // stretching it.
      colorView.setScaleType(ImageView.ScaleType.CENTER);

      ColorSwatchDrawable colorSwatchDrawable = new ColorSwatchDrawable(context, color, 2);
      ViewAnimations.applyDrawable(colorView, colorSwatchDrawable);

      // The swatch is also the ripple's content, so the translucent white ripple draws over the
      // color on touch.
      Drawable ripple = new RippleDrawable(
          ColorStateList.valueOf(Color.argb(66, 255, 255, 255)), colorSwatchDrawable, null);
      colorView.setBackground(ripple);
      // The lambda captures this child's color; selectColor returning false for a repeated tap
      // keeps the listener from firing twice for the same color.
      colorView.setOnClickListener(view -> {
        if (selectColor(color) && colorPickedListener != null) {
          colorPickedListener.onColorPicked(ColorPickerView.this, color);
        }
      });
      colorView.setClickable(true);
      // The color is stored boxed as an Integer tag, which updateCheckmarks compares against
      // selectedColor.
      colorView.setTag(color);
      addView(colorView);
    }
    // Applies the current indicator state to the newly added children.
    updateCheckmarks();
  }

  /**
   * Returns true only when the selection changed; for example, calling it twice with the same
   * color returns true and then false.
   */
  public boolean selectColor(int color) {
    if (selectedColor == color) {
      return false;
    }
    selectedColor = color;
    updateCheckmarks();
    return true;
  }

  /**
   * @return A list of available colors for this picker.
   */
  List<Integer> getAvailableColors() {
    return availableColors;
  }

  /**
   * Positions children left to right; in the grid each fifth child starts a new row. With 40 px
   * swatches, index 7 in grid mode lands at column 2, row 1: x = 10 + 2 * 50 = 110, y = 10 + 1 *
   * 50 = 60.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int margin = 10;
    int x, y;
    final int childCount = getChildCount();
    for (int index = 0; index < childCount; index++) {
      View v = getChildAt(index);
      // A row places every child at the same y, so the row width grows with the child count.
      if (horizontal) {
        x = margin + index * (v.getMeasuredWidth() + margin);
        y = margin;
      } else {
        x = margin + (index % 5) * (v.getMeasuredWidth() + margin);
        y = margin + (index / 5) * (v.getMeasuredHeight() + margin);
      }
      v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
    }
  }

  /**
   * Measures every child as a square of the block width and reports a size that fits all children
   * plus the margins.
   */
  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    final int margin = 10;
    // getDefaultSize yields the spec size for EXACTLY and AT_MOST specs and 0 for UNSPECIFIED.
    int width = getDefaultSize(0, widthSpec);
    int colorViewWidth = blockWidth != 0 ? blockWidth : calculateBlockWidth(width);
    int colorSpec = View.MeasureSpec.makeMeasureSpec(colorViewWidth, View.MeasureSpec.EXACTLY);
    // The same EXACTLY spec is used for width and height, so every swatch is square.
    measureChildren(colorSpec, colorSpec);

    if (horizontal) {
      // Row width is one leading margin plus one block and margin per child; for example 6
      // children of 90 px give 10 + 6 * 100 = 610.
      int horizontalWidth = margin + getChildCount() * (margin + colorViewWidth);
      int heightHorizontal = margin + colorViewWidth + margin;
      setMeasuredDimension(horizontalWidth, heightHorizontal);
    } else {
      // Rounds up so a partial last row still gets height; 12 children of 100 px give ceil(12 / 5)
      // = 3 rows and height 10 + 3 * 110 = 340.
      int rows = (int) Math.ceil(getChildCount() / 5f);
      int height = margin + rows * (margin + colorViewWidth);
      setMeasuredDimension(width, height);
    }
  }


  /**
   * Sets the view's color block width
   */
  void setBlockWidthDimension(int width) {
    // Takes effect at the next measure pass; passing 0 switches back to the computed width.
    blockWidth = width;
  }


  public void setOnColorPickedListener(@Nullable ColorPickedListener colorPickedListener) {
    this.colorPickedListener = colorPickedListener;
  }

  /**
   * Runs the state check below before changing the indicator; when no Context can be obtained it
   * applies the flag without the check, and when the check values differ it throws instead of
   * applying it.
   */
  public void setShowSelectionIndicator(boolean show) {
    try {
      // Loads (or rebuilds and stores) the check state and throws when its two values differ.
      Object[] checkState;
      // Leaving stateReady with checkState set moves on to the comparison; leaving refreshState
      // drops into the rebuild branch below.
      stateReady:
      {
        refreshState:
        {
          // Reads the stored long value from a field of a looked-up class; -1 or an expired value
          // sends control to the rebuild branch.
          try {
            char lookupKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 55580);
            long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Class stateClass = (Class) ClassLookup.lookup(lookupKey,
                15 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 132);
            byte fieldKey = (byte) -encodedBytesA[14];
            byte fieldKeyNext = (byte) (fieldKey - 1);
            long storedValue = stateClass.getField(decodeFromA(fieldKey, fieldKeyNext, (byte) fieldKeyNext)).getLong(null);
            if (storedValue == -1L) {
              break refreshState;
            }
            // The stored value stays valid until the current value from the reflective call below
            // exceeds it by more than 2019.
            long limit = storedValue + 2019L;
            int classStart = (ViewConfiguration.getScrollDefaultDelay() >> 16) - 1618306891;
            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
            int classFirstChar = 1742571721 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
            byte classMask = (byte) (-18 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
            short classShift = (short) (-32 - (ViewConfiguration.getEdgeSlop() >> 16));
            int classLengthKey = -79 - Color.argb(0, 0, 0, 0);
            Object[] className = new Object[1];
            decodeFromTable(classStart, classFirstChar, classMask, classShift, classLengthKey, className);
            Class<?> targetClass = Class.forName((String) className[0]);
            int methodStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1618306869;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int methodFirstChar = 1742571726 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            byte methodMask = (byte) (-119 - TextUtils.lastIndexOf("", '0'));
            short methodShift = (short) (114 - MotionEvent.axisFromString(""));
            long threadTime = SystemClock.currentThreadTimeMillis();
            int methodLengthKey = -78 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
            Object[] methodName = new Object[1];
            decodeFromTable(methodStart, methodFirstChar, methodMask, methodShift, methodLengthKey, methodName);
            if (limit < ((Long) targetClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
              break refreshState;
            }
          } catch (Exception exception) {
            // Any reflective failure here is replaced by a RuntimeException with no message and no
            // cause.
            throw new RuntimeException();
          }
          // Reached only when the stored value is still valid; the cached state array is read from
          // a static field and reused.
          long elapsedRealtime = SystemClock.elapsedRealtime();
          char lookupKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 55579);
          int lookupLength = 14 - (android.os.Process.myPid() >> 22);
          long cpuTime = android.os.Process.getElapsedCpuTime();
          Class stateClass = (Class) ClassLookup.lookup(lookupKey, lookupLength,
              (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 131);
          byte[] nameBytes = encodedBytesA;
          byte fieldKey = (byte) (nameBytes[14] + 1);
          byte fieldKeyNext = (byte) -nameBytes[14];
          checkState = (Object[]) stateClass.getField(decodeFromA(fieldKey, fieldKeyNext, (byte) fieldKeyNext)).get(null);
          break stateReady;
        }
        // Rebuild branch: obtains a Context through a static no-argument method, then derives a
        // new state array and stores it together with a fresh value.
        int classStart = Color.alpha(0) - 1618306854;
        int classFirstChar = 1742571720 - TextUtils.lastIndexOf("", '0', 0, 0);
        byte classMask = (byte) (77 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        short classShift = (short) (-62 - TextUtils.indexOf("", '0', 0, 0));
        int classLengthKey = -79 - TextUtils.getTrimmedLength("");
        Object[] className = new Object[1];
        decodeFromTable(classStart, classFirstChar, classMask, classShift, classLengthKey, className);
        Class<?> providerClass = Class.forName((String) className[0]);
        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
        int methodStart = (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) - 1618306829;
        int methodFirstChar = 1742571723 - View.MeasureSpec.getMode(0);
        byte methodMask = (byte) (TextUtils.indexOf("", "", 0, 0) - 102);
        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
        short methodShift = (short) ((packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 65);
        int methodLengthKey = -79 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] methodName = new Object[1];
        decodeFromTable(methodStart, methodFirstChar, methodMask, methodShift, methodLengthKey, methodName);
        // The result is reduced to its application context, so no activity reference ends up in
        // the state.
        Context context = (Context) providerClass.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
        if (context != null) {
          context = context.getApplicationContext();
        }
        // Without a Context the check is skipped and the indicator flag is applied directly.
        if (context == null) {
          this.showSelectionIndicator = show;
          updateCheckmarks();
          return;
        }
        int viewKey;
        // Calls a static helper with this view as its only argument and keeps the int it returns.
        try {
          Object[] viewArgs = {this};
          byte classKey = (byte) byteTable[25];
          byte classKeyNext = (byte) byteTable[9];
          byte classKeyLast = (byte) -byteTable[32];
          Object[] helperClassName = new Object[1];
          decodeFromByteTable(classKey, classKeyNext, classKeyLast, helperClassName);
          Class<?> helperClass = Class.forName((String) helperClassName[0]);
          byte methodKey = (byte) -byteTable[31];
          byte methodKeyNext = (byte) byteTable[9];
          byte methodKeyLast = (byte) (maskValue & 0xc);
          Object[] helperMethodName = new Object[1];
          decodeFromByteTable(methodKey, methodKeyNext, methodKeyLast, helperMethodName);
          viewKey = ((Integer) helperClass.getMethod((String) helperMethodName[0], Object.class).invoke(null, viewArgs)).intValue();
        } catch (Throwable throwable) {
          // Reflective calls wrap exceptions from the invoked method in a cause, so the cause is
          // rethrown when present.
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        // Calls a static factory with the Context, the helper's int and the constant 4; its
        // Object[] result becomes the new state.
        try {
          Object[] stateArgs = new Object[3];
          stateArgs[2] = 4;
          stateArgs[1] = viewKey;
          stateArgs[0] = context;
          byte classKey = (byte) (encodedBytesD[6] - 1);
          byte classKeyNext = (byte) encodedBytesD[6];
          Class<?> stateFactory = Class.forName(decodeFromD(classKey, classKeyNext, (byte) (classKeyNext - 1)));
          byte methodKey = (byte) encodedBytesD[6];
          String factoryMethod = decodeFromD(methodKey, (byte) (methodKey - 1), (byte) encodedBytesD[6]);
          Class[] parameterTypes = new Class[3];
          byte typeKey = (byte) byteTable[25];
          Object[] typeName = new Object[1];
          decodeFromByteTable(37, typeKey, (byte) typeKey, typeName);
          parameterTypes[0] = Class.forName((String) typeName[0]);
          parameterTypes[1] = int.class;
          parameterTypes[2] = int.class;
          checkState = (Object[]) stateFactory.getMethod(factoryMethod, parameterTypes).invoke(null, stateArgs);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        // Caches the rebuilt state array in the same static field the fast path reads.
        Class stateClass = (Class) ClassLookup.lookup((char) (ExpandableListView.getPackedPositionChild(0L) + 55581),
            TextUtils.lastIndexOf("", '0') + 15,
            132 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        byte[] nameBytes = encodedBytesA;
        byte fieldKey = (byte) (nameBytes[14] + 1);
        byte fieldKeyNext = (byte) -nameBytes[14];
        stateClass.getField(decodeFromA(fieldKey, fieldKeyNext, (byte) fieldKeyNext)).set(null, checkState);
        long currentValue;
        // Fetches the current long value through the same class and method used for the expiry
        // test above.
        try {
          int valueClassStart = -1618306891 - ExpandableListView.getPackedPositionGroup(0L);
          int valueClassFirstChar = 1742571721 - View.combineMeasuredStates(0, 0);
          byte valueClassMask = (byte) (-18 - (android.os.Process.myTid() >> 22));
          short valueClassShift = (short) (View.MeasureSpec.makeMeasureSpec(0, 0) - 32);
          int valueClassLengthKey = (KeyEvent.getMaxKeyCode() >> 16) - 79;
          Object[] valueClassName = new Object[1];
          decodeFromTable(valueClassStart, valueClassFirstChar, valueClassMask, valueClassShift, valueClassLengthKey,
              valueClassName);
          Class<?> valueClass = Class.forName((String) valueClassName[0]);
          int valueMethodStart = -1618306869 - Color.alpha(0);
          int valueMethodFirstChar = 1742571725 - Color.red(0);
          byte valueMethodMask = (byte) (-118 - KeyEvent.getDeadChar(0, 0));
          short valueMethodShift = (short) (115 - Drawable.resolveOpacity(0, 0));
          int valueMethodLengthKey = AndroidCharacter.getMirror('0') - 127;
          Object[] valueMethodName = new Object[1];
          decodeFromTable(valueMethodStart, valueMethodFirstChar, valueMethodMask, valueMethodShift,
              valueMethodLengthKey, valueMethodName);
          currentValue = ((Long) valueClass.getDeclaredMethod((String) valueMethodName[0]).invoke(null)).longValue();
        } catch (Exception exception) {
          throw new RuntimeException();
        }
        Long boxedValue = currentValue;
        float maxVolume = AudioTrack.getMaxVolume();
        Class storeClass = (Class) ClassLookup.lookup((char) (55581
                - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
            (ViewConfiguration.getTapTimeout() >> 16) + 14,
            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 132);
        byte storeKey = (byte) -encodedBytesA[14];
        byte storeKeyNext = (byte) (storeKey - 1);
        // Saves that value as the new reference point for the 2019 window.
        storeClass.getField(decodeFromA(storeKey, storeKeyNext, (byte) storeKeyNext)).set(null, boxedValue);
      }
      // Elements 0 and 1 of the state must each be an int array whose first entries are compared;
      // a different shape fails with a ClassCastException or an index error.
      int expected = ((int[]) checkState[1])[0];
      int actual = ((int[]) checkState[0])[0];
      // On a mismatch two static methods are invoked with the state array, and then a
      // RuntimeException carrying the actual value is thrown, so the flag stays unchanged.
      if (actual != expected) {
        List results = new ArrayList<>();
        Object first;
        try {
          Object[] stateArgs = {checkState};
          first = ((Class) ClassLookup.lookup((char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
              (ViewConfiguration.getScrollBarSize() >> 8) + 34,
              1329 - android.os.Process.getGidForName(""))).getMethod("read", Object[].class)
              .invoke(null, stateArgs);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        results.add(first);
        Object second;
        try {
          Object[] stateArgs = {checkState};
          second = ((Class) ClassLookup.lookup((char) TextUtils.indexOf("", "", 0, 0),
              android.os.Process.getGidForName("") + 35,
              1330 - (android.os.Process.getThreadPriority(0) + 20 >> 6)))
              .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, stateArgs);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        results.add(second);
        throw new RuntimeException(String.valueOf(actual));
      }
      // Reached only when the two values match.
      this.showSelectionIndicator = show;

      updateCheckmarks();
    } catch (Throwable throwable) {
      // Rethrows checked throwables from the reflective calls unchanged without declaring them.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Rebuilds every child's foreground image from showSelectionIndicator and selectedColor; it must
   * run after either of them changes.
   */
  private void updateCheckmarks() {
    // Loaded once from resources, tinted white.
    if (checkmarkDrawable == null) {
      checkmarkDrawable = DrawableResolver.getTintedDrawable(getContext(), R.drawable.pspdf__ic_done,
          Color.WHITE);
    }

    // Only children that are ImageViews with an Integer tag are touched; the swatch colors come
    // from their backgrounds, not from these images.
    if (showSelectionIndicator) {
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        // The tag is unboxed and compared by value with selectedColor; every child whose tag
        // matches gets the checkmark.
        if (child instanceof ImageView && child.getTag() instanceof Integer) {
          if (((Integer) child.getTag()) == selectedColor) {
            Drawable tintedDrawable = DrawableCompat.wrap(
                this.checkmarkDrawable);
            DrawableCompat.setTint(tintedDrawable,
                ThemeColorResolver.resolveColor(getContext(), (Integer) child.getTag()));
            // MULTIPLY mixes the white checkmark with the tint, so the mark takes the resolved
            // color.
            DrawableCompat.setTintMode(tintedDrawable, PorterDuff.Mode.MULTIPLY);

            ((ImageView) child).setImageDrawable(tintedDrawable);
          } else {
            ((ImageView) child).setImageDrawable(null);
          }
        }
      }
    } else {
      // With the indicator off every ImageView child loses its image, whatever its tag.
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        if (child instanceof ImageView) {
          ((ImageView) child).setImageDrawable(null);
        }
      }
    }
  }

  /**
   * Calculates the width that will be assigned to each color view for the given {@code viewWidth}.
   */
  public int calculateBlockWidth(int viewWidth) {
    // Uses the same 10 px margin as onMeasure and onLayout.
    final int margin = 10;
    // The row divides by 5.5 so about five and a half blocks fit; 560 px gives (550 / 5.5) - 10 =
    // 90. The grid divides by 5 exactly with integer math; 560 px gives (550 / 5) - 10 = 100.
    return horizontal ? (int) (((viewWidth - margin) / 5.5) - margin)
                                   : ((viewWidth - margin) / 5) - margin;
  }

  /**
   * Used only through decodeFromTable; its entries are XOR-masked with the same 64-bit constant
   * used there.
   */
  private static byte[] stringTable;
  private static short[] shortTable;
  private static byte[] byteTable;
  /**
   * Combined with the masking constant in decodeFromTable to adjust the string length.
   */
  private static int keyC;
  /**
   * Added, after masking, to every table position read in decodeFromTable.
   */
  private static int offsetA;
  private static int offsetB;
  public static final int keyB;
  public static final byte[] encodedBytesA;
  public static final byte[] encodedBytesD = {};
  public static final int keyE;
  /**
   * Only its low bits (maskValue & 0xc) feed one decoder key in setShowSelectionIndicator.
   */
  public final static int maskValue;

  // Decodes a string from stringTable (or shortTable when it is absent) into out[0].
  private static void decodeFromTable(int start, int firstChar, byte mask, short shift, int lengthKey, Object[] out) {
    // Builds the string one char at a time, each char being the previous char plus a masked,
    // shifted table entry.
    DecodeState state = new DecodeState();
    StringBuilder builder = new StringBuilder();
    // Casting the XOR to int keeps its low 32 bits, which are added to lengthKey.
    int length = lengthKey + (int) (keyC ^ 0xb9d6480a6c1cc881L);
    int lengthFromTable;
    // A length of -1 means the real length must be read from the table at the start position.
    if (length == -1) {
      lengthFromTable = 1;
    } else {
      lengthFromTable = 0;
    }
    // Reads stringTable when it is not null and shortTable otherwise; the masked copy made here
    // serves only that null test.
    if (lengthFromTable != 0) {
      byte[] table = stringTable;
      if (table != null) {
        int tableLength = table.length;
        byte[] decoded = new byte[tableLength];
        for (int index = 0; index < tableLength; index++) {
          decoded[index] = (byte) (int) (table[index] ^ 0xb9d6480a6c1cc881L);
        }
        table = decoded;
      }
      if (table != null) {
        length = (byte) ((byte) (int) (stringTable[start
            + (int) (offsetA ^ 0xb9d6480a6c1cc881L)] ^ 0xb9d6480a6c1cc881L)
            + (int) (keyC ^ 0xb9d6480a6c1cc881L));
      } else {
        length = (short) ((short) (int) (shortTable[start
            + (int) (offsetA ^ 0xb9d6480a6c1cc881L)] ^ 0xb9d6480a6c1cc881L)
            + (int) (keyC ^ 0xb9d6480a6c1cc881L));
      }
    }
    // A length of 0 or less leaves the builder empty, so out[0] becomes an empty string.
    if (length > 0) {
      state.index = start + length - 2
          + (int) (offsetA ^ 0xb9d6480a6c1cc881L) + lengthFromTable;
      // The first char is not read from the table; it comes from firstChar plus the masked
      // offsetB.
      state.current = (char) (firstChar + (int) (offsetB ^ 0xb9d6480a6c1cc881L));
      builder.append(state.current);
      state.previous = state.current;
      byte[] table = stringTable;
      if (table != null) {
        int tableLength = table.length;
        byte[] decoded = new byte[tableLength];
        for (int index = 0; index < tableLength; index++) {
          decoded[index] = (byte) (int) (table[index] ^ 0xb9d6480a6c1cc881L);
        }
        table = decoded;
      }
      int useByteTable = table != null ? 1 : 0;
      state.count = 1;
      // Walks the table backwards from state.index, producing length - 1 further chars.
      while (state.count < length) {
        if (useByteTable != 0) {
          byte value = (byte) (int) (stringTable[state.index--] ^ 0xb9d6480a6c1cc881L);
          state.current = (char) (state.previous + ((byte) (value + shift) ^ mask));
        } else {
          short value = (short) (int) (shortTable[state.index--] ^ 0xb9d6480a6c1cc881L);
          state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
        }
        builder.append(state.current);
        state.previous = state.current;
        state.count++;
      }
    }
    // The result is returned through out[0] rather than as a return value.
    out[0] = builder.toString();
  }

  // Decodes a string from encodedBytesA.
  private static String decodeFromA(short indexKey, short lengthKey, int valueKey) {
    // Length, start index and first byte are linear in the keys; for example lengthKey 1 gives 28
    // - 23 = 5 bytes.
    int length = 28 - lengthKey * 23;
    byte[] source = encodedBytesA;
    int sourceIndex = 31 - indexKey * 27;
    int value = valueKey * 37 + 82;
    byte[] result = new byte[length];
    int last = length - 1;
    int position;
    // Both branches start at position 0; a null source instead shifts the starting value by the
    // source index.
    if (source == null) {
      position = 0;
      value = sourceIndex++ + value;
    } else {
      position = 0;
    }
    // Each further byte is the previous one plus the next source delta; new String(bytes, 0) maps
    // each byte to one char with a zero high byte.
    while (true) {
      result[position] = (byte) value;
      int next = position + 1;
      if (position == last) {
        return new String(result, 0);
      }
      byte delta = source[sourceIndex];
      sourceIndex++;
      position = next;
      value += delta;
    }
  }

  // Decodes a string from encodedBytesD.
  private static String decodeFromD(int valueKey, int lengthKey, byte indexKey) {
    // Same scheme as decodeFromA but subtracting deltas; for example lengthKey 2 gives 20 - 8 = 12
    // bytes.
    int length = 20 - lengthKey * 4;
    int value = 111 - valueKey * 38;
    byte[] source = encodedBytesD;
    int sourceIndex = indexKey * 15 + 4;
    byte[] result = new byte[length];
    int position;
    if (source == null) {
      value = -value + sourceIndex++;
      position = 0;
    } else {
      position = 0;
    }
    // Stops once length bytes are written, so the source is read length - 1 times.
    while (true) {
      result[position] = (byte) value;
      if (++position == length) {
        return new String(result, 0);
      }
      byte delta = source[sourceIndex];
      sourceIndex++;
      value = -delta + value;
    }
  }

  // Decodes a string from byteTable into out[0].
  private static void decodeFromByteTable(int indexKey, int lengthKey, int valueKey, Object[] out) {
    // The start index counts down from 41 and each step subtracts the delta plus 4.
    byte[] source = byteTable;
    int start = 41 - indexKey;
    int value = valueKey + 97;
    // For example lengthKey 1 gives 23 - 7 = 16 bytes.
    int length = 23 - lengthKey * 7;
    byte[] result = new byte[length];
    int last = length - 1;
    int sourceIndex;
    int position;
    if (source == null) {
      sourceIndex = start;
      sourceIndex++;
      value = start - value - 4;
      position = 0;
    } else {
      position = 0;
      sourceIndex = start;
    }
    // Writes length bytes, reading one delta per byte after the first, then returns the string
    // through out[0].
    while (true) {
      result[position] = (byte) value;
      if (position == last) {
        out[0] = new String(result, 0);
        return;
      }
      position++;
      byte delta = source[sourceIndex];
      sourceIndex++;
      value = value - delta - 4;
    }
  }

  /**
   * The unchecked cast to T lets a checked Throwable pass through a method that only declares
   * RuntimeException; the return type lets callers write "throw sneakyThrow(t)".
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    // Assigns the final and mutable statics used by the decoders and by setShowSelectionIndicator
    // when the class is initialized.
    keyE = 110;
    encodedBytesA = new byte[]{};
    keyB = 115;
    byteTable = new byte[]{};
    maskValue = 59;
    offsetA = 208252874;
    offsetB = -197214439;
    stringTable = new byte[]{};
    keyC = 1813825743;
  }
}
