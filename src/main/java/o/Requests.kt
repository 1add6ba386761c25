/*
 * Resolves image request settings: shared defaults, fallback drawables and whether a size can be
 * inexact.
 */
package o

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.size.Precision

object Requests {
  @JvmStatic
  fun defaults(): RequestDefaults {
    return sharedDefaults
  }

  @JvmStatic
  fun getDrawable(
    request: ImageRequest,
    value: Drawable?,
    trim: Int?,
    isOpaque: Drawable?
  ): Drawable? {
    // Order of choice: a non-null value wins; otherwise a trim of 0 gives null and any other trim
    // is loaded as a resource; a null trim falls back to isOpaque.
    return value
      ?: (if (trim != null) (if (trim == 0) null else Drawables.getDrawable(request.context, trim))
      else isOpaque)
  }

  @JvmStatic
  fun allowsInexactSize(request: ImageRequest): Boolean {
    return when (request.precision) {
      // AUTOMATIC is inexact only with the default resolver and no requested one, or when the
      // target's ImageView is the resolver's own view.
      Precision.AUTOMATIC ->
        (request.requested.sizeResolver == null && request.sizeResolver is DefaultSizeResolver) ||
          (request.target is ViewTarget &&
            request.sizeResolver is ViewSizeResolver &&
            (request.target as ViewTarget).getView() is ImageView &&
            (request.target as ViewTarget).getView() === (request.sizeResolver as ViewSizeResolver).getView())
      Precision.EXACT -> false
      Precision.INEXACT -> true
    }
  }

  private val sharedDefaults = RequestDefaults(0.toByte())
}
