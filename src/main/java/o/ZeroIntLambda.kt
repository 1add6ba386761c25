/*
 * Function that ignores its argument, including null, and always returns 0.
 */
package o

import kotlin.jvm.internal.Lambda

object ZeroIntLambda : Lambda<Int>(1), Function1<Any?, Int> {
  override fun invoke(p1: Any?): Int {
    return 0
  }
}
