/*
 * A function object that converts any Number to an Int using toInt.
 */
package o

import kotlin.jvm.internal.Lambda

object ToIntLambda : Lambda<Int>(1), Function1<Number, Int> {

  override fun invoke(numberMethod: Number): Int {
    return numberMethod.toInt()
  }
}
