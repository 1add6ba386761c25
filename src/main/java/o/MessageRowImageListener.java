/*
 * Image-load callback for a message row. When loading fails and the image was flagged as cached,
 * the row's ImageView gets a background drawable built from the sender's initials.
 */
package o;

import android.widget.ImageView;

import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;

final class MessageRowImageListener extends app.ImageLoader.ImageLoadListener {
    private o.MessageRowBinder binder;
    private boolean isCached;
    private MessageRowInfo messageInfo;

    private ImageView imageView;

    MessageRowImageListener(o.MessageRowBinder binder, boolean isCached, ImageView imageView, MessageRowInfo messageInfo) {
        super();
        this.binder = binder;
        this.isCached = isCached;
        this.imageView = imageView;
        this.messageInfo = messageInfo;
    }

    @Override
    public final void onLoadingFailed(Exception e) {
        super.onLoadingFailed(e);
        if (this.isCached) {
            // Either reference may be null, and then the failure leaves the view unchanged.
            if (imageView != null && messageInfo != null) {
                imageView.setBackground(o.InitialsDrawable.Companion.create(util.ViewUtils.initials(messageInfo.senderName)));
            }
        }
    }
}
