package app;

import android.view.View;

public final class HideViewTask implements Runnable {
    private Serializer$Companion holder;

    @Override
    public final void run() {
        // The view is hidden and takes no layout space.
        this.holder.targetView.setVisibility(View.GONE);
    }

    public HideViewTask(Serializer$Companion holder) {
        this.holder = holder;
    }
}
