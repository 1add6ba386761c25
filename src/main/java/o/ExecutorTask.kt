/*
 * When run, a task dispatches a stored executor and action to its target. The companion holds a
 * rememberSaveable routine driven by a composer. That routine picks the saver and key and keeps a
 * value in the composer's remembered slot. When the value is first created, or when the inputs
 * change, it tries to restore it from the saveable state registry. It then registers a provider
 * that saves the latest value until the effect is disposed. The start and end group calls must
 * stay balanced in the order shown.
 */
package o

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics

class ExecutorTask(
    @JvmField val target: OnLayoutHolder,
    @JvmField val executor: Executor,
    @JvmField val remoteAction: OnLayoutHolder.AudioAttributesHolder,
) : Runnable {
    override fun run() {
        // The executor and action pass unchanged to target.dispatch.
        target.dispatch(executor, remoteAction)
    }

    companion object {
        @JvmStatic
        fun <T> rememberSaveable(
            vararg inputs: Any?,
            saver: Saver<T, out Any>?,
            key: String?,
            init: () -> T,
            composer: ComposeContext,
            changed: Int,
            defaults: Int,
        ): T {
            composer.startReplaceableGroup(441892779)
            var activeSaver = saver
            // Bit 2 of defaults swaps in the default saver and ignores any saver passed in.
            if ((defaults and 2) != 0) {
                @Suppress("UNCHECKED_CAST")
                activeSaver = SaverDefaults.defaultSaver() as Saver<T, out Any>
            }
            var requestedKey = key
            // Bit 4 of defaults drops the passed key, so one is generated below.
            if ((defaults and 4) != 0) {
                requestedKey = null
            }
            val tracer = VerticalMinHeightHolder.tracer
            if (tracer != null && tracer.isActive()) {
                // Trace marker only.
                Intrinsics.checkNotNullParameter(
                    "androidx.compose.runtime.saveable.rememberSaveable (RememberSaveable.kt:65)",
                    "",
                )
            }
            composer.startReplaceableGroup(1059366469)
            // A null or empty key is replaced by GroupKeys.hashOf(composer) written in base 36. A
            // non-empty key is used as given.
            val resolvedKey = if (requestedKey.isNullOrEmpty()) {
                GroupKeys.hashOf(composer).toString(36)
            } else {
                requestedKey
            }
            composer.endReplaceableGroup()
            // If bit 2 is unset and saver is null, this throws NullPointerException, so callers
            // must pass a saver or set bit 2.
            val nonNullSaver = activeSaver!!
            val registry = composer.consume(RegistryLocals.registryLocal()) as SaveableStateRegistry?
            val inputsCopy = inputs.copyOf()
            composer.startReplaceableGroup(-568225417)
            var inputsChanged = false
            // Each input is checked without short-circuiting, so composer.changed runs once for
            // every input on every call.
            for (input in inputsCopy) {
                inputsChanged = inputsChanged or composer.changed(input)
            }
            var value = composer.rememberedValue()
            // A new value is made only on first use (the empty marker) or when any input changed.
            // Otherwise the remembered value is returned as is.
            if (inputsChanged || value === ComposeContext.emptyMarker()) {
                var restored: T? = null
                if (registry != null) {
                    // A value restored for this key wins, and init() runs only when nothing was
                    // restored.
                    val saved = registry.consumeRestored(resolvedKey)
                    if (saved != null) {
                        @Suppress("UNCHECKED_CAST")
                        restored = (nonNullSaver as Saver<T, Any>).restore(saved) as T?
                    }
                }
                value = restored ?: init()
                composer.updateRememberedValue(value)
            }
            composer.endReplaceableGroup()

            if (registry != null) {
                // Wrapping the saver and value in rememberLatest states lets the provider read the
                // newest of each at save time without registering again.
                val saverState = StateUpdates.rememberLatest(nonNullSaver, composer, 0)
                val valueState = StateUpdates.rememberLatest(value, composer, 0)
                Effects.keyedEffect(
                    registry,
                    resolvedKey,
                    { _: EffectScopes.Scope ->
                        val valueProvider: () -> Any? = ValueProviderLambda(saverState, valueState, registry)
                        val current = valueProvider()
                        // The value is checked once, at registration. Null passes, and anything
                        // the registry cannot save throws IllegalArgumentException with a message
                        // chosen by type.
                        if (current == null || registry.canBeSaved(current)) {
                            val entry = registry.registerProvider(resolvedKey, valueProvider)
                            // The returned effect result unregisters this provider when the effect
                            // is disposed.
                            PinnableParentEffect(entry)
                        } else {
                            // For the mutable-state holder, a policy that is none of the three
                            // known instances gets the custom-policy message. Otherwise the
                            // message names the current value.
                            val message = if (current is BasicTextFieldHolder<*>) {
                                if (current.policy() !== FillSizeHolder.instance!! &&
                                    current.policy() !== FillParentWidthHolder.instance!! &&
                                    current.policy() !== SizeModifierHolder.instance!!
                                ) {
                                    "If you use a custom SnapshotMutationPolicy for your " +
                                        "MutableState you have to write a custom Saver"
                                } else {
                                    "MutableState containing ${current.currentValue()} cannot be saved using the current SaveableStateRegistry. " +
                                        "The default implementation only supports types which can be stored inside the Bundle. " +
                                        "Please consider implementing a custom Saver for this class and pass it as a " +
                                        "stateSaver parameter to rememberSaveable()."
                                }
                            } else {
                                "$current cannot be saved using the current SaveableStateRegistry. " +
                                    "The default implementation only supports types which can be stored " +
                                    "inside the Bundle. Please consider implementing a custom Saver for this class and " +
                                    "pass it to rememberSaveable()."
                            }
                            throw IllegalArgumentException(message)
                        }
                    },
                    composer,
                    0,
                )
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
    }
}
