package app;

import android.view.View;

public final class HideOverlayRunnable implements Runnable {
    private VariantHolder holder;

    @Override
    public final void run() {
        // The overlay keeps its layout space while hidden.
        this.holder.overlayView.setVisibility(View.INVISIBLE);
    }

    public HideOverlayRunnable(VariantHolder variantHolder) {
        this.holder = variantHolder;
    }
}
