package shared

/** The mention rows' avatar (R.id.ivAvatar) is a plain image view. */
typealias AvatarImageView = android.widget.ImageView
