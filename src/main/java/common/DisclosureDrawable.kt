package common

/** The disclosure indicator of a row: the arrow drawn by [o.ArrowDrawable]. */
typealias DisclosureDrawable = o.ArrowDrawable
