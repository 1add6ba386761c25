/*
 * Draws one question row: a full-width box whose background depends on whether the question has a
 * participant id, holding a column with an optional "answering now" badge row, a header row with
 * avatar, name and send time, and the question text. The single entry point works through a
 * Compose `Composer` by hand: it first folds each argument's change state into the bit words
 * `dirty` and `dirty1`, then either skips the whole restart group or opens nested groups and
 * layout nodes in strict start/end order. Vote controls come from `questionActions`, placed either
 * in the badge row or under the header. A restart scope is registered so the row can recompose by
 * itself with the same inputs.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.ui.livestream.model.Question
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.Deferred

class QuestionRow : Composable {

    private val deferredTask: Deferred<WordTask>? = null

    companion object {
        /**
         * Must run inside composition with `changed`, `changed1` and `defaults` supplied by the
         * caller. In `defaults`, bit n marks parameter n as omitted, from `question` at bit 0 up
         * to `actionsAtBottom` at bit 0x400. Only `answeringNow`, `modifier`, `backgroundColor`
         * and `actionsAtBottom` are then replaced by default values; for the other parameters the
         * bit only changes their change flags.
         */
        @JvmStatic
        fun questionRow(question: Question, canVote: Boolean, answeringNow: Boolean, imageUrl: String, modifier: ColorTokens?, backgroundColor: ColorPalette?, useGeneratedAvatar: Boolean, hasVoted: Boolean, onParticipantClick: (String) -> Unit, onVote: ((String) -> Unit)?, actionsAtBottom: Boolean, composer: Composer, changed: Int, changed1: Int, defaults: Int) {
            // Every group opened below must be closed in reverse order before `endRestartGroup`.
            // If the starts and ends don't match, the composer's group bookkeeping breaks for the
            // whole composition.
            val c = composer.startRestartGroup(1888184374)
            var dirty: Int
            // Each parameter gets a 3-bit slot, with `question` at bits 1 to 3 and the next one 3
            // bits higher. In that slot 2 means unchanged, 4 changed and 6 omitted. Example: with
            // `defaults` bit 0 clear and no incoming info, if `question` equals the remembered
            // value, 2 is OR-ed in. If the caller already filled the slot, `changed` is kept as it
            // is.
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (c.changed(question)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (c.changedBoolean(canVote)) 32 else 16)
            }
            // The same slot scheme repeats for each parameter, shifted 3 bits each time. For
            // `answeringNow` that is 0x180 (6 shl 6) when omitted, or 256 or 128 after comparing
            // with the remembered value.
            val answeringDefault = defaults and 4
            if (answeringDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (c.changedBoolean(answeringNow)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (c.changed(imageUrl)) 2048 else 1024)
            }
            val modifierDefault = defaults and 0x10
            var rowModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (c.changed(modifier)) 16384 else 8192)
            }
            val colorDefault = defaults and 0x20
            var colorOverride = backgroundColor
            if (colorDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (c.changed(backgroundColor)) 131072 else 65536)
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty or 1572864
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (c.changedBoolean(useGeneratedAvatar)) 1048576 else 524288)
            }
            if ((defaults and 0x80) != 0) {
                dirty = dirty or 0xc00000
            } else if ((0x1c00000 and changed) == 0) {
                dirty = dirty or (if (c.changedBoolean(hasVoted)) 8388608 else 4194304)
            }
            if ((defaults and 0x100) != 0) {
                dirty = dirty or 100663296
            } else if ((0xe000000 and changed) == 0) {
                dirty = dirty or (if (c.changed(onParticipantClick)) 67108864 else 33554432)
            }
            if ((defaults and 0x200) != 0) {
                dirty = dirty or 0x30000000
            } else if ((0x70000000 and changed) == 0) {
                dirty = dirty or (if (c.changed(onVote)) 536870912 else 268435456)
            }
            val actionsDefault = defaults and 0x400
            // `actionsAtBottom` does not fit in the first word, so its flags start again at bits 1
            // to 3 of a second word, with the same 6/4/2 values.
            val dirty1 = if (actionsDefault != 0) changed1 or 6 else if ((changed1 and 0xe) == 0) changed1 or (if (c.changedBoolean(actionsAtBottom)) 4 else 2) else changed1
            var showAnswering = answeringNow
            var actionsBelow = actionsAtBottom
            // Nothing changed since the last composition: skip the whole group
            if ((dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0xb) == 2 && c.skipping) {
                // Skipping happens only when the composer allows it and the masked flags match
                // every slot: 2 (unchanged) and 6 (omitted) both pass the mask, but 4 (changed)
                // does not. Bit 0 must also be clear. The restart lambda sets bit 0, so a restart
                // never skips.
                c.skipToGroupEnd()
            } else {
                // Defaults are applied only when the body runs. These local copies are also what
                // the restart lambda passes back, together with the unchanged `defaults`.
                if (answeringDefault != 0) {
                    showAnswering = false
                }
                if (modifierDefault != 0) {
                    rowModifier = ColorTokens.DEFAULT as ColorTokens
                }
                if (colorDefault != 0) {
                    colorOverride = null
                }
                if (actionsDefault != 0) {
                    actionsBelow = false
                }
                val tracer = TraceRegistry.tracer
                if (tracer != null && tracer.isTracing()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.QuestionRow (Questions.kt:430)", "")
                }
                // Reading these locals makes this group depend on them, so a change of translator
                // or theme colors recomposes the row.
                val translator = c.consume(TranslatorLocals.translatorLocal() as CompositionLocal<Any?>) as Translator
                val colors = c.consume(ThemeColorLocals.themeColorsLocal() as CompositionLocal<Any?>) as ThemeColors
                // A new formatter is made on every composition, using the device's default locale
                // and style.
                val dateFormat = DateFormat.getDateTimeInstance()
                // `Date` takes milliseconds, so `sent` is read as seconds. Example: sent = 1000
                // becomes 1,000,000 ms.
                val date = Date(question.sent * 1000L)
                // An explicit override always wins. Otherwise a question with no `pid` uses
                // `backgrounds[1]` and one with a `pid` uses `backgrounds[0]`.
                val background = if (colorOverride != null) colorOverride.value else if (question.pid == null) colors.backgrounds[1].value else colors.backgrounds[0].value
                // The modifiers are applied from the inside out: full width on the caller's
                // modifier, then the background on a rectangle, then 16 dp padding. Because the
                // padding is applied last, it sits inside the colored area.
                val boxModifier = PaddingModifiers.padding(BackgroundModifiers.background(SizeModifiers.fillMaxWidth(rowModifier), background, BasicShapes.rectangle()), Dimensions.dp(16.0f))
                // Every node below uses the same steps: compute the policy, read density, layout
                // direction and view settings, create the node when inserting or reuse it when
                // not, set the four properties, then run the materialized modifier.
                c.startReplaceableGroup(733328855)
                val boxPolicy = LayoutPrimitives.boxPolicy(Alignments.Defaults.boxAlignment(), false, c, 0)
                c.startReplaceableGroup(-1323940314)
                val density = c.consume(UiLocals.densityLocal() as CompositionLocal<Any?>) as ScreenDensity
                val direction = c.consume(UiLocals.layoutDirectionLocal() as CompositionLocal<Any?>) as LayoutDirection
                val viewSettings = c.consume(UiLocals.viewSettingsLocal() as CompositionLocal<Any?>) as ViewSettings
                val boxFactory = UiNode.Setters.factory()
                val boxContent = ModifierMaterializer.materialize(boxModifier)
                // Nodes can only be emitted under an Applier. Any other applier fails fast here
                // rather than building a broken tree.
                if (c.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                // When inserting, a new node is made from the factory. On recomposition, `useNode`
                // picks up the existing node at this position, so the emit order must stay the
                // same from one composition to the next.
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(boxFactory)
                } else {
                    c.useNode()
                }
                // The node properties are set between `disableReusing` and `enableReusing`.
                // `NodeUpdater.set` is called for each of them on every pass, with no skipping.
                c.disableReusing()
                NodeUpdater.set(c, boxPolicy, UiNode.Setters.measurePolicySetter())
                NodeUpdater.set(c, density, UiNode.Setters.densitySetter())
                NodeUpdater.set(c, direction, UiNode.Setters.layoutDirectionSetter())
                NodeUpdater.set(c, viewSettings, UiNode.Setters.viewSettingsSetter())
                c.enableReusing()
                // The materialized modifier is run with a `SkippableUpdate` wrapper around the
                // composer, after the node's own properties are set.
                boxContent.invoke(SkippableUpdate<UiNode>(c), c, 0)
                c.startReplaceableGroup(2058660585)
                c.startReplaceableGroup(-2137368960)
                // The inner column always fills the width on the default modifier. The caller's
                // modifier stays on the outer box only.
                val columnModifier = SizeModifiers.fillMaxWidth(ColorTokens.DEFAULT as ColorTokens)
                c.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayouts.columnPolicy(Arrangements.verticalDefault(), Alignments.Defaults.columnAlignment(), c, 0)
                c.startReplaceableGroup(-1323940314)
                val columnDensity = c.consume(UiLocals.densityLocal() as CompositionLocal<Any?>) as ScreenDensity
                val columnDirection = c.consume(UiLocals.layoutDirectionLocal() as CompositionLocal<Any?>) as LayoutDirection
                val columnViewSettings = c.consume(UiLocals.viewSettingsLocal() as CompositionLocal<Any?>) as ViewSettings
                val columnFactory = UiNode.Setters.factory()
                val columnContent = ModifierMaterializer.materialize(columnModifier)
                if (c.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(columnFactory)
                } else {
                    c.useNode()
                }
                c.disableReusing()
                NodeUpdater.set(c, columnPolicy, UiNode.Setters.measurePolicySetter())
                NodeUpdater.set(c, columnDensity, UiNode.Setters.densitySetter())
                NodeUpdater.set(c, columnDirection, UiNode.Setters.layoutDirectionSetter())
                NodeUpdater.set(c, columnViewSettings, UiNode.Setters.viewSettingsSetter())
                c.enableReusing()
                columnContent.invoke(SkippableUpdate<UiNode>(c), c, 0)
                c.startReplaceableGroup(2058660585)
                c.startReplaceableGroup(-1163856341)
                c.startReplaceableGroup(2034247714)
                // The badge row exists only while `showAnswering` is true. Its groups are opened
                // and closed entirely inside this branch, so leaving it out keeps the group
                // nesting balanced.
                if (showAnswering) {
                    c.startReplaceableGroup(693286680)
                    val badgeRowModifier = ColorTokens.DEFAULT as ColorTokens
                    val badgeRowPolicy = RowLayouts.rowPolicy(Arrangements.horizontalDefault(), Alignments.Defaults.rowAlignment(), c, 0)
                    c.startReplaceableGroup(-1323940314)
                    val badgeDensity = c.consume(UiLocals.densityLocal() as CompositionLocal<Any?>) as ScreenDensity
                    val badgeDirection = c.consume(UiLocals.layoutDirectionLocal() as CompositionLocal<Any?>) as LayoutDirection
                    val badgeViewSettings = c.consume(UiLocals.viewSettingsLocal() as CompositionLocal<Any?>) as ViewSettings
                    val badgeFactory = UiNode.Setters.factory()
                    val badgeContent = ModifierMaterializer.materialize(badgeRowModifier)
                    if (c.applier !is Applier<*>) {
                        throw IllegalStateException("Invalid applier".toString())
                    }
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(badgeFactory)
                    } else {
                        c.useNode()
                    }
                    c.disableReusing()
                    NodeUpdater.set(c, badgeRowPolicy, UiNode.Setters.measurePolicySetter())
                    NodeUpdater.set(c, badgeDensity, UiNode.Setters.densitySetter())
                    NodeUpdater.set(c, badgeDirection, UiNode.Setters.layoutDirectionSetter())
                    NodeUpdater.set(c, badgeViewSettings, UiNode.Setters.viewSettingsSetter())
                    c.enableReusing()
                    badgeContent.invoke(SkippableUpdate<UiNode>(c), c, 0)
                    c.startReplaceableGroup(2058660585)
                    c.startReplaceableGroup(-678309503)
                    val badgeRowScope = RowScopes.instance as FragmentStrictMode.AudioAttributesCompatParcelizer
                    val badgeModifier = PaddingModifiers.padding(BackgroundModifiers.background(PaddingModifiers.paddingWithDefaults(ColorTokens.DEFAULT as ColorTokens, 0.0f, 0.0f, 0.0f, Dimensions.dp(8.0f), 7), colors.accents[0].value, RoundedShapes.rounded(Dimensions.dp(4.0f)) as ShapeSpec), Dimensions.dp(4.0f))
                    // Uppercasing with `Locale.ROOT` makes the badge text the same on every
                    // device, no matter what the device language is.
                    val label = translator.translate("qna.answering_now").uppercase(Locale.ROOT)
                    // The size is packed into one long. The low 32 bits hold the float bits of
                    // 10.0, and the high word holds the unit tag 1.
                    TextViews.text(label, badgeModifier, ColorPalette.badgeTextColor(), TextUnits.pack(0x100000000L or (java.lang.Float.floatToIntBits(10.0f).toLong() and 0xffffffffL)), null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, c, 3456, 0, 65520)
                    LayoutPrimitives.spacer(badgeRowScope.RemoteActionCompatParcelizer(ColorTokens.DEFAULT as ColorTokens, 1.0f, true), c, 0)
                    // When the badge row is shown and actions are not forced below, the vote
                    // actions go at the end of the badge row.
                    if (!actionsBelow) {
                        val shifted = dirty shl 3
                        // The parent's flags are moved into the slots of `questionActions`:
                        // `hasVoted` from bits 22 to 24 down to bits 1 to 3, `question` from bits
                        // 1 to 3 up to bits 4 to 6, `canVote` from bits 4 to 6 up to bits 7 to 9,
                        // and `onVote` from bits 28 to 30 down to bits 10 to 12. This lets the
                        // callee skip work using the comparisons already made here.
                        questionActions(hasVoted, question, canVote, onVote, c, (shifted and 0x380) or (((dirty shr 21) and 0xe) or (shifted and 0x70)) or ((dirty shr 18) and 0x1c00))
                    }
                    // These ends close, in reverse order, the row scope group, its content group,
                    // the row node, the node-setup group and the row group.
                    c.endReplaceableGroup()
                    c.endReplaceableGroup()
                    c.endNode()
                    c.endReplaceableGroup()
                    c.endReplaceableGroup()
                }
                c.endReplaceableGroup()
                // The header row is always emitted. It holds the avatar, then a column with the
                // name and the send time.
                c.startReplaceableGroup(693286680)
                val headerRowModifier = ColorTokens.DEFAULT as ColorTokens
                val headerRowPolicy = RowLayouts.rowPolicy(Arrangements.horizontalDefault(), Alignments.Defaults.rowAlignment(), c, 0)
                c.startReplaceableGroup(-1323940314)
                val headerDensity = c.consume(UiLocals.densityLocal() as CompositionLocal<Any?>) as ScreenDensity
                val headerDirection = c.consume(UiLocals.layoutDirectionLocal() as CompositionLocal<Any?>) as LayoutDirection
                val headerViewSettings = c.consume(UiLocals.viewSettingsLocal() as CompositionLocal<Any?>) as ViewSettings
                val headerFactory = UiNode.Setters.factory()
                val headerContent = ModifierMaterializer.materialize(headerRowModifier)
                if (c.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(headerFactory)
                } else {
                    c.useNode()
                }
                c.disableReusing()
                NodeUpdater.set(c, headerRowPolicy, UiNode.Setters.measurePolicySetter())
                NodeUpdater.set(c, headerDensity, UiNode.Setters.densitySetter())
                NodeUpdater.set(c, headerDirection, UiNode.Setters.layoutDirectionSetter())
                NodeUpdater.set(c, headerViewSettings, UiNode.Setters.viewSettingsSetter())
                c.enableReusing()
                headerContent.invoke(SkippableUpdate<UiNode>(c), c, 0)
                c.startReplaceableGroup(2058660585)
                c.startReplaceableGroup(-678309503)
                val rowScope = RowScopes.instance as FragmentStrictMode.AudioAttributesCompatParcelizer
                val avatarSize = SizeModifiers.size(ColorTokens.DEFAULT as ColorTokens, Dimensions.dp(32.0f))
                val avatarModifier = rowScope.read(avatarSize, Alignments.Defaults.itemAlignment())
                // There are three avatar cases. No `pid` loads `imageUrl`. A `pid` with
                // `useGeneratedAvatar` draws a bitmap made from the question. A `pid` without it
                // loads a placeholder asset. Each case has its own group key, so changing cases
                // replaces the content instead of reusing it.
                if (question.pid == null) {
                    c.startReplaceableGroup(-346411446)
                    val circle = RoundedShapes.circle() as ShapeSpec
                    // The circle shape and the `true` flag go to the graphics layer on the 32 dp
                    // avatar modifier. Only this branch shapes the image here; the placeholder
                    // branch crops in the image request instead.
                    val clipped = GraphicsLayers.graphicsLayer(avatarModifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, circle, true, null, 0L, 0L, 59391)
                    c.startReplaceableGroup(309201794)
                    val context = c.consume(ContextLocals.contextLocal() as CompositionLocal<Any?>) as Context
                    val request = ImageRequests.Builder(context)
                    request.data = imageUrl
                    request.scale = coil.size.Scale.FILL
                    // The painter is remembered by the image library, so the request is not
                    // started again on every recomposition with the same request.
                    val painter = ImageLoading.rememberPainter(request.build(), c)
                    c.endReplaceableGroup()
                    Images.image(painter as DrawPainter, "", clipped, null, null, 0.0f, null, c, 48, 120)
                } else {
                    c.startReplaceableGroup(-346411063)
                    if (useGeneratedAvatar) {
                        c.startReplaceableGroup(-346411013)
                        c.startReplaceableGroup(-492369756)
                        val avatarQuestionChanged = c.changed(question)
                        var avatar = c.rememberedValue()
                        // Render the generated avatar to a bitmap once per question
                        if (avatarQuestionChanged || avatar === Composer.Defaults.empty()) {
                            // The bitmap side is 32 dp turned into pixels with the system density.
                            // Example: density 2.75 gives (2.75 × 32).toInt() = 88 px square.
                            val bitmap = ImageLoading.drawableToBitmap(AvatarDrawables.forQuestion(question) as Drawable, (Resources.getSystem().displayMetrics.density * 32.0f).toInt(), (Resources.getSystem().displayMetrics.density * 32.0f).toInt(), null, 4)
                            // Keyed on question, the bitmap is regenerated when question changes
                            // on an existing row.
                            avatar = BitmapImage(bitmap) as BitmapHolder
                            c.updateRememberedValue(avatar)
                        }
                        c.endReplaceableGroup()
                        val avatarBitmap = avatar as BitmapHolder
                        val bitmapSize = SizeModifiers.size(ColorTokens.DEFAULT as ColorTokens, Dimensions.dp(32.0f))
                        Images.bitmapImage(avatarBitmap, "", rowScope.read(bitmapSize, Alignments.Defaults.itemAlignment()), c, 56)
                        c.endReplaceableGroup()
                    } else {
                        c.startReplaceableGroup(-346410416)
                        // This asset is used for rows that have a participant id but no generated
                        // avatar.
                        val placeholderUrl = AssetUrls.resolve("icon.nophoto/file.png", null, false, 6, null)
                        c.startReplaceableGroup(309201794)
                        val context = c.consume(ContextLocals.contextLocal() as CompositionLocal<Any?>) as Context
                        val request = ImageRequests.Builder(context)
                        request.data = placeholderUrl
                        // Here a circle crop is applied to the loaded image itself, not to the
                        // layer.
                        request.transformations = ImageLoading.transformationList(arrayOf<ImageTransformation>(CircleCrop() as ImageTransformation).toList())
                        request.scale = coil.size.Scale.FILL
                        request.applyPolicy(ImagePolicies.DEFAULT)
                        val painter = ImageLoading.rememberPainter(request.build(), c)
                        c.endReplaceableGroup()
                        val placeholderSize = SizeModifiers.size(ColorTokens.DEFAULT as ColorTokens, Dimensions.dp(32.0f))
                        val placeholderModifier = rowScope.read(placeholderSize, Alignments.Defaults.itemAlignment())
                        Images.image(painter as DrawPainter, "", placeholderModifier, null, null, 0.0f, null, c, 48, 120)
                        c.endReplaceableGroup()
                    }
                }
                c.endReplaceableGroup()
                val infoModifier = PaddingModifiers.paddingWithDefaults(rowScope.RemoteActionCompatParcelizer(ColorTokens.DEFAULT as ColorTokens, 1.0f, true), Dimensions.dp(8.0f), 0.0f, Dimensions.dp(40.0f), 0.0f, 10)
                c.startReplaceableGroup(-483455358)
                val infoPolicy = ColumnLayouts.columnPolicy(Arrangements.verticalDefault(), Alignments.Defaults.columnAlignment(), c, 0)
                c.startReplaceableGroup(-1323940314)
                val infoDensity = c.consume(UiLocals.densityLocal() as CompositionLocal<Any?>) as ScreenDensity
                val infoDirection = c.consume(UiLocals.layoutDirectionLocal() as CompositionLocal<Any?>) as LayoutDirection
                val infoViewSettings = c.consume(UiLocals.viewSettingsLocal() as CompositionLocal<Any?>) as ViewSettings
                val infoFactory = UiNode.Setters.factory()
                val infoContent = ModifierMaterializer.materialize(infoModifier)
                if (c.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(infoFactory)
                } else {
                    c.useNode()
                }
                c.disableReusing()
                NodeUpdater.set(c, infoPolicy, UiNode.Setters.measurePolicySetter())
                NodeUpdater.set(c, infoDensity, UiNode.Setters.densitySetter())
                NodeUpdater.set(c, infoDirection, UiNode.Setters.layoutDirectionSetter())
                NodeUpdater.set(c, infoViewSettings, UiNode.Setters.viewSettingsSetter())
                c.enableReusing()
                infoContent.invoke(SkippableUpdate<UiNode>(c), c, 0)
                c.startReplaceableGroup(2058660585)
                c.startReplaceableGroup(-1163856341)
                c.startReplaceableGroup(511388516)
                // The click lambda is remembered and rebuilt only when `question` or
                // `onParticipantClick` changes. This keeps the same lambda instance across
                // recompositions that change neither of them.
                val questionChanged = c.changed(question)
                val handlerChanged = c.changed(onParticipantClick)
                var onClick = c.rememberedValue()
                // `Composer.Defaults.empty()` marks a slot that has never been filled, so the
                // first composition always creates the lambda.
                if ((questionChanged or handlerChanged) || onClick === Composer.Defaults.empty()) {
                    onClick = {
                        val pid = question.pid
                        if (pid != null) {
                            onParticipantClick(pid)
                        }
                    }
                    c.updateRememberedValue(onClick)
                }
                c.endReplaceableGroup()
                // The clickable is built on the default modifier, so the caller's modifier is not
                // applied to the name text again.
                val nameModifier = Clickables.clickable(ColorTokens.DEFAULT as ColorTokens, false, null, null, onClick as () -> Unit, 7)
                val participant = question.participant
                // A null `participant` shows the translated anonymous label. Clicking still calls
                // the handler only when `pid` is non-null.
                val name = participant ?: translator.translate("qna.input.anonymous")
                TextViews.text(name, nameModifier, colors.texts[0].value, 0L, null, null, null, 0L, null, null, 0L, TextOverflows.ellipsis(), false, 1, null, null, c, 0, 3120, 55288)
                // The send time is formatted on each pass and shown on a single line, cut off with
                // an ellipsis.
                val dateText = dateFormat.format(date)
                val dateColor = colors.texts[1].value
                val dateOverflow = TextOverflows.ellipsis()
                val dateSize = TextUnits.pack(0x100000000L or (java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL))
                TextViews.text(dateText, null, dateColor, dateSize, null, null, null, 0L, null, null, 0L, dateOverflow, false, 1, null, null, c, 3072, 3120, 55282)
                c.endReplaceableGroup()
                c.endReplaceableGroup()
                c.endNode()
                c.endReplaceableGroup()
                c.endReplaceableGroup()
                c.startReplaceableGroup(2034251662)
                // This condition is the exact opposite of the one inside the badge row, so
                // `questionActions` is emitted exactly once. It goes here when the badge is
                // hidden, or when `actionsBelow` is true.
                if (!showAnswering || actionsBelow) {
                    val shifted = dirty shl 3
                    questionActions(hasVoted, question, canVote, onVote, c, (shifted and 0x380) or (((dirty shr 21) and 0xe) or (shifted and 0x70)) or ((dirty shr 18) and 0x1c00))
                }
                c.endReplaceableGroup()
                c.endReplaceableGroup()
                c.endReplaceableGroup()
                c.endNode()
                c.endReplaceableGroup()
                c.endReplaceableGroup()
                // The question text goes below the header with 8 dp of top padding and no line
                // limit.
                val questionModifier = PaddingModifiers.paddingWithDefaults(SizeModifiers.fillMaxWidth(ColorTokens.DEFAULT as ColorTokens), 0.0f, Dimensions.dp(8.0f), 0.0f, 0.0f, 13)
                TextViews.text(question.question, questionModifier, colors.texts[0].value, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, c, 48, 0, 65528)
                // These ends close, in reverse order, the header row, then the inner column, then
                // the outer box, and each node's setup and content groups.
                c.endReplaceableGroup()
                c.endReplaceableGroup()
                c.endNode()
                c.endReplaceableGroup()
                c.endReplaceableGroup()
                c.endReplaceableGroup()
                c.endReplaceableGroup()
                c.endNode()
                c.endReplaceableGroup()
                c.endReplaceableGroup()
            }
            val scope = c.endRestartGroup()
            // `endRestartGroup` returns null when nothing in the group can invalidate it; in that
            // case no restart lambda is registered. On a restart, `changed or 1` sets bit 0, which
            // fails the skip mask, so the body always runs again.
            if (scope != null) {
                // Recompose with the same arguments when invalidated
                scope.updateScope { restartComposer: Composer, _: Int ->
                    questionRow(question, canVote, showAnswering, imageUrl, rowModifier, colorOverride, useGeneratedAvatar, hasVoted, onParticipantClick, onVote, actionsBelow, restartComposer, changed or 1, changed1, defaults)
                }
            }
        }
    }
}
