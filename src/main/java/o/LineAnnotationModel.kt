/*
 * Models a line annotation whose two endpoints are stored under property key 100 as a
 * single-element list that holds a two-point list. The point-taking constructor and setPoints
 * write that shape through makePointLists, while pointPair and getPoints read it back as fresh
 * PointF copies. setPoints also pushes the change to the native object when one is attached.
 * createFragment builds a copy from the current properties.
 */
package o

import android.graphics.PointF
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.LineEndType
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.q1
import java.util.ArrayList

open class LineAnnotationModel : LineEndAnnotationModel {

  constructor(context: Int, point: PointF, point1: PointF) : super(context) {
    ik.a(point, "point1")
    ik.a(point1, "point2")
    // Unlike setPoints, this stores the points without synchronizing to a native object.
    propertyStore.a(100, makePointLists(point, point1))
  }

  constructor(annotationRecord: q1, z: Boolean) : super(annotationRecord, z)

  final override val annotationType: AnnotationType
    get() = AnnotationType.LINE

  final override fun onLineEndTypesChanged(lineEndTypeStart: LineEndType, lineEndTypeEnd: LineEndType) {
    super.onLineEndTypesChanged(lineEndTypeStart, lineEndTypeEnd)
  }

  /**
   * The list is built from pointPair, so editing the returned points leaves the stored ones
   * unchanged.
   */
  final override fun getPoints(): List<PointF> {
    val pair = pointPair
    return listOf(pair.first, pair.second)
  }

  final override fun getLineEndTypes(): ValuePair<LineEndType, LineEndType> {
    return super.getLineEndTypes()
  }

  fun setPoints(point1: PointF, point2: PointF) {
    ik.a(point1, "point1", "Points may not be null.")
    ik.a(point2, "point2", "Points may not be null.")
    propertyStore.a(100, makePointLists(point1, point2))
    annotationCore.synchronizeToNativeObjectIfAttached(true, true)
  }

  // Copies of the stored points; two zero points when fewer than two are stored.
  val pointPair: ValuePair<PointF, PointF>
    get() {
      val obj = propertyStore.a(100, ArrayList::class.java)
      if (obj == null || obj.isEmpty()) {
        return ValuePair(PointF(), PointF())
      }
      // Only the first inner list is read. For [[(1,2),(3,4)]] the pair is (1,2) and (3,4).
      val obj2 = obj[0] as List<PointF>
      if (obj2.size < 2) {
        return ValuePair(PointF(), PointF())
      }
      val obj3 = obj2[0]
      val obj4 = obj2[1]
      return ValuePair(PointF(obj3.x, obj3.y), PointF(obj4.x, obj4.y))
    }

  final override fun createFragment(): AnnotationModel {
    // The copy is built from annotationCore's properties and is prepared for copying before it is
    // returned.
    val createLineAnnotationFragment = LineAnnotationModel(q1(annotationCore.properties), true)
    createLineAnnotationFragment.annotationCore.prepareForCopy()
    return createLineAnnotationFragment
  }

  companion object {

    @JvmStatic
    internal fun makePointLists(point1: PointF, point2: PointF): List<List<PointF>> {
      val arrayList = ArrayList<List<PointF>>(1)
      val arrayList2 = ArrayList<PointF>(2)
      arrayList2.add(point1)
      arrayList2.add(point2)
      arrayList.add(arrayList2)
      return arrayList
    }
  }
}
