package o;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;

/**
 * Binds message list rows: body, time, unread orb, coloured label and the sender image, which can
 * fall back to an initials avatar.
 */
public final class MessageRowBinder extends BasicRowInflater<MessageRowBinder.MessageViewHolder, MessageRowInfo> {
    @Override
    public final MessageViewHolder createViewHolder(View view) {
        MessageViewHolder messageViewHolder = new MessageViewHolder(view);
        messageViewHolder.titleView = (TextView) view.findViewById(com.honda.travelhq.R.id.title);
        messageViewHolder.subtitleView = (TextView) view.findViewById(com.honda.travelhq.R.id.subtitle);
        messageViewHolder.imageView = (ImageView) view.findViewById(com.honda.travelhq.R.id.image_sender);
        messageViewHolder.badgeView = (TextView) view.findViewById(com.honda.travelhq.R.id.badge);
        messageViewHolder.bodyView = (TextView) view.findViewById(com.honda.travelhq.R.id.body);
        messageViewHolder.timeView = (TextView) view.findViewById(com.honda.travelhq.R.id.time);
        messageViewHolder.orbImage = (ImageView) view.findViewById(com.honda.travelhq.R.id.image_orb);
        messageViewHolder.labelView = (TextView) view.findViewById(com.honda.travelhq.R.id.label);
        return messageViewHolder;
    }

    @Override
    public final void styleRow(MessageViewHolder viewHolder, MessageRowInfo baseRowInfo) {
        MessageViewHolder messageViewHolder = viewHolder;
        MessageRowInfo messageRowInfo = baseRowInfo;
        super.styleRow(messageViewHolder, messageRowInfo);
        // The label view is optional in the layout; its background is cast to GradientDrawable, so
        // the layout must give it a shape background.
        if (messageViewHolder.labelView != null) {
            ((GradientDrawable) messageViewHolder.labelView.getBackground()).setColor(ColorStateList.valueOf(messageRowInfo.labelColor));
            messageViewHolder.labelView.setTextColor(ColorStateList.valueOf(messageRowInfo.labelTextColor));
        }
    }

    @Override
    public final void loadImage(String imageUrl, ImageView imageView, MessageRowInfo baseRowInfo, String fallbackUrl) {
        MessageRowInfo messageRowInfo = baseRowInfo;
        if (imageView != null) {
            // With neither an image nor a fallback URL, the bitmap is cleared so a recycled row
            // never keeps the previous sender's picture.
            if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(fallbackUrl)) {
                imageView.setImageBitmap(null);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // A view tagged no_placeholder never loads anything and only has its bitmap
                // cleared.
                if (imageView.getTag(com.honda.travelhq.R.id.no_placeholder) != null) {
                    imageView.setImageBitmap(null);
                } else {
                    String placeholderUrl = TextUtils.isEmpty(fallbackUrl) ? app.ImageLoader.buildImageUrl("icon.nophoto/file.png", app.Injection.INSTANCE.getEventApiClient(), false) : app.ImageLoader.buildImageUrl(fallbackUrl, app.Injection.INSTANCE.getEventApiClient(), false);
                    boolean useInitials = app.Injection.INSTANCE.getEventApiClient().shouldShowUserInitials();
                    // A null URL, or the stock no-photo icon while initials avatars are on, draws
                    // the sender's initials as the background and skips loading.
                    if (imageUrl == null || (imageUrl.contains("icon.nophoto/file.png") && useInitials)) {
                        if (imageView != null && messageRowInfo != null) {
                            imageView.setBackground(InitialsDrawable.Companion.create(util.ViewUtils.initials(messageRowInfo.senderName)));
                            return;
                        }
                        return;
                    }
                    // With initials enabled, no placeholder is passed, so a failed load leaves
                    // room for the listener to draw initials instead.
                    if (useInitials) {
                        placeholderUrl = null;
                    }
                    app.ImageLoader.loadCircleImage(imageUrl, imageView, placeholderUrl, true, new MessageRowImageListener(this, useInitials, imageView, messageRowInfo), null);
                }
            }
        }
    }

    @Override
    public final void bindRow(MessageViewHolder viewHolder, MessageRowInfo baseRowInfo) {
        MessageViewHolder messageViewHolder = viewHolder;
        MessageRowInfo messageRowInfo = baseRowInfo;
        super.bindRow(messageViewHolder, messageRowInfo);
        String body = messageRowInfo.body;
        TextView textView = messageViewHolder.bodyView;
        if (textView != null) {
            // Empty body and time use INVISIBLE rather than GONE, so the row keeps its layout
            // height.
            if (TextUtils.isEmpty(body)) {
                messageViewHolder.bodyView.setVisibility(View.INVISIBLE);
            } else {
                messageViewHolder.bodyView.setText(body);
                messageViewHolder.bodyView.setVisibility(View.VISIBLE);
            }
        }
        String time = messageRowInfo.time;
        if (messageViewHolder.timeView != null) {
            if (TextUtils.isEmpty(time)) {
                messageViewHolder.timeView.setVisibility(View.INVISIBLE);
            } else {
                messageViewHolder.timeView.setText(time);
                messageViewHolder.timeView.setVisibility(View.VISIBLE);
            }
        }
        if (messageViewHolder.orbImage != null) {
            // Only the exact status "read" hides the orb; any other value, including null, shows
            // it.
            if ("read".equals(messageRowInfo.status)) {
                messageViewHolder.orbImage.setVisibility(View.GONE);
            } else {
                messageViewHolder.orbImage.setVisibility(View.VISIBLE);
                // The orb drawable is created once and reused when the holder is rebound.
                if (messageViewHolder.orbImage.getDrawable() == null) {
                    messageViewHolder.orbImage.setImageDrawable(new OrbDrawable());
                }
            }
        }
        String label = messageRowInfo.label;
        if (messageViewHolder.labelView != null) {
            if (TextUtils.isEmpty(label)) {
                messageViewHolder.labelView.setVisibility(View.INVISIBLE);
            } else {
                messageViewHolder.labelView.setText(label);
                TextView labelView = messageViewHolder.labelView;
                // The content description reads "sender label", so the label is announced with its
                // sender.
                StringBuilder sb = new StringBuilder();
                sb.append(messageRowInfo.senderName);
                sb.append(" ");
                sb.append(messageRowInfo.label);
                labelView.setContentDescription(sb.toString());
                messageViewHolder.labelView.setVisibility(View.VISIBLE);
            }
        }
        // A missing or non-boolean hide_img setting counts as false; imageView must not be null
        // once it is true.
        Boolean hideImage = CouchTyper.asBoolean(getNavDoc().getMustacheTemplates().get("hide_img"));
        if (hideImage != null ? hideImage.booleanValue() : false) {
            messageViewHolder.imageView.setVisibility(View.GONE);
        }
    }

    public static final class MessageViewHolder extends BasicRowInflater.ViewHolder {
        TextView bodyView;
        TextView labelView;
        ImageView orbImage;
        TextView timeView;

        public MessageViewHolder(View view) {
            super(view);
        }
    }
}
