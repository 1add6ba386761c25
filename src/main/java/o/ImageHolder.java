package o;

import android.widget.ImageView;

/**
 * Holds five public ImageView slots, filled in by outside code, and the callback given at
 * construction.
 */
public class ImageHolder implements ItemHolder {
    public ImageView badge;
    public ImageView thumbnail;
    public ImageView icon;
    public ImageView preview;
    public ImageView overlay;

    ItemHolder.Callback callback;

    public ImageHolder(ItemHolder.Callback callback) {
        this.callback = callback;
    }
}
