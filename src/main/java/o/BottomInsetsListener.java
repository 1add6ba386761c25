/*
 * Keeps a view's bottom margin clear of the system window inset, setting it on the stored layout
 * params each time insets are applied and returning the insets unchanged.
 */
package o;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.honda.travelhq.R;

public final class BottomInsetsListener implements OnApplyWindowInsetsListener {
    private View anchor;
    private FrameLayout.LayoutParams params;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View anchorView = this.anchor;
        FrameLayout.LayoutParams layoutParams = this.params;
        int dimension = (int) anchorView.getResources().getDimension(R.dimen.bottom_insets_margin);
        // With an inset of 48 and a resource of 16 over a margin of 40, the margin becomes 64;
        // later calls can raise it but never lower it.
        layoutParams.bottomMargin = Math.max(insets.getSystemWindowInsetBottom() + dimension, layoutParams.bottomMargin);
        return insets;
    }

    public BottomInsetsListener(View view, FrameLayout.LayoutParams layoutParams) {
        this.anchor = view;
        this.params = layoutParams;
    }
}
