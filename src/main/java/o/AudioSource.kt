/*
 * Wraps a Long value for a Compose call. It chooses the default spec and listener from the
 * defaults mask, caches a converter in the composition keyed on the wrapped value, and passes
 * these to ResourceCreationException.RemoteActionCompatParcelizer, returning what that call gives.
 */
@file:JvmName("AudioSource\$InternalState")

package o

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composer

/**
 * This is built once and shared by every call whose defaults mask has bit 2 set.
 */
private val defaultSpec: setRadius<`TextFieldKeyInput$process$2$4`> =
    AudioAttributesImplBaseParcelizer.IconCompatParcelizer(0.0f, 0.0f, null, 7)

@Suppress("UNCHECKED_CAST")
fun animateAsState(
    value: Long,
    animationSpec: AnimationSpec<`TextFieldKeyInput$process$2$4`>?,
    finishedListener: ((`TextFieldKeyInput$process$2$4`) -> Unit)?,
    composer: Composer,
    changed: Int,
    defaults: Int
): `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`<`TextFieldKeyInput$process$2$4`> {
    composer.startReplaceableGroup(-309953786)
    // Bits of the defaults mask mark the arguments that take their default value
    val spec = if ((defaults and 2) != 0) defaultSpec as AnimationSpec<`TextFieldKeyInput$process$2$4`> else animationSpec
    // For example, defaults = 6 sets bits 2 and 4, so the call uses defaultSpec and a null
    // listener.
    val listener = if ((defaults and 4) != 0) null else finishedListener
    val key = `TextFieldKeyInput$process$2$4`.AudioAttributesCompatParcelizer(value)
    composer.startReplaceableGroup(-3686930)
    val keyChanged = composer.IconCompatParcelizer(key)
    var typeConverter = composer.`MediaSessionCompat$ResultReceiverWrapper`()
    // The converter is rebuilt only when the key changed since the last composition or nothing was
    // stored yet, and it is then stored for later calls.
    if (keyChanged || typeConverter === Composer.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer()) {
        typeConverter = getCameraUseCaseAdapter.AudioAttributesCompatParcelizer(`TextFieldKeyInput$process$2$4`.write)
            .invoke(`TextFieldKeyInput$process$2$4`.AudioAttributesCompatParcelizer(value)) as get
        composer.read(typeConverter)
    }
    composer.endReplaceableGroup()
    val converter = typeConverter as get
    // Example of the flag value: changed = 0x82 gives 0x2 or 0x240 or 0x2000 = 0x2242.
    val state = ResourceCreationException.RemoteActionCompatParcelizer(
        `TextFieldKeyInput$process$2$4`.IconCompatParcelizer(value),
        converter,
        spec,
        null,
        listener,
        composer,
        (changed and 0xe) or 0x240 or (0xe000 and (changed shl 6)),
        8
    )
    // This closes the group opened on entry, so every start has a matching end and the composer's
    // group stack stays balanced.
    composer.endReplaceableGroup()
    return state
}
