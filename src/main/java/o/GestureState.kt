/*
 * Mutable gesture holder; each instance gets its own fresh token object.
 */
package o

import java.util.ArrayList

class GestureState<T> {
  @JvmField
  var pointer: PointerTracking.Pointer? = null

  @JvmField
  var token: Any? = Any()

  @JvmField
  var entries: List<GestureEntry<T>> =
    ArrayList()
}
