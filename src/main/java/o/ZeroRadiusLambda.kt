/*
 * Ignores the transition segment and builds a spring spec with
 * ComposeFactories.createSpringSpec(0f, 0f, null, 7) inside its own replaceable group. Nothing is
 * remembered, so each call creates a new spec.
 */
package o

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

object ZeroRadiusLambda : Lambda<SpringAnimationSpec>(3),
    Function3<Transition.Segment, Composer, Int, SpringAnimationSpec> {
  override fun invoke(
    p1: Transition.Segment,
    p2: Composer,
    p3: Int
  ): SpringAnimationSpec {
    p2.startReplaceableGroup(-251233035)
    val radius = ComposeFactories.createSpringSpec(0.0f, 0.0f, null, 7)
    p2.endReplaceableGroup()
    return radius
  }
}
