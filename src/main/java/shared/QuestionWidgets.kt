/*
 * Draws a question's upvote control as a row holding a thumb icon and the vote count, coloured
 * from the theme and the contrast mode. When an upvote callback is given, the row also gets a
 * border and reports clicks. The function follows the composer's restart-group protocol. It
 * compares its four parameters with the previous pass to decide whether to skip, then emits a row
 * layout node and its children, and registers itself to rerun its scope. Every start call on the
 * group must be closed by its matching end, in reverse order.
 */
package shared

import androidx.compose.runtime.Applier
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import com.honda.travelhq.R
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.Deferred

/**
 * Keeps a deferred BlockResult passed in at construction; the rest of the class body is the
 * companion's drawing function.
 */
class QuestionWidgets(
    private val pendingResult: Deferred<BlockResult>
) : ResultSource {

    companion object {

        /**
         * Draws the upvote button of a question: a thumb icon followed by the upvote count.
         * Nothing is drawn when [visible] is false; the button only reacts to clicks when
         * [onUpvote] is set, and then passes the question id to it.
         */
        @JvmStatic
        fun UpvoteButton(
            visible: Boolean,
            question: Question,
            upvoted: Boolean,
            onUpvote: ((String) -> Unit)?,
            composer: ComposeContext,
            changed: Int
        ) {
            // Every exit path below must reach endRestartGroup, or the composer's group stack
            // stays unbalanced.
            val group = composer.startRestartGroup(-430611551)
            // collect which of the four parameters changed since the last pass
            var dirty: Int = if ((changed and 0xe) == 0) {
                (if (group.changed(visible)) 4 else 2) or changed
            } else {
                // When the caller's bits for this slot are already set, they are trusted as they
                // are and the parameter is not compared again.
                changed
            }
            // Each parameter owns three bits: the first slot's bit 1 means unchanged (2) and bit 2
            // means changed (4), and each later slot shifts this left by three (16/32, 128/256,
            // 1024/2048).
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (group.changedInstance(question)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (group.changed(upvoted)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (group.changedInstance(onUpvote)) 2048 else 1024)
            }
            // 1170 is 2+16+128+1024, so skipping needs all four slots unchanged and bit 0 clear;
            // reruns pass changed or 1, so a scope rerun always redraws.
            if ((dirty and 0x16db) == 1170 && group.skipping) {
                group.skipToGroupEnd()
            } else {
                // A hidden button emits nothing, but it still closes the restart group and
                // registers the rerun lambda before returning.
                if (!visible) {
                    group.endRestartGroup()?.updateScope { nextComposer: ComposeContext, _: Int ->
                        UpvoteButton(visible, question, upvoted, onUpvote, nextComposer, changed or 1)
                    }
                    return
                }
                val colors = group.consume(ThemeColorsLocal.key()) as ThemeColors
                val contrastMode = group.consume(ContrastModeLocal.key()) as ContrastModeHelper
                // The border and the click handling are added only when a callback exists, so a
                // button without a callback shows no border.
                val clickable = onUpvote != null
                val centerVertically = AlignmentSpec.Companion.centerVertically()
                val background = BackgroundModifiers.background(
                    Modifier.Companion,
                    colors.surfaceShades[0].color,
                    CornerShapes.rounded(Dimensions.dp(4.0f))
                )
                // Both branches run inside this replaceable group, so the composer keeps the
                // remembered slots of the clickable branch separate from the plain one.
                group.startReplaceableGroup(-773143557)
                val clickModifier: Modifier
                if (!clickable) {
                    clickModifier = Modifier.Companion
                } else {
                    val base = Modifier.Companion
                    group.startReplaceableGroup(511388516)
                    val upvoteChanged = group.changedInstance(onUpvote)
                    val questionChanged = group.changedInstance(question)
                    // The remembered lambda captures onUpvote and question, so it is rebuilt when
                    // either instance changes; otherwise it would send a stale id.
                    var onClick = group.rememberedValue()
                    // the click handler is rebuilt only when the callback or the question changed
                    if (upvoteChanged or questionChanged || onClick === ComposeContext.Companion.emptyValue()) {
                        val action: () -> Unit = {
                            onUpvote?.invoke(question.id)
                        }
                        onClick = action
                        group.updateRememberedValue(onClick)
                    }
                    group.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    val clickableModifier = ClickableModifiers.clickable(base, false, null, null, onClick as () -> Unit, 7)
                    val borderWidth = Dimensions.dp(1.0f)
                    // The border takes the accent colour when upvoted; otherwise it uses the
                    // second content shade.
                    val borderColor: Long = if (upvoted) {
                        colors.accent
                    } else {
                        colors.contentShades[1].color
                    }
                    clickModifier = BorderModifiers.border(
                        clickableModifier,
                        borderWidth,
                        borderColor,
                        CornerShapes.rounded(Dimensions.dp(4.0f))
                    )
                }
                group.endReplaceableGroup()
                // The padding is applied after the background and the border, so the 8 dp gap lies
                // inside both.
                val rowModifier = PaddingModifiers.paddingAll(background.then(clickModifier), Dimensions.dp(8.0f))
                group.startReplaceableGroup(693286680)
                // This group and the next one stay open until the node and its children end, and
                // they are closed last, at the bottom.
                val measurePolicy = RowLayouts.measurePolicy(Arrangements.start(), centerVertically, group, 48)
                group.startReplaceableGroup(-1323940314)
                val density = group.consume(UiLocals.density()) as ScreenDensity
                val layoutDirection = group.consume(UiLocals.layoutDirection()) as LayoutDirection
                val viewSettings = group.consume(UiLocals.viewConfiguration()) as ViewSettings
                val nodeFactory = UiNode.Companion.nodeFactory()
                val content = LayoutMaterializer.of(rowModifier)
                // Nodes can only be emitted into an Applier; any other applier is a setup error
                // and aborts composition.
                if (group.currentApplier() !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                // A fresh node is created only on first insertion; on later passes the existing
                // node is reused and only updated.
                group.startReusableNode()
                if (group.inserting) {
                    group.createNode(nodeFactory)
                } else {
                    group.useNode()
                }
                // Reuse is turned off while the measure policy, density, layout direction and view
                // settings are written, so they apply to the current node.
                group.disableReusing()
                NodeUpdates.set(group, measurePolicy, UiNode.Companion.measurePolicySetter())
                NodeUpdates.set(group, density, UiNode.Companion.densitySetter())
                NodeUpdates.set(group, layoutDirection, UiNode.Companion.layoutDirectionSetter())
                NodeUpdates.set(group, viewSettings, UiNode.Companion.viewConfigurationSetter())
                group.enableReusing()
                content.invoke(NodeUpdater(group), group, 0)
                group.startReplaceableGroup(2058660585)
                group.startReplaceableGroup(-678309503)
                // The icon tint matches the border colour: accent when upvoted, the second content
                // shade otherwise.
                val iconTint: Long = if (upvoted) colors.accent else colors.contentShades[1].color
                IconViews.icon(
                    Painters.resource(R.drawable.thumb_up, group),
                    "upvote",
                    PaddingModifiers.paddingEdges(
                        SizeModifiers.size(Modifier.Companion, Dimensions.dp(16.0f)),
                        0.0f,
                        0.0f,
                        Dimensions.dp(4.0f),
                        0.0f,
                        11
                    ),
                    iconTint,
                    group,
                    440,
                    0
                )
                // The and 0xffffffffL keeps the float's bit pattern from sign-extending into the
                // upper word that the or sets.
                val upvotes = question.upvotes
                // 14 sp packed as a text unit
                val fontSize = TextUnits.pack(
                    0x100000000L or (java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL)
                )
                // In the dark appearance, an upvoted count falls back to the first content shade
                // instead of the accent.
                val textColor: Long =
                    if (upvoted && contrastMode.appearance != ContrastModeHelper.Appearance.Dark) {
                        colors.accent
                    } else {
                        colors.contentShades[0].color
                    }
                TextViews.text(
                    upvotes.toString(), null, textColor, fontSize, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, null, null, group, 3072, 0, 65522
                )
                // These four ends close the groups and the node in the reverse order of their
                // starts.
                group.endReplaceableGroup()
                group.endReplaceableGroup()
                group.endNode()
                group.endReplaceableGroup()
                group.endReplaceableGroup()
            }
            // Registers the same call as the rerun lambda, with bit 0 set so the rerun does not
            // skip.
            group.endRestartGroup()?.updateScope { nextComposer: ComposeContext, _: Int ->
                UpvoteButton(visible, question, upvoted, onUpvote, nextComposer, changed or 1)
            }
        }
    }
}
