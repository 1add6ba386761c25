/*
 * Models a link annotation that reports the LINK type and forwards link type changes to the parent
 * class unchanged.
 */
package o

import android.graphics.RectF
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.internal.q1

open class LinkAnnotationModel : AnnotationModel {

  constructor(z: Int) : super(z)

  constructor(createLinkAnnotationFragment: q1, z: Boolean) : super(createLinkAnnotationFragment, z)

  override val annotationType: AnnotationType
    get() = AnnotationType.LINK

  /**
   * This override only seals the method as final, and its behaviour is the parent's.
   */
  final override fun onLinkType(linkType: Int) {
    super.onLinkType(linkType)
  }

  // Intentionally does nothing.
  final override fun setRectangles(rect1: RectF, rect2: RectF) {
  }
}
