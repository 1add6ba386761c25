package o;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Window insets listener that pushes a frame layout child above the bottom inset plus a fixed
 * dimension offset.
 */
public final class BottomInsetsListener implements WindowInsetsListener {
    private AnchorView anchor;
    private FrameLayout.LayoutParams params;

    @Override
    public final LayoutParamsInfo onApplyWindowInsets(View view, LayoutParamsInfo insets) {
        View anchorView = this.anchor;
        FrameLayout.LayoutParams layoutParams = this.params;
        int dimension = (int) anchorView.getResources().getDimension(2131165747);
        // Taking the max means the margin only ever grows; a smaller later inset never shrinks it.
        layoutParams.bottomMargin = Math.max(insets.getBottomInset() + dimension, layoutParams.bottomMargin);
        return insets;
    }

    public BottomInsetsListener(AnchorView view, FrameLayout.LayoutParams layoutParams) {
        this.anchor = view;
        this.params = layoutParams;
    }
}
