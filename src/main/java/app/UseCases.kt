/*
 * Keeps one state holder, created with PackedValue.Default, for an AnimationScope.
 */
package app

class UseCases(
    comp: Transition<androidx.compose.animation.EnterExitState>
) : AnimationScope {
    @JvmField
    internal val state: StateHolder<PackedValue> = stateOf(PackedValue.Default, null)
}
