/*
 * Binds an image block: the block content's description and image URI go to a single
 * NetworkImageView, and theme directives are applied to it under the "image_view" key. Each
 * override calls its superclass first, then works only on the holder's image view, and returns
 * this so calls can chain.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.honda.travelhq.R;
import com.prirero.android.helpers.Themer;

import o.ImageLoader;
import o.NetworkImageView;

public class ImageBlockCreator extends OldBlockCreator<ImageContent, ImageBlockCreator.ImageBlockViewHolder> {

    @Override
    public ImageBlockCreator setupBlockView() {
        super.setupBlockView();

        viewHolder.imageView.setContentDescription(optionalRender(getBlockContent().getContentDescription()));
        String imageUri = optionalRender(getBlockContent().getImageUri());
        // A null or empty rendered URI starts no load. The content description is still set either
        // way.
        if (!TextUtils.isEmpty(imageUri)) {
            ImageLoader.load(imageUri, viewHolder.imageView);
        }
        return this;
    }

    @Override
    public ImageBlockCreator themeBlockView() {
        super.themeBlockView();

        JsonNode directives = getBlockDirectives();
        Themer.applyTheme("image_view", viewHolder.imageView, directives);
        return this;
    }

    public static class ImageBlockViewHolder extends BlockCreator.BlockViewHolder {
        final NetworkImageView imageView;

        public ImageBlockViewHolder(ViewGroup itemView) {
            super(itemView);
            // The inflated layout must contain a NetworkImageView with id block_image, or later
            // calls on imageView fail.
            imageView = (NetworkImageView) itemView.findViewById(R.id.block_image);
        }
    }

}
