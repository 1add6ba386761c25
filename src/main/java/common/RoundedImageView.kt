package common

/** The rounded image view the theme code styles: the library's view. */
typealias RoundedImageView = com.makeramen.roundedimageview.RoundedImageView
