/*
 * Draws an edit text with its own underline and a hint that floats above the text, both animated
 * with text and focus state. Construction reads padding from attributes, then adds extra top and
 * bottom space for the hint and line; setPadding keeps that extra on every later call. Two text
 * watchers clear the error flag and run the hint animator between empty and non-empty text, while
 * an internal focus listener runs the focus animator and forwards to any user listener. onDraw
 * reads hasError, hintProgress and colorProgress to choose the line color and thickness and to
 * place, color and fade the hint.
 */
package app;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.pspdfkit.internal.qq;
import com.pspdfkit.internal.un;

import o.ColorResourceKt;

/**
 * A material style edit text. Creates an edit text with animations to have a floating hint and
 * custom line colors which change along with the state of the text field.
 */
public class FloatingHintEditText extends androidx.appcompat.widget.AppCompatEditText {

  private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final TextPaint hintPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Underline color when there is no error; also the color used for the text in both enabled and
   * other states.
   */
  private int defaultLineColor;
  private int floatingHintColor;
  private ColorStateList hintColors;
  private ColorStateList textColors;
  /**
   * Padding requested by attributes or setPadding, before the extra hint and underline space is
   * added.
   */
  private int paddingLeft;
  private int paddingTop;
  private int paddingRight;
  private int paddingBottom;
  /**
   * Switches the line and hint to errorColor; any later text change clears it and calls
   * onErrorCleared.
   */
  public boolean hasError;
  /** The extra padding added on top to make room for the floating hint. */
  private int extraPaddingTop;

  /** The extra padding added on bottom to make room for the underline. */
  private int extraPaddingBottom;

  private int underlineHeight;
  private int errorColor;
  private int textSize;
  private String hintText;
  private ValueAnimator hintAnimator;
  private ValueAnimator focusAnimator;
  /**
   * True once the text is non-empty; guards the hint animator so it only starts or reverses on an
   * empty/non-empty transition.
   */
  boolean hasText;

  /**
   * hintProgress 0 hides the hint and 1 shows it raised by one underline height; colorProgress
   * raises hint opacity only while enabled.
   */
  float hintProgress;
  float colorProgress;
  PdfEditTextListener pdfEditTextListener;
  /**
   * Holds a caller's focus listener once the internal one is installed; the internal listener
   * calls it after running the focus animation.
   */
  private OnFocusChangeListener userFocusListener;
  private OnFocusChangeListener internalFocusListener;

  public FloatingHintEditText(final Context context) {
    super(context);
    init(context, null, null);
  }

  public FloatingHintEditText(final Context context, final String hint) {
    super(context);
    init(context, null, hint);
  }

