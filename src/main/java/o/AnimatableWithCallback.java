/*
 * Extends Animatable with a callback class whose start and end hooks do nothing unless a subclass
 * overrides them.
 */
package o;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public interface AnimatableWithCallback extends Animatable {

    public static abstract class Callback {
        public void onAnimationEnd(Drawable animated) {
        }

        public void onAnimationStart(Drawable animated) {
        }
    }
}
