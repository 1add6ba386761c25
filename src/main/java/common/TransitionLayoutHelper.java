/*
 * Turns layout-change animation off and back on for a ViewGroup. Suppressing cancels any running
 * transition, saves it in a view tag and installs one shared transition that has no animators.
 * Unsuppressing removes that transition, clears the hidden mLayoutSuppressed flag and requests the
 * layout skipped while it was set, then restores the saved transition. The reflected members are
 * looked up once, with lookup failures ignored.
 */
package common;

import android.animation.LayoutTransition;
import android.view.ViewGroup;

import com.honda.travelhq.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TransitionLayoutHelper {
    /**
     * Created lazily on the first call and shared by every ViewGroup passed in.
     */
    private static LayoutTransition disabledTransition;
    private static Method cancelMethod;
    /**
     * Set after the first lookup even if it fails, so a missing method is not searched for again
     * and cancelMethod stays null.
     */
    private static boolean cancelResolved;
    private static Field layoutSuppressedField;
    private static boolean layoutSuppressedResolved;

    public static void setSuppressed(ViewGroup parentView, boolean suppressed) {
        if (disabledTransition == null) {
            disabledTransition = new LayoutTransition() {
                @Override
                public boolean isChangingLayout() {
                    return true;
                }
            };
            // Each of the five transition types gets a null animator, so no child change is
            // animated.
            disabledTransition.setAnimator(LayoutTransition.APPEARING, null);
            disabledTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, null);
            disabledTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
            disabledTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
            disabledTransition.setAnimator(LayoutTransition.CHANGING, null);
        }
        if (suppressed) {
            final LayoutTransition last = parentView.getLayoutTransition();
            if (last != null) {
                if (last.isRunning()) {
                    cancelTransition(last);
                }
                // If the disabled transition is already installed, it is not saved, so a repeated
                // suppress call keeps the original transition saved.
                if (last != disabledTransition) {
                    parentView.setTag(R.id.transition_layout_save, last);
                }
            }
            parentView.setLayoutTransition(disabledTransition);
            return;
        }
        parentView.setLayoutTransition(null);
        if (!layoutSuppressedResolved) {
            try {
                layoutSuppressedField = ViewGroup.class.getDeclaredField("mLayoutSuppressed");
                layoutSuppressedField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
            // Marked resolved even when the field is missing, so later calls skip the lookup.
            layoutSuppressedResolved = true;
        }
        // Clear the hidden suppression flag; a layout skipped while suppressed is requested again.
        boolean requestLayout = false;
        if (layoutSuppressedField != null) {
            try {
                // Only a flag that reads true is reset and triggers requestLayout. An access
                // failure leaves requestLayout false.
                requestLayout = layoutSuppressedField.getBoolean(parentView);
                if (requestLayout) {
                    try {
                        layoutSuppressedField.setBoolean(parentView, false);
                    } catch (IllegalAccessException ignored) {
                    }
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        if (requestLayout) {
            parentView.requestLayout();
        }
        // Example: suppressing and then unsuppressing a group whose transition was T restores T
        // and clears the tag. A group that had no transition is left with null.
        LayoutTransition last = (LayoutTransition) parentView.getTag(R.id.transition_layout_save);
        if (last != null) {
            parentView.setTag(R.id.transition_layout_save, null);
            parentView.setLayoutTransition(last);
        }
    }

    private static void cancelTransition(LayoutTransition transition) {
        if (!cancelResolved) {
            try {
                cancelMethod = LayoutTransition.class.getDeclaredMethod("cancel");
                cancelMethod.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
            }
            cancelResolved = true;
        }
        if (cancelMethod != null) {
            try {
                // Invocation errors are ignored, and the transition is left as it was.
                cancelMethod.invoke(transition);
            } catch (IllegalAccessException | InvocationTargetException ignored) {
            }
        }
    }
}
