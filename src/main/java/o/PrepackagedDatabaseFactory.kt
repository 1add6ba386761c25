/*
 * Wraps a delegate's product with a name, file or stream source, and separately emits a Compose
 * flow layout. FlowLayout works out which of its two arguments changed. It skips when nothing did
 * and the composer allows it; otherwise it emits one node built on FlowLayoutMeasurePolicy with
 * values read from the composer, then registers a call to itself for recomposition.
 */
package o

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable
import kotlin.jvm.internal.Intrinsics

class PrepackagedDatabaseFactory(
    private val name: String?,
    private val file: File?,
    private val inputStreamCallable: Callable<InputStream>?,
    private val delegate: `NestedScrollView$SavedState`.AudioAttributesCompatParcelizer
) : `NestedScrollView$SavedState`.AudioAttributesCompatParcelizer {
    /**
     * Calls delegate.read on every invocation. It passes name, file and inputStreamCallable
     * through as given, null included.
     */
    override fun read(configuration: `NestedScrollView$SavedState`.IconCompatParcelizer): `NestedScrollView$SavedState` =
        `MenuHostHelper$$ExternalSyntheticLambda0`(
            configuration.write,
            name,
            file,
            inputStreamCallable,
            configuration.AudioAttributesCompatParcelizer.read,
            delegate.read(configuration)
        )

    companion object {
        @JvmStatic
        fun FlowLayout(
            modifier: Modifier,
            content: (Composer, Int) -> Unit,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var modifier = modifier
            val restartComposer = composer.startRestartGroup(-618517692)
            // Bit 0 of defaults marks an omitted modifier and bit 1 an omitted content. The
            // changed bits for modifier sit in 0xe and those for content in 0x70.
            val modifierDefaulted = (defaults and 1) != 0
            // Bits telling which arguments changed since the last composition
            var dirty: Int
            if (modifierDefaulted) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                // If the caller's bits for modifier are 0, the composer's check decides: 4 when it
                // returns true, 2 otherwise.
                dirty = (if (restartComposer.IconCompatParcelizer(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or if (restartComposer.IconCompatParcelizer(content)) 32 else 16
            }
            // 0x5b keeps bits 0, 1, 3, 4 and 6, and 18 is 2 plus 16. Two checks returning false
            // give 2 or 16 = 18, so the body is skipped; defaulted arguments (6, 0x30) also mask
            // to 2 and 16. A restart passes changed or 1, so bit 0 survives the mask and the body
            // runs.
            if ((dirty and 0x5b) == 18 && restartComposer.skipping) {
                restartComposer.skipToGroupEnd()
            } else {
                if (modifierDefaulted) {
                    modifier = Modifier.`MediaBrowserCompat$CustomActionResultReceiver`
                }
                if (isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.offline.sessiondetails.FlowLayout (SessionDetailsFragment.kt:418)",
                        ""
                    )
                }
                val measurePolicy: `ModalBottomSheetKt$ModalBottomSheetLayout$1$2$1` = FlowLayoutMeasurePolicy
                restartComposer.startReplaceableGroup(-1323940314)
                val density = restartComposer.consume(`TabKt$Tab$2`.write()) as Density
                val layoutDirection = restartComposer.consume(`TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer()) as androidx.compose.ui.unit.LayoutDirection
                val viewConfiguration = restartComposer.consume(`TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val nodeFactory: Function0<`ScaffoldKt$LocalFabPlacement$1`> = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
                val skippableUpdate = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(modifier)
                // Moves content's bits from 0x70 up to 0x1c00 and adds 6, while the mask drops
                // modifier's bits. For example, dirty 0x26 yields 0x806. Content then receives 4,
                // and skippableUpdate receives 0, as it does for any dirty.
                val layoutFlags = (((((dirty shl 3) and 0x70) or ((dirty shr 3) and 0xe)) shl 9) and 0x1c00) or 6
                if (restartComposer.MediaDescriptionCompat() !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                restartComposer.PlaybackStateCompat()
                // The composer's boolean check decides whether nodeFactory goes to read or the
                // other call runs instead.
                if (restartComposer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                    restartComposer.read(nodeFactory)
                } else {
                    restartComposer.`PlaybackStateCompat$CustomAction`()
                }
                restartComposer.IconCompatParcelizer()
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                    restartComposer, measurePolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read()
                )
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                    restartComposer, density, `ScaffoldKt$LocalFabPlacement$1`.read.write()
                )
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                    restartComposer, layoutDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer()
                )
                `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
                    restartComposer, viewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer()
                )
                restartComposer.RemoteActionCompatParcelizer()
                skippableUpdate.invoke(
                    `SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>(restartComposer),
                    restartComposer,
                    (layoutFlags shr 3) and 0x70
                )
                // Closes before the group opened with -1323940314, keeping starts and ends nested
                // around content.
                restartComposer.startReplaceableGroup(2058660585)
                content.invoke(restartComposer, (layoutFlags shr 9) and 0xe)
                restartComposer.endReplaceableGroup()
                restartComposer.AudioAttributesImplApi21Parcelizer()
                restartComposer.endReplaceableGroup()
                isTraceInProgress()
            }
            // Registers how to recompose this call when its inputs change
            restartComposer.AudioAttributesImplApi26Parcelizer()?.write { nextComposer: Composer, _: Int ->
                FlowLayout(modifier, content, nextComposer, changed or 1, defaults)
            }
        }
    }
}
