/*
 * Forwards every StateRegistry call to a delegate and carries a callback, while the companion
 * holds the composable helpers that use a SpanIndex. rememberSpanIndex keeps one SpanIndex per
 * call site and passes the current enabled flag into it; SpanLayout takes that index and builds
 * three nested box nodes. The outer box carries a nested-scroll connection. The middle box is
 * padded and fills the outer one, and the inner box is aligned and holds the caller's content. On
 * the way, SpanLayout reads a cached table through reflection or rebuilds it, with names produced
 * by decodeString from encodedData, and it throws when two entries of the table disagree.
 */
package o

import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.EmptyCoroutineContext

/** Forwards every registry call to [delegate] and keeps a [callback]. */
class SpanMappingHolder(
    private val delegate: StateRegistry,
    @JvmField val callback: () -> Unit
) : StateRegistry by delegate
{

    // Members are @JvmField or @JvmStatic, so Java callers reach them as plain statics without
    // going through the companion instance.
    companion object{

        /**
         * Source bytes for decodeString; each reflective field or method name in SpanLayout is
         * built from offsets into this array.
         */
        @JvmField
        val encodedData = byteArrayOf()
        @JvmField
        val encodedSeed = 138

        /**
         * Returns the SpanIndex stored at this point of the composition, creating it on the first
         * composition, and pushes the latest region flag into it on every call.
         */
        @JvmStatic
        fun rememberSpanIndex(
            region: Boolean,
            composer: Composer?
        ): SpanIndex{
            // Each startReplaceableGroup needs the matching endReplaceableGroup in reverse order
            // (47 closes 41, 50 closes 40), or the composer's slot table gets out of step.
            composer!!.startReplaceableGroup(46087245)
            composer.startReplaceableGroup(-3687241)
            var remembered = composer.rememberedValue()
            // Composer.empty() is the sentinel for "nothing remembered yet", so this branch runs
            // only on first composition or after the group was discarded.
            if (remembered === Composer.empty()) {
                // region only seeds the new instance; later values reach it through the set below.
                remembered = SpanIndex(region)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val spanIndex = remembered as SpanIndex
            // Runs on every composition, so an already remembered SpanIndex sees a changed region
            // without being recreated.
            spanIndex.enabledHolder.set(region)
            composer.endReplaceableGroup()
            return spanIndex
        }

        /**
         * Composable entry point with ten real parameters. i carries three change bits per
         * parameter plus bit 0 as the force flag, and i1 has one bit per parameter that says "use
         * the default". The restart lambda at the end calls this method again with the same
         * arguments.
         */
        @JvmStatic
        fun SpanLayout(
            spanIndex: SpanIndex,
            requestedAttribute: () -> Unit,
            contextArea: Modifier?,
            region: Boolean,
            utsmName: Float,
            selectionIdSaver: SelectionIdSaver?,
            attributes: Attributes?,
            decoratedPlaceholder: ((SpanIndex, DecoratedPlaceholder, Composer, Int) -> Unit)?,
            baseName: Boolean,
            indexBibId: (Composer, Int) -> Unit,
            composer: Composer?,
            i: Int,
            i1: Int
        ) {
            // The restart group lets this call re-run on its own; endRestartGroup further down
            // returns the scope that holds the re-run lambda.
            val activeComposer = composer!!.startRestartGroup(809263913)
            var changedFlags: Int
            // Each parameter gets a three-bit slot: 6 when its default is used, 4 when the
            // composer saw a change, 2 when it is unchanged, or the caller's bits when they are
            // already set. For example, spanIndex unchanged with i = 0 and i1 = 0 gives slot 0 the
            // value 2.
            if ((i1 and 1) != 0) {
                changedFlags = i or 6
            } else if ((i and 0xe) == 0) {
                changedFlags = (if (activeComposer.changed(spanIndex)) 4 else 2) or i
            } else {
                changedFlags = i
            }
            if ((i1 and 2) != 0) {
                changedFlags = changedFlags or 0x30
            } else if ((i and 0x70) == 0) {
                changedFlags = changedFlags or if (activeComposer.changed(requestedAttribute)) 32 else 16
            }
            // Kept as a var because a default Modifier replaces it below, and the restart lambda
            // has to see the resolved value.
            var modifier = contextArea
            val defaultModifier = i1 and 4
            if (defaultModifier != 0) {
                changedFlags = changedFlags or 0x180
            } else if ((i and 0x380) == 0) {
                changedFlags = changedFlags or if (activeComposer.changed(contextArea)) 256 else 128
            }
            val defaultEnabled = i1 and 8
            if (defaultEnabled != 0) {
                changedFlags = changedFlags or 0xc00
            } else if ((i and 0x1c00) == 0) {
                changedFlags = changedFlags or if (activeComposer.changed(region)) 2048 else 1024
            }
            val defaultSize = i1 and 0x10
            if (defaultSize != 0) {
                changedFlags = changedFlags or 0x6000
            } else if ((i and 0xe000) == 0) {
                changedFlags = changedFlags or if (activeComposer.changed(utsmName)) 16384 else 8192
            }
            val defaultAlignment = i1 and 0x20
            if (defaultAlignment != 0) {
                changedFlags = changedFlags or 0x30000
            } else if ((i and 0x70000) == 0) {
                changedFlags = changedFlags or if (activeComposer.changed(selectionIdSaver)) 131072 else 65536
            }
            val defaultInsets = i1 and 0x40
            if (defaultInsets != 0) {
                changedFlags = changedFlags or 0x180000
            } else if ((i and 0x380000) == 0) {
                changedFlags = changedFlags or if (activeComposer.changed(attributes)) 1048576 else 524288
            }
            val defaultContent = i1 and 0x80
            if (defaultContent != 0) {
                changedFlags = changedFlags or 0xc00000
            } else if ((i and 0x1c00000) == 0) {
                changedFlags = changedFlags or if (activeComposer.changed(decoratedPlaceholder)) 8388608 else 4194304
            }
            val defaultClip = i1 and 0x100
            if (defaultClip != 0) {
                changedFlags = changedFlags or 0x6000000
            } else if ((i and 0xe000000) == 0) {
                changedFlags = changedFlags or if (activeComposer.changed(baseName)) 67108864 else 33554432
            }
            if ((i1 and 0x200) != 0) {
                changedFlags = changedFlags or 805306368
            } else if ((0x70000000 and i) == 0) {
                changedFlags = changedFlags or if (activeComposer.changed(indexBibId)) 536870912 else 268435456
            }
            // Local copies so that defaults resolved in the else branch are the values handed to
            // the restart lambda.
            var enabled = region
            var size = utsmName
            var clip = baseName
            val alignment: SelectionIdSaver?
            val insets: Attributes?
            val content: ((SpanIndex, DecoratedPlaceholder, Composer, Int) -> Unit)?
            if (((0x5b6db6db and changedFlags) xor 0x12492492) == 0 && activeComposer.skipping) {
                activeComposer.skipToGroupEnd()
                alignment = selectionIdSaver
                insets = attributes
                content = decoratedPlaceholder
            } else {
                // Defaults are resolved only when this call actually composes; the skip path keeps
                // the arguments exactly as they were passed.
                if (defaultModifier != 0) {
                    modifier = Modifier
                }
                if (defaultEnabled != 0) {
                    enabled = true
                }
                if (defaultSize != 0) {
                    // The default size is 80, converted to pixels further down through the current
                    // density.
                    size = DecoratedPlaceholder.value(80.0f)
                }
                if (defaultAlignment != 0) {
                    alignment = SelectionIdSaver.defaultValue()
                } else {
                    alignment = selectionIdSaver
                }
                if (defaultInsets != 0) {
                    val zero = DecoratedPlaceholder.value(0.0f)
                    // The default insets are zero on all four sides.
                    insets = SpanInsets(zero, zero, zero, zero) as Attributes
                } else {
                    insets = attributes
                }
                if (defaultContent != 0) {
                    content = DefaultSpanContent.content() as (SpanIndex, DecoratedPlaceholder, Composer, Int) -> Unit
                } else {
                    content = decoratedPlaceholder
                }
                if (defaultClip != 0) {
                    clip = true
                }
                // The coroutine scope is remembered with no key, so it outlives recompositions and
                // is created again only when this group leaves the composition.
                activeComposer.startReplaceableGroup(-723524056)
                activeComposer.startReplaceableGroup(-3687241)
                var scopeHolder = activeComposer.rememberedValue()
                if (scopeHolder === Composer.empty()) {
                    val created = ScopeHolder(Effects.createScope(EmptyCoroutineContext, activeComposer))
                    activeComposer.updateRememberedValue(created)
                    scopeHolder = created
                }
                activeComposer.endReplaceableGroup()
                val scope = (scopeHolder as ScopeHolder).scope
                activeComposer.endReplaceableGroup()
                // Shifting by 3 moves requestedAttribute's slot (bits 4–6) into slot 0, the
                // position the callee reads for its first argument.
                val latestCallback = UpdatedStates.remember(requestedAttribute, activeComposer, (changedFlags shr 3) and 0xe)
                // Read during composition so that it can serve as the key of the launched effect
                // below.
                val visible = (spanIndex.visibleState as ValueState<*>).current() as Boolean
                activeComposer.startReplaceableGroup(-3686930)
                val indexChanged = activeComposer.changed(spanIndex)
                var effect = activeComposer.rememberedValue()
                // The effect lambda is rebuilt only when spanIndex changes. A change in visibility
                // restarts the same lambda through the effect key instead.
                if (indexChanged || effect === Composer.empty()) {
                    // Once the index is no longer visible, run its animation back to 0.
                    val block: suspend CoroutineScope.() -> Unit = {
                        if (!((spanIndex.visibleState as ValueState<*>).current() as Boolean)) {
                            // Runs SpanIndexAnimation toward 0 under spanIndex.mutex at
                            // MutatePriority.Default. The visibility is checked again inside the
                            // coroutine, so a restart finds the current value.
                            coroutineScope(
                                MutateTask(MutatePriority.Default, spanIndex.mutex, SpanIndexAnimation(spanIndex, 0.0f, null), null)
                                    as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                    effect = block
                    activeComposer.updateRememberedValue(effect)
                }
                activeComposer.endReplaceableGroup()
                // Keyed on visible: each flip cancels the running block and launches it again.
                Effects.launchedEffect(visible, effect as suspend CoroutineScope.() -> Unit, activeComposer, 0)
                // The threshold in pixels follows the density at every composition, so a density
                // change updates it even when the connection itself is reused.
                val thresholdPx = (activeComposer.consume(Locals.density()) as ScreenDensity).toPx(size)
                activeComposer.startReplaceableGroup(-3686552)
                val spanIndexChanged = activeComposer.changed(spanIndex)
                val scopeChanged = activeComposer.changed(scope)
                var connection = activeComposer.rememberedValue()
                // The connection is recreated when either the index or the scope changes. It
                // captures latestCallback rather than requestedAttribute, so a new callback alone
                // does not rebuild it.
                if ((spanIndexChanged or scopeChanged) || connection === Composer.empty()) {
                    connection = SpanScrollConnection(spanIndex, scope) { latestCallback.current().invoke() }
                    activeComposer.updateRememberedValue(connection)
                }
                activeComposer.endReplaceableGroup()
                val scrollConnection = connection as SpanScrollConnection

                // Integrity check: a stored table is compared with a recomputed one; a mismatch ends in a division by zero.
                val stale = try {
                    // The stamp is a static long read by name from a resolved class. Any exception
                    // here is replaced by a bare RuntimeException, so the original cause is lost.
                    val stampKey = (MotionEvent.axisFromString("") + 6361).toChar()
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val stamp = (ClassResolver.resolve(
                        stampKey,
                        29 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                        104 - TextUtils.indexOf("", "")
                    ) as Class<*>)
                        .getField(decodeString(encodedData[14].toInt(), (-encodedData[46]).toByte(), encodedData[40].toShort()))
                        .getLong(null)
                    // -1 means no table has been stored yet, which forces the rebuild branch.
                    if (stamp == -1L) {
                        true
                    } else {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val classNameCode = 128 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                        val classNameOut = arrayOfNulls<Any>(1)
                        SpanScrollConnection.decodeText(classNameCode, byteArrayOf(), null, null, classNameOut)
                        val clockClass = Class.forName(classNameOut[0] as String)
                        val methodNameCode = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 127
                        val methodNameOut = arrayOfNulls<Any>(1)
                        SpanScrollConnection.decodeText(methodNameCode, byteArrayOf(), null, null, methodNameOut)
                        // The table counts as stale once the value from the reflected static
                        // no-arg method exceeds stamp + 1942. For example, with a stamp of 1000, a
                        // value of 2943 is stale and 2942 is not.
                        stamp + 1942L < (clockClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long)
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val table: Array<Any?>
                // Fresh case: reuse the array that an earlier rebuild stored in a static field.
                if (!stale) {
                    val holderClass = ClassResolver.resolve(
                        (6360 - TextUtils.getOffsetBefore("", 0)).toChar(),
                        android.os.Process.getGidForName("") + 29,
                        Color.argb(0, 0, 0, 0) + 104
                    ) as Class<*>
                    val bytes = encodedData
                    table = holderClass.getField(decodeString((-bytes[5]).toByte().toInt(), bytes[52], bytes[14].toShort()))
                        .get(null) as Array<Any?>
                } else {
                    // The checksum is an Int computed by a reflected static method that takes
                    // scrollConnection as its single Any argument.
                    val checksum = try {
                        val args = arrayOf<Any?>(scrollConnection)
                        val first = (SpanScrollConnection.cipherBytes[5] - 1).toByte()
                        val second = first
                        val classNameOut = arrayOfNulls<Any>(1)
                        SpanScrollConnection.decodeName(first, second, second, classNameOut)
                        val checksumClass = Class.forName(classNameOut[0] as String)
                        val third = (SpanScrollConnection.cipherBytes[5] - 1).toByte()
                        val fourth = SpanScrollConnection.cipherBytes[5]
                        val methodNameOut = arrayOfNulls<Any>(1)
                        SpanScrollConnection.decodeName(third, fourth, fourth, methodNameOut)
                        checksumClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Reflective invoke wraps the callee's exception, so its cause is rethrown
                        // when there is one. Otherwise the caught throwable itself is rethrown.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The checksum is passed to another reflected static method, which returns the
                    // new table array.
                    table = try {
                        val args = arrayOf<Any?>(checksum)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val builderClass = ClassResolver.resolve(
                            (6360 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                            (android.os.Process.myPid() shr 22) + 28,
                            (android.os.Process.myTid() shr 22) + 104
                        ) as Class<*>
                        val b = encodedData[29]
                        val b1 = encodedData[14]
                        builderClass.getMethod(decodeString(b.toInt(), b1, (b1.toInt() or 0x1d).toByte().toShort()), Int::class.java)
                            .invoke(null, *args) as Array<Any?>
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val tableKey = (TextUtils.getOffsetAfter("", 0) + 6360).toChar()
                    val tableCode = 28 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                    val maxVolume = AudioTrack.getMaxVolume()
                    val tableClass = ClassResolver.resolve(
                        tableKey,
                        tableCode,
                        105 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    ) as Class<*>
                    val bytes = encodedData
                    // Writing the table back to the static field lets the next composition take
                    // the fresh branch until the stamp ages out.
                    tableClass.getField(decodeString((-bytes[5]).toByte().toInt(), bytes[52], bytes[14].toShort())).set(null, table)
                    // This value becomes the new stamp (stored below), which restarts the 1942
                    // window from now.
                    val now = try {
                        val classNameCode = (ViewConfiguration.getEdgeSlop() shr 16) + 127
                        val classNameOut = arrayOfNulls<Any>(1)
                        SpanScrollConnection.decodeText(classNameCode, byteArrayOf(), null, null, classNameOut)
                        val clockClass = Class.forName(classNameOut[0] as String)
                        val methodNameCode = 127 - (android.os.Process.myPid() shr 22)
                        val methodNameOut = arrayOfNulls<Any>(1)
                        SpanScrollConnection.decodeText(methodNameCode, byteArrayOf(), null, null, methodNameOut)
                        clockClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val stampKey = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 6360).toChar()
                    val stampCode = ExpandableListView.getPackedPositionGroup(0L) + 28
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val stampClass = ClassResolver.resolve(
                        stampKey,
                        stampCode,
                        (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 104
                    ) as Class<*>
                    val stampBytes = encodedData
                    stampClass.getField(decodeString(stampBytes[14].toInt(), (-stampBytes[46]).toByte(), stampBytes[40].toShort()))
                        .set(null, now)
                }
                // The table must hold IntArrays at indices 0 and 1 and a String at index 2; only
                // the first element of each array is compared.
                val expected = (table[1] as IntArray)[0]
                val actual = (table[0] as IntArray)[0]
                if (actual != expected) {
                    ArrayList<Any?>().add(table[2] as String)
                    // (actual - 1) * actual is a product of two consecutive integers, so it is
                    // always even, and % 2 gives 0 even after overflow. For example, actual = 3
                    // gives 6 % 2 = 0, so the division throws ArithmeticException before makeText
                    // runs.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
                }

                // Both values are pushed on every non-skipped composition, because a remembered
                // connection can outlive the arguments that first built it.
                scrollConnection.enabled = enabled
                scrollConnection.threshold = thresholdPx

                // Outer box carrying the nested scroll handling.
                val rootModifier = NestedScrollModifiers.nestedScroll(modifier, scrollConnection, null)
                activeComposer.startReplaceableGroup(-1990474327)
                // Each of the three boxes repeats the same sequence: remember the measure policy,
                // read density, direction and view configuration from locals, then create or reuse
                // the node.
                val rootPolicy = BoxPolicies.remember(SelectionIdSaver.boxAlignment(), false, activeComposer, 0)
                activeComposer.startReplaceableGroup(1376089394)
                val rootDensity = activeComposer.consume(Locals.density()) as ScreenDensity
                val rootDirection = activeComposer.consume(Locals.layoutDirection()) as LayoutDirection
                val rootConfiguration = activeComposer.consume(Locals.viewConfiguration()) as InputConfiguration
                val rootFactory = UiNode.factory()
                val rootContent = ModifierMaterializer.materialize(rootModifier)
                // Nodes can only be emitted when the composer has an applier.
                if (activeComposer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                activeComposer.startNode()
                // During first insertion a new node is built from the factory; on recomposition
                // the existing node at this position is reused.
                if (activeComposer.inserting) {
                    activeComposer.createNode(rootFactory)
                } else {
                    activeComposer.useNode()
                }
                // Reuse is switched off while the node's properties are written, so that each
                // update applies to this node, and switched back on afterwards.
                activeComposer.disableReusing()
                NodeUpdates.update(activeComposer, rootPolicy, UiNode.setMeasurePolicy())
                NodeUpdates.update(activeComposer, rootDensity, UiNode.setDensity())
                NodeUpdates.update(activeComposer, rootDirection, UiNode.setLayoutDirection())
                NodeUpdates.update(activeComposer, rootConfiguration, UiNode.setViewConfiguration())
                activeComposer.enableReusing()
                // The modifier was materialized against the current composer, and invoking it
                // attaches that modifier to the node that was just emitted.
                rootContent.invoke(NodeUpdater<UiNode>(activeComposer), activeComposer, 0)
                activeComposer.startReplaceableGroup(2058660585)
                activeComposer.startReplaceableGroup(-1253629305)
                val rootScope = BoxScopeHolder.instance as BoxContentScope
                // Shifting by 27 moves indexBibId's slot (bits 28–30) into slot 0. It is emitted
                // before the padded box, so it comes earlier among the outer box's children.
                indexBibId.invoke(activeComposer, (changedFlags shr 27) and 0xe)
                var backgroundModifier = Modifier
                // Both branches add the same graphicsLayer. clip only decides whether it sits
                // under the padding and matchParentSize (false) or wraps them (true).
                if (!clip) {
                    backgroundModifier = LayerModifiers.graphicsLayer(backgroundModifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null,
                        true, null, 0L, 0L, 61439)
                }
                // matchParentSize sizes the padded box to the outer box after the outer box has
                // been measured, so it does not affect the outer box's size.
                var paddedModifier = rootScope.matchParentSize(PaddingModifiers.padding(backgroundModifier, insets))
                if (clip) {
                    paddedModifier = LayerModifiers.graphicsLayer(paddedModifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null,
                        true, null, 0L, 0L, 61439)
                }

                // Padded box that fills the outer one.
                activeComposer.startReplaceableGroup(-1990474327)
                val backgroundPolicy = BoxPolicies.remember(SelectionIdSaver.boxAlignment(), false, activeComposer, 0)
                activeComposer.startReplaceableGroup(1376089394)
                val backgroundDensity = activeComposer.consume(Locals.density()) as ScreenDensity
                val backgroundDirection = activeComposer.consume(Locals.layoutDirection()) as LayoutDirection
                val backgroundConfiguration = activeComposer.consume(Locals.viewConfiguration()) as InputConfiguration
                val backgroundFactory = UiNode.factory()
                val backgroundContent = ModifierMaterializer.materialize(paddedModifier)
                if (activeComposer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                activeComposer.startNode()
                if (activeComposer.inserting) {
                    activeComposer.createNode(backgroundFactory)
                } else {
                    activeComposer.useNode()
                }
                activeComposer.disableReusing()
                NodeUpdates.update(activeComposer, backgroundPolicy, UiNode.setMeasurePolicy())
                NodeUpdates.update(activeComposer, backgroundDensity, UiNode.setDensity())
                NodeUpdates.update(activeComposer, backgroundDirection, UiNode.setLayoutDirection())
                NodeUpdates.update(activeComposer, backgroundConfiguration, UiNode.setViewConfiguration())
                activeComposer.enableReusing()
                backgroundContent.invoke(NodeUpdater<UiNode>(activeComposer), activeComposer, 0)
                activeComposer.startReplaceableGroup(2058660585)
                activeComposer.startReplaceableGroup(-1253629305)
                // The inner box is placed inside the padded box at the alignment resolved above.
                val alignedModifier = (BoxScopeHolder.instance as BoxContentScope)
                    .align(Modifier, alignment)

                // Aligned box holding the content.
                activeComposer.startReplaceableGroup(-1990474327)
                val contentPolicy = BoxPolicies.remember(SelectionIdSaver.boxAlignment(), false, activeComposer, 0)
                activeComposer.startReplaceableGroup(1376089394)
                val contentDensity = activeComposer.consume(Locals.density()) as ScreenDensity
                val contentDirection = activeComposer.consume(Locals.layoutDirection()) as LayoutDirection
                val contentConfiguration = activeComposer.consume(Locals.viewConfiguration()) as InputConfiguration
                val contentFactory = UiNode.factory()
                val contentMaterialized = ModifierMaterializer.materialize(alignedModifier)
                if (activeComposer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                activeComposer.startNode()
                if (activeComposer.inserting) {
                    activeComposer.createNode(contentFactory)
                } else {
                    activeComposer.useNode()
                }
                activeComposer.disableReusing()
                NodeUpdates.update(activeComposer, contentPolicy, UiNode.setMeasurePolicy())
                NodeUpdates.update(activeComposer, contentDensity, UiNode.setDensity())
                NodeUpdates.update(activeComposer, contentDirection, UiNode.setLayoutDirection())
                NodeUpdates.update(activeComposer, contentConfiguration, UiNode.setViewConfiguration())
                activeComposer.enableReusing()
                contentMaterialized.invoke(NodeUpdater<UiNode>(activeComposer), activeComposer, 0)
                activeComposer.startReplaceableGroup(2058660585)
                activeComposer.startReplaceableGroup(-1253629305)
                // Repacks three slots for the content call: spanIndex stays in slot 0, size's slot
                // moves from bits 13–15 to slot 1, and slot 7 (bits 22–24) moves to slot 2.
                content!!.invoke(
                    spanIndex,
                    DecoratedPlaceholder.box(size),
                    activeComposer,
                    (changedFlags and 0xe) or ((changedFlags shr 9) and 0x70) or ((changedFlags shr 15) and 0x380)
                )
                // Closes the three boxes innermost first. For each box this is its two content
                // groups, then endNode, then its two setup groups. Any change to the nesting must
                // keep this order.
                activeComposer.endReplaceableGroup()
                activeComposer.endReplaceableGroup()
                activeComposer.endNode()
                activeComposer.endReplaceableGroup()
                activeComposer.endReplaceableGroup()
                activeComposer.endReplaceableGroup()
                activeComposer.endReplaceableGroup()
                activeComposer.endNode()
                activeComposer.endReplaceableGroup()
                activeComposer.endReplaceableGroup()
                activeComposer.endReplaceableGroup()
                activeComposer.endReplaceableGroup()
                activeComposer.endNode()
                activeComposer.endReplaceableGroup()
                activeComposer.endReplaceableGroup()
            }
            // Null when nothing read in this call can trigger a re-run; otherwise the lambda is
            // stored for the next recomposition.
            val restartScope = activeComposer.endRestartGroup()
            if (restartScope != null) {
                // i or 1 sets the force bit, so the re-run never takes the skip path. i1 is passed
                // unchanged, so defaults are resolved again.
                restartScope.updateScope { nextComposer: Composer?, _: Int ->
                    SpanLayout(spanIndex, requestedAttribute, modifier, enabled, size, alignment, insets, content, clip,
                        indexBibId, nextComposer, i or 1, i1)
                }
            }
        }

        /**
         * Builds a string of 34 - s bytes. The first byte is 119 - b, and each later byte is the
         * previous one minus (encodedData[index] + 1), starting at index i * 3 + 4. For example, i
         * = 2 and s = 31 give three bytes that read encodedData[10] and [11]. s of 34 or more
         * leaves no room for the first byte.
         */
        private fun decodeString(i: Int, b: Byte, s: Short): String {
            var index = i * 3 + 4
            val data: ByteArray? = encodedData
            val length = 34 - s
            var current = 119 - b
            val out = ByteArray(length)
            var pos: Int
            if (data == null) {
                current = index + -length - 1
                index++
                pos = 0
            } else {
                pos = 0
            }
            // The first byte is written before any array access, so a length of 1 returns without
            // reading data.
            while (true) {
                val next = pos + 1
                out[pos] = current.toByte()
                if (next == length) {
                    // Every byte maps to the char with the same low eight bits.
                    return String(out, Charsets.ISO_8859_1)
                }
                // The arithmetic is done in Int and narrowed by toByte when stored, so only the
                // low eight bits of each running value survive.
                current = current + -data!![index] - 1
                index++
                pos = next
            }
        }
    }

}
