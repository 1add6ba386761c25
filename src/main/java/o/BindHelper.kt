/*
 * Bridges a boolean request to an owner's entry registry, and builds a Compose modifier that
 * animates content size. apply either registers a new entry, wrapping a PauseHandler callback
 * around the owner, in the owner host's registry and returns that entry's future, or it returns an
 * already-completed null result. withSizeAnimation wraps a modifier in a composed block that
 * remembers a coroutine scope and a SizeAnimation bound to that scope. It then appends the
 * animation after a layer modifier.
 */
package o

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzef
import kotlin.coroutines.EmptyCoroutineContext

class BindHelper(var owner: EntryRegistry.Owner?) : AsyncTransform, zzef {

  internal constructor() : this(null)

  override fun apply(block: Any?): PendingResult {
    val scope = this.owner
    // The argument must be a Boolean, or the cast throws. When it is true, owner must be non-null,
    // since the !! throws otherwise, so the no-argument constructor suits only false requests.
    if (block as Boolean) {
      val key = scope!!.key
      val callback = PauseHandler.Callback(scope)
      val entry = EntryRegistry.Entry(key, callback)
      // Adding the entry to the registry is what makes it live, and the returned future belongs to
      // that same entry.
      scope.host.registry.entries.add(entry)
      return entry.future
    }
    return PendingResults.immediate(null)
  }

  companion object {

    @JvmStatic
    fun withSizeAnimation(nc: Modifier): Modifier {
      val animationSpec =
              ComposeSupport.animationSpec(
                      0.0f,
                      0.0f,
                      null,
                      7
              ) as AnimSpec<IntSize>
      val inspectorInfo: Function1<Inspection.Details, Unit> =
          if (InspectorSupport.isEnabled()) {
            { details ->
              details.properties.entries.add(NamedValue("animationSpec", animationSpec))
              details.properties.entries.add(NamedValue("finishedListener", null))
            }
          } else {
            InspectorSupport.noInfo()
          }
      return ComposedModifiers.composed(
          nc,
          inspectorInfo
      ) { receiver: Modifier, composer: ComposeTracker, _: Int ->
        composer.startReplaceableGroup(996776706)
        composer.startReplaceableGroup(-723524056)
        composer.startReplaceableGroup(-3687241)
        var rememberedValue = composer.rememberedValue()
        // The coroutine scope is created only on the first composition at this position and is
        // reused on later recompositions.
        if (rememberedValue === ComposeTracker.Companion.emptyMarker()) {
          val compositionScope =
                  ScopeHolder(CompositionScopes.create(EmptyCoroutineContext, composer))
          composer.updateRememberedValue(compositionScope)
          rememberedValue = compositionScope
        }
        composer.endReplaceableGroup()
        val coroutineScope = (rememberedValue as ScopeHolder).scope
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-3686930)
        val scopeChanged = composer.changed(coroutineScope)
        var animation = composer.rememberedValue()
        // A new SizeAnimation is built only on first composition or when the remembered scope
        // differs, so its state survives ordinary recompositions.
        if (scopeChanged || animation === ComposeTracker.Companion.emptyMarker()) {
          animation = SizeAnimation(animationSpec as FiniteSpec<IntSize>, coroutineScope)
          composer.updateRememberedValue(animation)
        }
        composer.endReplaceableGroup()
        val sizeAnimation = animation as SizeAnimation
        sizeAnimation.finishedListener = null
        val result = LayerModifiers.layer(
            receiver, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, true, null, 0L, 0L, 61439
        ).then(sizeAnimation as Modifier)
        // This closes the outermost group, and every startReplaceableGroup above is paired with an
        // endReplaceableGroup, so the start and end calls must stay balanced when editing.
        composer.endReplaceableGroup()
        result
      }
    }
  }
}
