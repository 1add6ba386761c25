package app;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Floating hint edit text whose hint is taken from a fixed string resource.
 */
public class DefaultHintEditText extends FloatingHintEditText {

  /**
   * Every constructor passes the same string resource as the hint, so callers and layouts cannot
   * choose it.
   */
  public DefaultHintEditText(final Context context) {
    super(context, context.getResources().getString(2132017685));
  }

  public DefaultHintEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs, context.getResources().getString(2132017685));
  }

  public DefaultHintEditText(final Context context, final AttributeSet attrs,
      final int defStyleAttr) {
    super(context, attrs, defStyleAttr, context.getResources().getString(2132017685));
  }
}
