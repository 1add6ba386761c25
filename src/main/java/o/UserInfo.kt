/*
 * Holds two unrelated pieces. The first is a Runnable queue that runs its tasks only while
 * unpaused or after close. The second is a companion composable that lays out a sized box,
 * optionally clickable, showing an initials image and/or a painter image. The composable folds
 * per-parameter change bits into dirty and skips when nothing changed. Otherwise it opens nested
 * groups, emits one node with its measure policy and locals, draws the images and closes the
 * groups in reverse order. Through the scope from endRestartGroup it can call itself again.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import java.util.ArrayDeque
import java.util.Queue
import kotlin.jvm.internal.Intrinsics

class UserInfo {

    @JvmField
    var closed: Boolean = false

    @JvmField
    var paused: Boolean = true

    @JvmField
    val pending: Queue<Runnable> = ArrayDeque()

    /**
     * True only while runPending is draining the queue.
     */
    private var running: Boolean = false

    companion object {

        /**
         * The checks below read defaults as one bit per defaultable parameter: 1 size, 2 painter,
         * 4 initials, 8 modifier, 16 showInitials, 32 onClick.
         */
        @JvmStatic
        fun AvatarWithUserInitials(
            size: Float,
            painter: ImagePainter?,
            initials: String,
            modifier: Modifier?,
            showInitials: Boolean,
            onClick: (() -> Unit)?,
            parentComposer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.startRestartGroup(892556146)

            var dirty: Int
            // Each parameter owns a three-bit slot in dirty (size mask 14, painter 112, and so on
            // up to onClick 458752). A defaulted parameter gets 6 shifted into its slot, an
            // unchanged one 2 and a changed one 4. A slot the caller already filled is kept as
            // passed.
            if (defaults and 1 != 0) {
                dirty = changed or 6
            } else if (changed and 14 == 0) {
                dirty = changed or if (composer.changed(size)) 4 else 2
            } else {
                dirty = changed
            }

            val painterDefault = defaults and 2
            var currentPainter = painter
            if (painterDefault != 0) {
                dirty = dirty or 48
            } else if (changed and 112 == 0) {
                dirty = dirty or if (composer.changed(painter)) 32 else 16
            }
            if (defaults and 4 != 0) {
                dirty = dirty or 384
            } else if (changed and 896 == 0) {
                dirty = dirty or if (composer.changed(initials)) 256 else 128
            }
            val modifierDefault = defaults and 8
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 3072
            } else if (changed and 7168 == 0) {
                dirty = dirty or if (composer.changed(modifier)) 2048 else 1024
            }
            if (defaults and 16 != 0) {
                dirty = dirty or 24576
            } else if (changed and 57344 == 0) {
                dirty = dirty or if (composer.changed(showInitials)) 16384 else 8192
            }
            val onClickDefault = defaults and 32
            var clickHandler = onClick
            if (onClickDefault != 0) {
                dirty = dirty or 196608
            } else if (changed and 458752 == 0) {
                dirty = dirty or if (composer.changed(onClick)) 131072 else 65536
            }

            // Nothing changed since the last composition: skip this group
            if (dirty and 374491 == 74898 && composer.skipping) {
                // The mask keeps bit 0 plus the low and high bit of each slot. All six slots at 2
                // give 2+16+128+1024+8192+65536 = 74898. A defaulted 6 also passes, because its
                // extra bit is masked out, while a changed 4 or a set bit 0 fails.
                composer.skipToGroupEnd()
            } else {
                // Defaults are applied only on this path. On a skip, the locals keep the values
                // passed in and the restart forwards them with the same defaults bits, so they are
                // resolved again on the next call.
                if (painterDefault != 0) {
                    currentPainter = null
                }
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion
                }
                if (onClickDefault != 0) {
                    clickHandler = null
                }

                val tracer = ComposerSlots.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                            "com.example.android.compose.AvatarWithUserInitials (AvatarWithUserInitials.kt:17)",
                            "")
                }

                val sizedModifier = OffsetModifiers.size(Modifier.Companion, size)
                // Both branches run inside this group, so switching onClick between null and
                // non-null changes only what the group holds.
                composer.startReplaceableGroup(-816777992)
                val handler = clickHandler
                val clickModifier = if (handler != null) {
                    composer.startReplaceableGroup(1157296644)
                    val handlerChanged = composer.changed(handler)
                    // The wrapper lambda is rebuilt and stored only when the handler changed or
                    // the slot is still empty on first composition; otherwise the remembered one
                    // is reused.
                    var value = composer.rememberedValue()

                    if (handlerChanged || value === Composer.Companion.empty()) {
                        value =
                                { handler.invoke() }

                        composer.updateRememberedValue(value)
                    }
                    composer.endReplaceableGroup()

                    ModifierFactory.clickable(
                            Modifier.Companion,
                            false,
                            null,
                            null,
                            value as (() -> Unit),
                            7
                    )
                } else {
                    null
                }

                composer.endReplaceableGroup()

                val boxModifier = sizedModifier
                        .then(clickModifier ?: Modifier.Companion)
                composer.startReplaceableGroup(733328855)

                val measurePolicy = BoxLayout
                        .rememberMeasurePolicy(
                                Alignment.Companion.contentAlignment(),
                                false,
                                composer,
                                0
                        )

                composer.startReplaceableGroup(-1323940314)
                // Density, layout direction and view configuration come from composition locals
                // and are written onto the node below.
                val density = composer.consume(CompositionLocals.localDensity()) as Density

                val layoutDirection =
                        composer
                                .consume(CompositionLocals.localLayoutDirection())
                        as LayoutDirection

                val viewConfiguration =
                        composer
                                .consume(CompositionLocals.localViewConfiguration())
                        as ViewConfiguration

                val nodeFactory = ScaffoldSlots.Companion.nodeFactory()

                val materializer = MenuScaler
                        .materializerOf(boxModifier)

                // Emitting a node needs the composer's applier to be an Applier; any other applier
                // throws before a node is started.
                if (composer.applier !is Applier) {
                    throw IllegalStateException("Invalid applier".toString())
                }

                composer.startReusableNode()

                // On first insertion a node is built from nodeFactory; on recomposition the
                // existing node is reused.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }

                composer.disableReusing()

                // These four writes pair a value with an updater from ScaffoldSlots.Companion and
                // run between disableReusing and enableReusing, after the node exists.
                ComposerRef
                        .set(
                                composer,
                                measurePolicy,
                                ScaffoldSlots.Companion
                                        .measurePolicyUpdater()
                        )

                ComposerRef
                        .set(
                                composer,
                                density,
                                ScaffoldSlots.Companion
                                        .densityUpdater(), )

                ComposerRef
                        .set(
                                composer,
                                layoutDirection,
                                ScaffoldSlots.Companion
                                        .layoutDirectionUpdater(), )

                ComposerRef
                        .set(
                                composer,
                                viewConfiguration,
                                ScaffoldSlots.Companion
                                        .viewConfigurationUpdater()
                        )

                composer.enableReusing()

                materializer.invoke(
                        ComposableScope(composer),
                        composer,
                        0
                )
                composer.startReplaceableGroup(2058660585)

                composer.startReplaceableGroup(-2137368960)

                composer.startReplaceableGroup(-2095577119)
                if (showInitials) {
                    val initialsImage = InitialsImages.Companion
                            .forInitials(initials)

                    composer.startReplaceableGroup(1998134191)
                    val initialsPainter = ImagePainters
                            .rememberPainter(
                                    initialsImage,
                                    composer
                            )

                    composer.endReplaceableGroup()

                    ImageComposables.Image(
                            initialsPainter as Painter,
                            null,
                            OffsetModifiers.fillMaxSize(currentModifier),
                            null, null, 0.0f, null, composer, 48, 120
                    )
                }

                composer.endReplaceableGroup()

                // This image is emitted after the initials image, so when both show it comes
                // second among the box's children.
                if (currentPainter != null) {
                    composer.startReplaceableGroup(1157296644)
                    val painterChanged = composer
                            .changed(currentPainter)

                    var rememberedValue =
                            composer.rememberedValue()
                    // The flag is keyed on currentPainter and is reset to false on first
                    // composition or whenever the painter changes.
                    if (painterChanged || rememberedValue === Composer.Companion.empty()) {
                        rememberedValue =
                                false

                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceableGroup()

                    val rememberedFlag = rememberedValue as Boolean

                    ImageComposables.Image(
                            currentPainter as Painter,
                            null,
                            OffsetModifiers.fillMaxSize(currentModifier),
                            null
                            , null, 0.0f, null,
                            composer,
                            48, 120
                    )

                    if (((currentPainter.loadState as ObservableState).currentValue() is ImagePainter.LoadState.Completed
                                    || rememberedFlag)
                            && !showInitials
                    ) {
                        (currentPainter.requestState as ObservableState).currentValue()
                    }
                }

                // Closes the children groups, then the node, then the two outer groups, in reverse
                // order of opening, before endRestartGroup.
                composer.endReplaceableGroup()

                composer.endReplaceableGroup()

                composer.endNode()

                composer.endReplaceableGroup()

                composer.endReplaceableGroup()
            }

            val scope: SizeMode? = composer.endRestartGroup()

            if (scope == null) {
                return
            }

            // The restart passes changed or 1. Bit 0 fails the skip comparison, so a restarted
            // call always recomposes. defaults is passed unchanged, so defaulted parameters are
            // resolved again.
            scope.updateScope { nextComposer, _ ->
                AvatarWithUserInitials(size, currentPainter, initials,
                        currentModifier, showInitials,
                        clickHandler,
                        nextComposer as Composer,
                        changed or 1, defaults
                )
            }
        }
    }

    /**
     * closed is set first so that runPending ignores paused; tasks still queued then run even if
     * paused is true.
     */
    fun close() {
        closed = true
        runPending()
    }

    // Runs queued tasks while not paused; once closed, everything left is run.
    fun runPending() {
        // A nested call from inside a running task returns here, and the outer loop goes on to run
        // anything that task queued.
        if (running) return
        try {
            running = true
            // The condition is checked again before every task, so a task that sets paused or
            // closed takes effect at the next poll.
            while (pending.isNotEmpty() && (closed || !paused)) {
                val poll = pending.poll()
                // If a task throws, the loop stops, finally clears running and the exception
                // reaches the caller, while later tasks stay queued for the next call.
                poll?.run()
            }
        } finally {
            running = false
        }
    }

}
