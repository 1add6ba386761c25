/*
 * Compose body for the poll's loading state. It picks a translated loading message and builds a
 * modifier. It then emits one layout node that carries a measure policy and three
 * composition-local values. As that node's content it draws the ic_polling_correct drawable, a
 * call given an 8f-based modifier, and the message text. The replaceable groups opened along the
 * way are closed in reverse order at the end, so the start and end calls must stay balanced.
 */
package o

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import com.honda.travelhq.R
import kotlin.jvm.internal.Intrinsics

class PollLoadingContentLambda(
    private val state: PollState,
    private val translations: stopUserAction
) : (isActive, Composer, Int) -> Unit {
    override fun invoke(p1: isActive, p2: Composer, p3: Int) {
        val composer = p2
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous> (Polling.kt:241)",
                ""
            )
        }
        // The live wording is used only while results are live and the poll has not ended. For
        // example, liveResults true with ended true falls back to the plain loading key.
        val text: String = if (state.liveResults && !state.ended) {
            translations.translate("live-stream.polling.loading_results_live")
        } else {
            translations.translate("live-stream.polling.loading")
        }
        // The modifier chain is built inside out from the base Modifier. It uses 16, 44 and 8,
        // each converted by the same helper, plus a color resource read through the composer.
        val modifier = `VectorConvertersKt$DpOffsetToVector$2`.write(
            `AnimatedEnterExitMeasurePolicy$minIntrinsicHeight$1`.RemoteActionCompatParcelizer(
                `VectorConvertersKt$IntOffsetToVector$2`.write(
                    `VectorConvertersKt$DpOffsetToVector$2`.read(
                        `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(
                            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier
                        ),
                        0.0f, `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(16.0f),
                        0.0f, 0.0f, 13
                    ),
                    0.0f, `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(44.0f), 1
                ),
                AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(R.color.travel_hmi_core_neutral_night_1200, composer),
                `HoverableKt$hoverable$2`.AudioAttributesCompatParcelizer(
                    `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f)
                ) as `TextFieldState$onImeActionPerformed$1`
            ),
            `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f)
        )
        val verticalAlignment = `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.AudioAttributesImplBaseParcelizer()
        // Group keys are fixed integers. Compose matches groups by key and position, so changing a
        // key or dropping its matching end call breaks recomposition.
        composer.startReplaceableGroup(693286680)
        val measurePolicy = `VectorConvertersKt$IntSizeToVector$1`.read(
            `InfiniteTransitionKt$animateValue$2`.write(), verticalAlignment, composer, 48
        )
        composer.startReplaceableGroup(-1323940314)
        // Reading composition locals through consume records the read, so a change to any of these
        // three values recomposes this body.
        val density = composer.consume(
            `TabKt$Tab$2`.write() as CompositionLocal<Any?>
        ) as Density
        val direction = composer.consume(
            `TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer() as CompositionLocal<Any?>
        ) as androidx.compose.ui.unit.LayoutDirection
        val viewConfiguration = composer.consume(
            `TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`() as CompositionLocal<Any?>
        ) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
        val factory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
        // content wraps the finished modifier and is invoked only after the node's values are set.
        val content = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(modifier)
        // emit the layout node, then set its measure policy and the composition locals on it
        if (composer.MediaDescriptionCompat() !is Applier<*>) {
            // This is reached when the composer's applier is not an Applier, and it ends
            // composition with IllegalStateException.
            throw IllegalStateException("Invalid applier")
        }
        composer.PlaybackStateCompat()
        // factory reaches composer.read only on the true branch; the false branch calls the other
        // method without it.
        if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
            composer.read(factory)
        } else {
            composer.`PlaybackStateCompat$CustomAction`()
        }
        composer.IconCompatParcelizer()
        // Four values go to the node in this order, each paired with its own key from
        // ScaffoldKt$LocalFabPlacement$1.read. All four are computed above, so these calls must
        // stay after them.
        `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
            composer, measurePolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read()
        )
        `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
            composer, density, `ScaffoldKt$LocalFabPlacement$1`.read.write()
        )
        `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
            composer, direction, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer()
        )
        `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(
            composer, viewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer()
        )
        composer.RemoteActionCompatParcelizer()
        // Content runs after the node's values are set, with a wrapper around the composer and 0
        // as flags.
        content.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)
        // The two nested groups opened just above hold the visible children in order: drawable,
        // modifier call, then text.
        val icon = AudioAttributesImplBaseParcelizer.read(R.drawable.ic_polling_correct, composer)
        `ScrollableKt$mouseWheelScroll$1`.write(
            icon, "", null, `TextFieldKeyInput$process$2$4`.RemoteActionCompatParcelizer(), composer, 3128, 4
        )
        AudioAttributesImplBaseParcelizer.IconCompatParcelizer(
            `VectorConvertersKt$IntOffsetToVector$2`.read(
                Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(8.0f)
            ),
            composer, 6
        )
        // The constant is masked to its low 32 bits and shifted into the high 32 bits of the Long
        // before read receives it.
        `BoxKt$boxMeasurePolicy$1$measure$5`.write(
            text, null,
            `TextFieldKeyInput$process$2$4`.read((4283058762L and 0xffffffffL) shl 32),
            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65530
        )
        // Four end calls close the four groups opened above in reverse order, with one composer
        // call between the inner pair and the outer pair.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.AudioAttributesImplApi21Parcelizer()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
