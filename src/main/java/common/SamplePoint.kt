package common

/** The per-index spec a [Sampler] hands out: Compose's FloatAnimationSpec. */
typealias SamplePoint = androidx.compose.animation.core.FloatAnimationSpec