  public FloatingHintEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, null);
  }

  public FloatingHintEditText(final Context context, final AttributeSet attrs, final String hint) {
    super(context, attrs);
    init(context, attrs, hint);
  }

  public FloatingHintEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, null);
  }

  public FloatingHintEditText(final Context context, final AttributeSet attrs, final int defStyleAttr,
      final String hint) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, hint);
  }

  /**
   * Initialize the view resources.
   */
  private void init(final Context context, final AttributeSet attrs, final String hint) {
    // In the layout editor all setup is skipped, so no padding, watchers or internal focus
    // listener are added.
    if (isInEditMode()) {
      return;
    }

    initResources(hint);
    readStyledAttributes(context, attrs);

    // Example: textSize 12 and underlineHeight 2 add 14 px on top and 4 px on the bottom.
    extraPaddingTop = textSize + underlineHeight;
    extraPaddingBottom = underlineHeight * 2;
    // Calls super directly because the overridden setPadding would store these padded values as
    // the base and add the extra space twice.
    super.setPadding(paddingLeft, paddingTop + extraPaddingTop, paddingRight,
        paddingBottom + extraPaddingBottom);

    updateHintState();

    addTextChangedListener(new un() {
      @Override
      public void afterTextChanged(final Editable editable) {
        if (hasError) {
          hasError = false;
          postInvalidate();

          if (pdfEditTextListener != null) {
            pdfEditTextListener.onErrorCleared();
          }
        }

        if (pdfEditTextListener != null) {
          final PdfEditTextListener listener = pdfEditTextListener;
        }

        postInvalidate();
      }
    });

    addTextChangedListener(new un() {
      @Override
      public void afterTextChanged(final Editable editable) {
        // Only the empty/non-empty transition starts or reverses the animator, so typing further
        // characters does not restart it.
        if (editable.length() == 0) {
          if (hasText) {
            hasText = false;
            getHintAnimator().reverse();
          }
        } else if (!hasText) {
          hasText = true;
          getHintAnimator().start();
        }
      }
    });

    // Installed through super so the override below doesn't treat it as a caller's listener; once
    // stored, later setOnFocusChangeListener calls keep the caller's listener in userFocusListener
    // instead.
    super.setOnFocusChangeListener(internalFocusListener = (view, hasFocus) -> {
      if (hasFocus) {
        getFocusAnimator().start();
      } else {
        getFocusAnimator().reverse();
      }

      if (userFocusListener != null) {
        userFocusListener.onFocusChange(view, hasFocus);
      }
    });
  }

  /**
   * Initialize all the text paints and resources used by this view.
   */
  private void initResources(final String hint) {
    // Removes the default background so only the underline drawn in onDraw shows.
    ViewAnimations.setBackground(this, null);

    underlineHeight = getResources().getDimensionPixelSize(2131165790);
    errorColor = ColorResourceKt.getColor(getContext(), 2131099940);
    floatingHintColor = ColorResourceKt.getColor(getContext(), 2131099945);
    // A null hint becomes empty, which makes onDraw skip drawing the hint.
    hintText = hint != null ? hint : "";

    textSize = getResources().getDimensionPixelSize(2131165791);

    setDefaultLineColor(ColorResourceKt.getColor(getContext(), 2131099925));
    setHintColors(ColorResourceKt.getColor(getContext(), 2131099941));

    if (!isInEditMode()) {
      hintPaint.setTypeface(Typeface.DEFAULT);
      setTypeface(Typeface.DEFAULT);
    }
  }

  private void setDefaultLineColor(int defaultColor) {
    defaultLineColor = defaultColor;
    // Both the enabled and the empty state map to the same color, so the color does not change
    // when the view is disabled.
    int stateEnabled[][] = {new int[]{android.R.attr.state_enabled}, EMPTY_STATE_SET};
    int lineColors[] = {defaultColor, defaultColor};
    textColors = new ColorStateList(stateEnabled, lineColors);
  }

  private void setHintColors(int hintColor) {
    int states[][] = {new int[]{android.R.attr.state_enabled}, EMPTY_STATE_SET};
    int stateColors[] = {hintColor, hintColor};
    hintColors = new ColorStateList(states, stateColors);
  }

  /**
   * Created lazily, running from 0 to 1 over 300 ms; reverse() animates back toward 0 when the
   * text is emptied.
   */
  final ValueAnimator getHintAnimator() {
    if (hintAnimator == null) {
      hintAnimator = ValueAnimator.ofFloat(0, 1);
      hintAnimator.setDuration(300);
      hintAnimator.addUpdateListener(new HintAnimatorListener(this));
    }
    return hintAnimator;
  }

  private ValueAnimator getFocusAnimator() {
    if (focusAnimator == null) {
      focusAnimator = ValueAnimator.ofFloat(0, 1);
      focusAnimator.setDuration(300);
      focusAnimator.addUpdateListener(new FocusAnimatorListener(this));
    }
    return focusAnimator;
  }

  @Override
  public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
    // The listener is told after the superclass has handled the key, and the superclass result is
    // returned unchanged.
    final boolean result = super.onKeyPreIme(keyCode, event);
    if (pdfEditTextListener != null) {
      pdfEditTextListener.onKeyPreIme(event);
    }
    return result;
  }

  private void updateHintState() {
    // When the view starts with text, the hint is shown raised at once without animation and the
    // cursor is placed at the end.
    if (!TextUtils.isEmpty(getText())) {
      setHintTextColor(hintColors);
      setText(getText());
      setSelection(getText().length());
      hintProgress = 1;
      hasText = true;
    } else {
      setHintTextColor(hintColors);
    }
    setTextColor(textColors);
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    final int currentScrollY = getScrollY();
    // The line sits one underlineHeight below the content bottom, inside the extra bottom padding;
    // adding scrollY keeps it in place while the text scrolls.
    final int lineY = getHeight() + currentScrollY - getPaddingBottom() + underlineHeight;
    int size;

    // Error takes precedence over focus; the error and focused-enabled cases pass 2 to qq.a for
    // the line size, the idle case passes 1.
    if (hasError) {
      linePaint.setColor(errorColor);
      size = qq.a(getContext(), 2);
    } else if (isEnabled() && hasFocus()) {
      linePaint.setColor(defaultLineColor);
      size = qq.a(getContext(), 2);
    } else {
      linePaint.setColor(defaultLineColor);
      size = qq.a(getContext(), 1);
    }

    canvas.drawRect(getScrollX(), lineY, getScrollX() + getWidth(), lineY + size, linePaint);

    if (!TextUtils.isEmpty(hintText)) {
      hintPaint.setTextSize(textSize);
      // Use the error color for the hint while there is an error.
      if (hasError) {
        // Both ends of the evaluation are the same color, so the result is that color at any
        // progress.
        hintPaint.setColor((int) argbEvaluator.evaluate(colorProgress * (isEnabled() ? 1f : 0f),
            errorColor, errorColor));
      } else {
        hintPaint.setColor((int) argbEvaluator.evaluate(colorProgress * (isEnabled() ? 1f : 0f),
            floatingHintColor, floatingHintColor));
      }

      // Example: paddingTop 0, textSize 12, underlineHeight 2 puts the baseline at 14 with
      // hintProgress 0 and at 12 with hintProgress 1.
      final int height =
          (int) (paddingTop + textSize + underlineHeight - underlineHeight * hintProgress
              + getScrollY());
      // With the hint fully shown and the view enabled, alpha runs from 66 (255 × 0.26) at
      // colorProgress 0 to 255 at colorProgress 1; disabled keeps it at 66.
      hintPaint.setAlpha(
          (int) (255 * hintProgress * (0.26f + 0.74f * (isEnabled() ? 1f : 0f) * colorProgress)));
      canvas.drawText(hintText, getScrollX(), height, hintPaint);
    }

    // The superclass draws the text after the underline and hint, so the text is painted over
    // them.
    super.onDraw(canvas);
  }

  public void setPrimaryColor(int color) {
    setDefaultLineColor(color);
    postInvalidate();
  }

  public void setFloatingHintColor(final int floatingHintColor) {
    this.floatingHintColor = floatingHintColor;
    postInvalidate();
  }

  public void setHintColor(final int hintColor) {
    setHintColors(hintColor);
    setHintTextColor(hintColors);
    postInvalidate();
  }

  public void setErrorColor(final int errorColor) {
    this.errorColor = errorColor;
    postInvalidate();
  }

  @Override
  public void setOnFocusChangeListener(final OnFocusChangeListener focusListener) {
    // Until init installs the internal listener, including when setup was skipped in edit mode,
    // the listener goes straight to the view.
    if (internalFocusListener == null) {
      super.setOnFocusChangeListener(focusListener);
    } else {
      this.userFocusListener = focusListener;
    }
  }

  @Override
  public final void setPadding(final int left, final int top, final int right, final int bottom) {
    // Stores the requested padding as the base and re-adds the hint and underline space, so
    // callers work with padding that excludes it.
    paddingTop = top;
    paddingBottom = bottom;
    paddingLeft = left;
    paddingRight = right;
    super.setPadding(left, top + extraPaddingTop, right, bottom + extraPaddingBottom);
  }

  public void setPdfEditTextListener(final PdfEditTextListener pdfEditTextListener) {
    this.pdfEditTextListener = pdfEditTextListener;
  }

  private void readStyledAttributes(final Context context, final AttributeSet attrs) {
    final int[] attributes = {
        android.R.attr.padding,
        android.R.attr.paddingLeft,
        android.R.attr.paddingTop,
        android.R.attr.paddingRight,
        android.R.attr.paddingBottom
    };

    final TypedArray a = context.obtainStyledAttributes(attrs, attributes);
    // android:padding is the fallback for each side not set on its own; indexes follow the order
    // of the attributes array.
    final int padding = a.getDimensionPixelSize(0, 0);
    this.paddingLeft = a.getDimensionPixelSize(1, padding);
    this.paddingTop = a.getDimensionPixelSize(2, padding);
    this.paddingRight = a.getDimensionPixelSize(3, padding);
    this.paddingBottom = a.getDimensionPixelSize(4, padding);
    a.recycle();
  }

  /**
   * Callbacks for key events seen before the input method and for an error flag cleared by a text
   * change.
   */
  public interface PdfEditTextListener {
    void onKeyPreIme(KeyEvent event);

    void onErrorCleared();
  }
}
