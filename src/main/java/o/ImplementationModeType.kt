package o

import androidx.compose.animation.core.AnimationSpec

/**
 * Declares no members of its own and only fixes T for AnimationSpec.
 */
interface ImplementationModeType<T> : AnimationSpec<T>
