package util

/** The image views of the block layouts (block_attachment_content: ivGallery, ivCamera, ivImage) under the name callers use. */
typealias AppImageView = android.widget.ImageView
