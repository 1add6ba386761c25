/*
 * Wraps HomeFeedContentLambda once in a RestartableLambda with a fixed key and exposes it as a
 * four-argument function.
 */
package o

import kotlin.jvm.functions.Function4

object HomeFeedComposables {
  val lambda: Function4<ContentScope, DpConverter, ComposerHandle, Int, Unit>

  init {
    val holder = RestartableLambda(967071890, false)
    holder.update(HomeFeedContentLambda)
    @Suppress("UNCHECKED_CAST")
    lambda = holder as Function4<ContentScope, DpConverter, ComposerHandle, Int, Unit>
  }
}
