/*
 * Runs each submitted command immediately on the calling thread, and its companion holds a
 * composable text field built in three stages. First the field packs a three-bit change slot per
 * parameter into dirty and dirty1. It then either skips the group, or resolves defaults and calls
 * `HoverableKt$hoverable$$inlined$debugInspectorInfo$1`.write with a decoration lambda. That
 * lambda lays out the leading content, a box holding the placeholder and the inner field, and the
 * trailing content. Finally it hands a restart lambda to the update scope, which re-enters with
 * the already resolved values and with 1 or-ed into changed.
 */
package o

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics

class DirectExecutor : Executor {

    companion object {

        /**
         * Text field with optional leading and trailing content and a placeholder shown while [value] is empty.
         * Bits in [defaultMask] mark the parameters that take their default values.
         */
        @JvmStatic
        fun SimpleTextField(
            value: String,
            onValueChange: (String) -> Unit,
            modifier: Modifier?,
            enabled: Boolean,
            readOnly: Boolean,
            textStyle: `ComposerImpl$doCompose$2$5`?,
            leadingIcon: ((Composer, Int) -> Unit)?,
            trailingIcon: ((Composer, Int) -> Unit)?,
            visualTransformation: `SaveableStateHolderKt$rememberSaveableStateHolder$1`?,
            keyboardOptions: `IndicationKt$indication$$inlined$debugInspectorInfo$1`?,
            keyboardActions: `IndicationKt$indication$2`?,
            singleLine: Boolean,
            maxLines: Int,
            interactionSource: `SnackbarHostKt$animatedOpacity$2`.read?,
            placeholder: String?,
            color: Long,
            onTextLayout: ((TextLayoutResult) -> Unit)?,
            cursorBrush: `TextFieldCursorKt$cursor$1$1`?,
            composer: Composer,
            changed: Int,
            changed1: Int,
            defaultMask: Int
        ) {
            // All later group calls go through the returned restartComposer rather than the
            // composer parameter, and the update scope fetched at the end comes from the same
            // object.
            val restartComposer = composer.startRestartGroup(2133062333)
            // Change flags per parameter, used to decide whether this group can be skipped.
            var dirty = if ((defaultMask and 1) != 0) {
                // Each parameter owns a three-bit slot: value uses bits 1-3 (0xe), onValueChange
                // bits 4-6 (0x70), and each following parameter sits three bits higher, up to
                // keyboardOptions at 0x70000000; dirty1 restarts at 0xe with keyboardActions. A
                // defaulted parameter has 6 or-ed into its slot. A passed one gets 4 when the
                // composer check returns true and 2 when it returns false. A slot already nonzero
                // in changed is kept as the caller wrote it. Bit 0 stays as given in changed, and
                // the restart lambda sets it.
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (restartComposer.IconCompatParcelizer(value)) 4 else 2) or changed
            } else {
                changed
            }
            if ((defaultMask and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (restartComposer.IconCompatParcelizer(onValueChange)) 32 else 16)
            }
            val modifierDefault = defaultMask and 4
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (restartComposer.IconCompatParcelizer(modifier)) 256 else 128)
            }
            val enabledDefault = defaultMask and 8
            val changedFlag2048 = 2048
            if (enabledDefault != 0) {
                // For enabled, 6 shifted left by 9 gives 0xc00; a passed value writes 2048 or
                // 1024, decided by read on the boolean.
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (restartComposer.read(enabled)) 2048 else 1024)
            }
            val readOnlyDefault = defaultMask and 0x10
            val changedFlag16384 = 16384
            if (readOnlyDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (restartComposer.read(readOnly)) 16384 else 8192)
            }
            if ((changed and 0x70000) == 0) {
                // textStyle has no separate default branch. With bit 0x20 set in defaultMask the
                // check is short-circuited and 65536 is written, which is the unchanged value 2 in
                // bits 16-18. The slot is cleared later once the default style has been read.
                // keyboardOptions, keyboardActions and cursorBrush follow the same pattern.
                dirty = dirty or (if ((defaultMask and 0x20) == 0 && restartComposer.IconCompatParcelizer(textStyle)) 131072 else 65536)
            }
            val leadingIconDefault = defaultMask and 0x40
            if (leadingIconDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (restartComposer.IconCompatParcelizer(leadingIcon)) 1048576 else 524288)
            }
            val trailingIconDefault = defaultMask and 0x80
            if (trailingIconDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0x1c00000) == 0) {
                dirty = dirty or (if (restartComposer.IconCompatParcelizer(trailingIcon)) 8388608 else 4194304)
            }
            val visualTransformationDefault = defaultMask and 0x100
            if (visualTransformationDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (restartComposer.IconCompatParcelizer(visualTransformation)) 67108864 else 33554432)
            }
            if ((changed and 0x70000000) == 0) {
                dirty = dirty or (if ((defaultMask and 0x200) == 0 && restartComposer.IconCompatParcelizer(keyboardOptions)) 536870912 else 268435456)
            }
            // dirty1 carries the second group of parameters, starting again at bit 1; booleans are
            // checked with read, maxLines with RemoteActionCompatParcelizer, and the rest with
            // IconCompatParcelizer.
            var dirty1 = if ((changed1 and 0xe) == 0) {
                changed1 or (if ((defaultMask and 0x400) == 0 && restartComposer.IconCompatParcelizer(keyboardActions)) 4 else 2)
            } else {
                changed1
            }
            val singleLineDefault = defaultMask and 0x800
            if (singleLineDefault != 0) {
                dirty1 = dirty1 or 0x30
            } else if ((changed1 and 0x70) == 0) {
                dirty1 = dirty1 or (if (restartComposer.read(singleLine)) 32 else 16)
            }
            val maxLinesDefault = defaultMask and 0x1000
            if (maxLinesDefault != 0) {
                dirty1 = dirty1 or 0x180
            } else if ((changed1 and 0x380) == 0) {
                dirty1 = dirty1 or (if (restartComposer.RemoteActionCompatParcelizer(maxLines)) 256 else 128)
            }
            val interactionSourceDefault = defaultMask and 0x2000
            if (interactionSourceDefault != 0) {
                dirty1 = dirty1 or 0xc00
            } else if ((changed1 and 0x1c00) == 0) {
                // changedFlag2048 holds 2048, so the negated test still writes 1024 for a false
                // check and 2048 for a true one, like the other slots.
                dirty1 = dirty1 or (if (!restartComposer.IconCompatParcelizer(interactionSource)) 1024 else changedFlag2048)
            }
            val placeholderDefault = defaultMask and 0x4000
            if (placeholderDefault != 0) {
                dirty1 = dirty1 or 0x6000
            } else if ((changed1 and 0xe000) == 0) {
                dirty1 = dirty1 or (if (!restartComposer.IconCompatParcelizer(placeholder)) 8192 else changedFlag16384)
            }
            val onTextLayoutDefault = defaultMask and 0x10000
            if (onTextLayoutDefault != 0) {
                dirty1 = dirty1 or 0x180000
            } else if ((changed1 and 0x380000) == 0) {
                dirty1 = dirty1 or (if (restartComposer.IconCompatParcelizer(onTextLayout)) 1048576 else 524288)
            }
            // No flags are computed for color, so its slot at 0x70000 in dirty1 keeps whatever
            // changed1 carried until a defaulted color clears it.
            if ((changed1 and 0x1c00000) == 0) {
                dirty1 = dirty1 or (if ((defaultMask and 0x20000) == 0 && restartComposer.IconCompatParcelizer(cursorBrush)) 8388608 else 4194304)
            }
            // These are vars because defaults may replace them; the restart lambda captures their
            // final values and passes them back in on the next pass.
            var currentEnabled = enabled
            var currentReadOnly = readOnly
            var currentSingleLine = singleLine
            var currentMaxLines = maxLines
            var currentColor = color
            val resolvedModifier: Modifier?
            val resolvedTextStyle: `ComposerImpl$doCompose$2$5`?
            val resolvedLeadingIcon: ((Composer, Int) -> Unit)?
            val resolvedTrailingIcon: ((Composer, Int) -> Unit)?
            val resolvedKeyboardOptions: `IndicationKt$indication$$inlined$debugInspectorInfo$1`?
            val resolvedKeyboardActions: `IndicationKt$indication$2`?
            val resolvedInteractionSource: `SnackbarHostKt$animatedOpacity$2`.read?
            val resolvedPlaceholder: String?
            val resolvedOnTextLayout: ((TextLayoutResult) -> Unit)?
            val resolvedCursorBrush: `TextFieldCursorKt$cursor$1$1`?
            val resolvedVisualTransformation: `SaveableStateHolderKt$rememberSaveableStateHolder$1`?
            if ((dirty and 0x5b6db6db) == 306783378 && (0x168b6db and dirty1) == 4727954 && restartComposer.skipping) {
                // Reached only while the composer reports skipping and both masked words match.
                // 306783378 is 0x12492492, which places 2 in every slot of dirty, and the dirty1
                // mask 0x168b6db leaves out bits 16-18, so color never blocks a skip. A defaulted
                // slot holding 6 still matches, because the mask drops each slot's middle bit,
                // while a slot holding 4 does not. Bit 0 is in the mask and clear in the pattern,
                // so a call with 1 or-ed into changed never skips here.
                restartComposer.skipToGroupEnd()
                resolvedModifier = modifier
                resolvedTextStyle = textStyle
                resolvedLeadingIcon = leadingIcon
                resolvedTrailingIcon = trailingIcon
                resolvedKeyboardOptions = keyboardOptions
                resolvedKeyboardActions = keyboardActions
                resolvedInteractionSource = interactionSource
                resolvedPlaceholder = placeholder
                resolvedOnTextLayout = onTextLayout
                resolvedCursorBrush = cursorBrush
                resolvedVisualTransformation = visualTransformation
            } else {
                restartComposer.initViewTreeOwners()
                // Taken when bit 0 of changed is set, as in the restart lambda's call, and
                // ParcelableVolumeInfo returns false: the arguments are kept as already resolved
                // and no default is recomputed. Only the slots of computed defaults are zeroed;
                // 0x8fffffff clears bits 28-30 for keyboardOptions and 0xfe3fffff clears bits
                // 22-24 for cursorBrush in dirty1.
                if ((changed and 1) != 0 && !restartComposer.ParcelableVolumeInfo()) {
                    restartComposer.skipToGroupEnd()
                    if ((defaultMask and 0x20) != 0) {
                        dirty = dirty and 0x70000.inv()
                    }
                    if ((defaultMask and 0x200) != 0) {
                        dirty = dirty and 0x8fffffff.toInt()
                    }
                    if ((defaultMask and 0x400) != 0) {
                        dirty1 = dirty1 and 0xe.inv()
                    }
                    if ((0x8000 and defaultMask) != 0) {
                        dirty1 = dirty1 and 0x70000.inv()
                    }
                    if ((defaultMask and 0x20000) != 0) {
                        dirty1 = dirty1 and 0xfe3fffff.toInt()
                    }
                    resolvedModifier = modifier
                    resolvedTextStyle = textStyle
                    resolvedLeadingIcon = leadingIcon
                    resolvedTrailingIcon = trailingIcon
                    resolvedVisualTransformation = visualTransformation
                    resolvedKeyboardOptions = keyboardOptions
                    resolvedKeyboardActions = keyboardActions
                    resolvedInteractionSource = interactionSource
                    resolvedPlaceholder = placeholder
                    resolvedOnTextLayout = onTextLayout
                    resolvedCursorBrush = cursorBrush
                } else {
                    // Otherwise each bit set in defaultMask replaces its argument: fixed values
                    // such as true for enabled and false for readOnly are assigned directly, while
                    // computed ones also zero their slot.
                    resolvedModifier = if (modifierDefault != 0) {
                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier
                    } else {
                        modifier
                    }
                    currentEnabled = if (enabledDefault != 0) true else currentEnabled
                    currentReadOnly = if (readOnlyDefault != 0) false else currentReadOnly
                    if ((defaultMask and 0x20) != 0) {
                        // The default style is read from a composition local through consume and
                        // cast to the parameter type; its slot is then zeroed, as in the forced
                        // path.
                        resolvedTextStyle = restartComposer.consume(
                            `BoxKt$boxMeasurePolicy$1$measure$5`.AudioAttributesCompatParcelizer() as CompositionLocal<Any?>
                        ) as `ComposerImpl$doCompose$2$5`
                        dirty = dirty and 0x70000.inv()
                    } else {
                        resolvedTextStyle = textStyle
                    }
                    resolvedLeadingIcon = if (leadingIconDefault != 0) null else leadingIcon
                    resolvedTrailingIcon = if (trailingIconDefault != 0) null else trailingIcon
                    resolvedVisualTransformation = if (visualTransformationDefault != 0) {
                        `SaveableStateHolderKt$rememberSaveableStateHolder$1`.read.write()
                    } else {
                        visualTransformation
                    }
                    if ((defaultMask and 0x200) != 0) {
                        resolvedKeyboardOptions = `IndicationKt$indication$$inlined$debugInspectorInfo$1`.IconCompatParcelizer()
                        dirty = dirty and 0x8fffffff.toInt()
                    } else {
                        resolvedKeyboardOptions = keyboardOptions
                    }
                    if ((defaultMask and 0x400) != 0) {
                        // 63 sets the low six bits, one for each of the six null arguments passed
                        // before it.
                        resolvedKeyboardActions = `IndicationKt$indication$2`(null, null, null, null, null, null, 63)
                        dirty1 = dirty1 and 0xe.inv()
                    } else {
                        resolvedKeyboardActions = keyboardActions
                    }
                    if (singleLineDefault != 0) {
                        currentSingleLine = false
                    }
                    // A defaulted maxLines becomes Int.MAX_VALUE, so with singleLine defaulting to
                    // false the field has no line limit unless the caller sets one.
                    currentMaxLines = if (maxLinesDefault != 0) Int.MAX_VALUE else currentMaxLines
                    if (interactionSourceDefault != 0) {
                        // Remembered across recompositions.
                        restartComposer.startReplaceableGroup(-492369756)
                        var remembered: Any? = restartComposer.`MediaSessionCompat$ResultReceiverWrapper`()
                        // The stored value is compared by identity with
                        // Composer.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer().
                        // Only on a match is a new instance built by setMinHeight() and stored
                        // with read, so later passes get the same instance back.
                        if (remembered === Composer.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer()) {
                            remembered = setMinHeight() as `SnackbarHostKt$animatedOpacity$2`.read
                            restartComposer.read(remembered)
                        }
                        restartComposer.endReplaceableGroup()
                        resolvedInteractionSource = remembered as `SnackbarHostKt$animatedOpacity$2`.read
                    } else {
                        resolvedInteractionSource = interactionSource
                    }
                    resolvedPlaceholder = if (placeholderDefault != 0) "" else placeholder
                    if ((0x8000 and defaultMask) != 0) {
                        // The default colour is read through
                        // `ScrollableKt$pointerScrollable$1`.read with flags 8, and its slot at
                        // 0x70000 in dirty1 is zeroed; currentColor reaches the restart lambda.
                        currentColor = `ScrollableKt$pointerScrollable$1`.read(restartComposer, 8).read.read.RemoteActionCompatParcelizer
                        dirty1 = dirty1 and 0x70000.inv()
                    }
                    resolvedOnTextLayout = if (onTextLayoutDefault != 0) NoOpLambda else onTextLayout
                    if ((defaultMask and 0x20000) != 0) {
                        val defaultCursorColor = `TextFieldKeyInput$process$2$4`.AudioAttributesCompatParcelizer()
                        // The default cursor brush wraps the value from
                        // `TextFieldKeyInput$process$2$4`.AudioAttributesCompatParcelizer();
                        // 0xfe3fffff then zeroes bits 22-24, the cursorBrush slot of dirty1.
                        resolvedCursorBrush = `TextFieldState$onValueChange$1`(defaultCursorColor, 0.toByte()) as `TextFieldCursorKt$cursor$1$1`
                        dirty1 = 0xfe3fffff.toInt() and dirty1
                    } else {
                        resolvedCursorBrush = cursorBrush
                    }
                }
                restartComposer.AudioAttributesCompatParcelizer()
                if (isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.SimpleTextField (HomeFeedComposeFragment.kt:563)", "")
                }
                // The resolved modifier is used twice: this derived form goes to the field call,
                // while the decoration row materializes resolvedModifier itself.
                val textFieldModifier = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(resolvedModifier)
                // Row of leading content, the field with its placeholder, and trailing content.
                val decorationContent: ((Composer, Int) -> Unit, Composer, Int) -> Unit =
                    { innerTextField, innerComposer, changedArg ->
                        val dirtyArg = if ((changedArg and 0xe) == 0) {
                            // The same slot scheme as the outer function, applied to the single
                            // innerTextField argument: 4 or 2 from the check unless changedArg
                            // already fills bits 1-3.
                            changedArg or (if (innerComposer.IconCompatParcelizer(innerTextField)) 4 else 2)
                        } else {
                            changedArg
                        }
                        if ((dirtyArg and 0x5b) == 18 && innerComposer.skipping) {
                            // (dirtyArg and 0x5b) == 18 requires 2 in the slots at bits 1-3 and
                            // 4-6 with bit 0 clear; only then, and while skipping, is the row left
                            // as it was.
                            innerComposer.skipToGroupEnd()
                        } else {
                            if (isTraceInProgress()) {
                                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.SimpleTextField.<anonymous> (HomeFeedComposeFragment.kt:598)", "")
                            }
                            val alignment = `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.AudioAttributesImplBaseParcelizer()
                            // rowChanged moves the modifier slot from bits 7-9 of dirty down to
                            // bits 1-3 and puts 6 in bits 7-9. After the shift by 3 the modifier
                            // bits fall outside 0xe, so the flags passed to the rowMeasurePolicy
                            // call come to 0x30 whatever dirty holds.
                            val rowChanged = ((dirty shr 6) and 0xe) or 0x180
                            innerComposer.startReplaceableGroup(693286680)
                            val arrangement = `InfiniteTransitionKt$animateValue$2`.write()
                            val shifted = rowChanged shr 3
                            val rowMeasurePolicy = `VectorConvertersKt$IntSizeToVector$1`.read(arrangement, alignment, innerComposer,
                                (shifted and 0xe) or (shifted and 0x70))
                            innerComposer.startReplaceableGroup(-1323940314)
                            // Density, layout direction and a third value are read from
                            // composition locals keyed by accessors on `TabKt$Tab$2`; the inner
                            // box repeats the same three reads into its own variables.
                            val density = innerComposer.consume(`TabKt$Tab$2`.write() as CompositionLocal<Any?>) as Density
                            val layoutDirection = innerComposer.consume(`TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer() as CompositionLocal<Any?>) as LayoutDirection
                            val viewConfiguration = innerComposer.consume(`TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`() as CompositionLocal<Any?>) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                            val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
                            val materialized = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(resolvedModifier)
                            // Shifting rowChanged left by 3 and then by 9 puts the modifier bits
                            // at 13-15, outside 0x1c00, so layoutChanged is 6 and the flags passed
                            // to materialized below come to 0.
                            val layoutChanged = ((((rowChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
                            // If the applier is not an Applier, composition stops with
                            // IllegalStateException before nodeFactory is handed to the composer;
                            // the box below makes the same check.
                            if (innerComposer.MediaDescriptionCompat() !is Applier<*>) {
                                throw IllegalStateException("Invalid applier")
                            }
                            innerComposer.PlaybackStateCompat()
                            // nodeFactory is passed to read only when this call returns true;
                            // otherwise `PlaybackStateCompat$CustomAction` runs. The box makes the
                            // same choice.
                            if (innerComposer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                                innerComposer.read(nodeFactory)
                            } else {
                                innerComposer.`PlaybackStateCompat$CustomAction`()
                            }
                            innerComposer.IconCompatParcelizer()
                            // The four values gathered above are each passed with a matching
                            // accessor from `ScaffoldKt$LocalFabPlacement$1`.read: the measure
                            // policy, density, layout direction and the third local. The box
                            // repeats this order exactly.
                            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(innerComposer,
                                rowMeasurePolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
                            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(innerComposer,
                                density, `ScaffoldKt$LocalFabPlacement$1`.read.write())
                            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(innerComposer,
                                layoutDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
                            `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(innerComposer,
                                viewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
                            innerComposer.RemoteActionCompatParcelizer()
                            materialized.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>(innerComposer),
                                innerComposer, (layoutChanged shr 3) and 0x70)
                            innerComposer.startReplaceableGroup(2058660585)
                            innerComposer.startReplaceableGroup(-678309503)
                            val unchangedFlag = 2
                            if ((((layoutChanged shr 9) and 0xe) and 0xb) == 2 && innerComposer.skipping) {
                                innerComposer.skipToGroupEnd()
                            } else {
                                val rowContentChanged = ((rowChanged shr 6) and 0x70) or 6
                                val rowScope = `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer as FragmentStrictMode.AudioAttributesCompatParcelizer
                                val rowDirty = if ((rowContentChanged and 0xe) == 0) {
                                    rowContentChanged or (if (innerComposer.IconCompatParcelizer(rowScope)) 4 else unchangedFlag)
                                } else {
                                    rowContentChanged
                                }
                                if ((rowDirty and 0x5b) == 18 && innerComposer.skipping) {
                                    innerComposer.skipToGroupEnd()
                                } else {
                                    innerComposer.startReplaceableGroup(-78554849)
                                    // (dirty shr 18) and 0xe moves the leadingIcon slot from bits
                                    // 19-21 to bits 1-3, so the slot computed for the outer call
                                    // becomes the lambda's own flags.
                                    resolvedLeadingIcon?.invoke(innerComposer, (dirty shr 18) and 0xe)
                                    innerComposer.endReplaceableGroup()
                                    val boxModifier = rowScope.RemoteActionCompatParcelizer(
                                        Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier,
                                        1.0f, true)
                                    innerComposer.startReplaceableGroup(733328855)
                                    val boxMeasurePolicy = `SpringEstimationKt$estimateOverDamped$fn$1`.read(
                                        `BasicTextKt$selectionIdSaver$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$MediaItem`(),
                                        false, innerComposer, 0)
                                    innerComposer.startReplaceableGroup(-1323940314)
                                    val boxDensity = innerComposer.consume(`TabKt$Tab$2`.write() as CompositionLocal<Any?>) as Density
                                    val boxLayoutDirection = innerComposer.consume(`TabKt$Tab$2`.AudioAttributesImplApi21Parcelizer() as CompositionLocal<Any?>) as LayoutDirection
                                    val boxViewConfiguration = innerComposer.consume(`TabKt$Tab$2`.`MediaBrowserCompat$MediaItem`() as CompositionLocal<Any?>) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                                    val boxNodeFactory = `ScaffoldKt$LocalFabPlacement$1`.read.RemoteActionCompatParcelizer()
                                    val boxMaterialized = `MenuKt$DropdownMenuContent$scale$2`.RemoteActionCompatParcelizer(boxModifier)
                                    if (innerComposer.MediaDescriptionCompat() !is Applier<*>) {
                                        throw IllegalStateException("Invalid applier")
                                    }
                                    innerComposer.PlaybackStateCompat()
                                    if (innerComposer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                                        innerComposer.read(boxNodeFactory)
                                    } else {
                                        innerComposer.`PlaybackStateCompat$CustomAction`()
                                    }
                                    innerComposer.IconCompatParcelizer()
                                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(innerComposer,
                                        boxMeasurePolicy, `ScaffoldKt$LocalFabPlacement$1`.read.read())
                                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(innerComposer,
                                        boxDensity, `ScaffoldKt$LocalFabPlacement$1`.read.write())
                                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(innerComposer,
                                        boxLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.read.IconCompatParcelizer())
                                    `LazyListItemProviderKt$rememberLazyListItemProvider$1$itemProviderState$1`.RemoteActionCompatParcelizer(innerComposer,
                                        boxViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.read.AudioAttributesImplApi26Parcelizer())
                                    innerComposer.RemoteActionCompatParcelizer()
                                    boxMaterialized.invoke(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>(innerComposer),
                                        innerComposer, 0)
                                    innerComposer.startReplaceableGroup(2058660585)
                                    innerComposer.startReplaceableGroup(-2137368960)
                                    innerComposer.startReplaceableGroup(1824805030)
                                    // Placeholder is drawn only while the field is empty.
                                    if (value.isEmpty()) {
                                        // (dirty1 shr 12) and 0xe moves the placeholder slot from
                                        // bits 13-15 to bits 1-3, and dirty and 0x70000 keeps the
                                        // textStyle slot in place. 32766 sets bits 1-14, matching
                                        // the fourteen null and zero arguments between
                                        // resolvedPlaceholder and resolvedTextStyle.
                                        `BoxKt$boxMeasurePolicy$1$measure$5`.write(resolvedPlaceholder, null, 0L, 0L, null, null, null, 0L,
                                            null, null, 0L, 0, false, 0, null, resolvedTextStyle, innerComposer,
                                            (dirty1 shr 12) and 0xe, dirty and 0x70000, 32766)
                                    }
                                    innerComposer.endReplaceableGroup()
                                    // The inner field is composed after the placeholder inside the
                                    // same box groups and receives only bits 1-3 of dirtyArg, its
                                    // own slot.
                                    innerTextField.invoke(innerComposer, dirtyArg and 0xe)
                                    innerComposer.endReplaceableGroup()
                                    innerComposer.endReplaceableGroup()
                                    innerComposer.AudioAttributesImplApi21Parcelizer()
                                    innerComposer.endReplaceableGroup()
                                    innerComposer.endReplaceableGroup()
                                    // Composed after the box groups close, so the trailing content
                                    // follows the box in the row; (dirty shr 21) and 0xe brings
                                    // its slot from bits 22-24 to bits 1-3.
                                    resolvedTrailingIcon?.invoke(innerComposer, (dirty shr 21) and 0xe)
                                }
                            }
                            // The row's four groups, opened with keys 693286680, -1323940314,
                            // 2058660585 and -678309503, are closed here in reverse order; every
                            // start needs its end, or the groups no longer line up.
                            innerComposer.endReplaceableGroup()
                            innerComposer.endReplaceableGroup()
                            innerComposer.AudioAttributesImplApi21Parcelizer()
                            innerComposer.endReplaceableGroup()
                            innerComposer.endReplaceableGroup()
                        }
                    }
                // decorationContent is passed with restartComposer and a fixed key through
                // AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer. The result is
                // cast back to the three-argument shape the field call invokes.
                @Suppress("UNCHECKED_CAST")
                val decorationBox = AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(restartComposer,
                    1786519060, decorationContent) as ((Composer, Int) -> Unit, Composer, Int) -> Unit
                // Shifting dirty1 left by 21 moves its bits 1-9 up to bits 22-30.
                val shiftedDirty1 = dirty1 shl 21
                // The first flag word forwards value, onValueChange, enabled, readOnly and
                // textStyle at their own bits. It leaves 0x380 empty for the derived
                // textFieldModifier, moves keyboardOptions from bits 28-30 down to 19-21, and
                // lifts keyboardActions, singleLine and maxLines into bits 22-30. The second word
                // puts visualTransformation, onTextLayout, interactionSource and cursorBrush in
                // its first four slots, and 6 in bits 13-15 for decorationBox.
                `HoverableKt$hoverable$$inlined$debugInspectorInfo$1`.write(value, onValueChange, textFieldModifier, currentEnabled,
                    currentReadOnly, resolvedTextStyle, resolvedKeyboardOptions, resolvedKeyboardActions, currentSingleLine,
                    currentMaxLines, resolvedVisualTransformation, resolvedOnTextLayout, resolvedInteractionSource,
                    resolvedCursorBrush, decorationBox, restartComposer,
                    (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x1c00) or (dirty and 0xe000) or (0x70000 and dirty)
                        or ((dirty shr 9) and 0x380000) or (0x1c00000 and shiftedDirty1) or (0xe000000 and shiftedDirty1)
                        or (shiftedDirty1 and 0x70000000),
                    ((dirty shr 24) and 0xe) or 0x6000 or ((dirty1 shr 15) and 0x70) or ((dirty1 shr 3) and 0x380)
                        or ((dirty1 shr 12) and 0x1c00),
                    0)
            }
            // When the returned scope is non-null, restartGroup is registered with write. It
            // re-enters with the resolved values, changed with 1 or-ed in, changed1 and the
            // original defaultMask. On that call the skip test cannot match, and whether defaults
            // are kept depends on ParcelableVolumeInfo.
            val updateScope = restartComposer.AudioAttributesImplApi26Parcelizer()
            if (updateScope != null) {
                // Recomposes this group with the same arguments.
                val restartGroup: (Composer, Int) -> Unit = { nextComposer, _ ->
                    SimpleTextField(value, onValueChange, resolvedModifier, currentEnabled, currentReadOnly, resolvedTextStyle,
                        resolvedLeadingIcon, resolvedTrailingIcon, resolvedVisualTransformation, resolvedKeyboardOptions,
                        resolvedKeyboardActions, currentSingleLine, currentMaxLines, resolvedInteractionSource,
                        resolvedPlaceholder, currentColor, resolvedOnTextLayout, resolvedCursorBrush, nextComposer,
                        changed or 1, changed1, defaultMask)
                }
                updateScope.write(restartGroup)
            }
        }
    }

    /**
     * Runs the command synchronously on the caller's thread, so any exception it throws reaches
     * the caller of execute.
     */
    override fun execute(command: Runnable) {
        command.run()
    }
}
