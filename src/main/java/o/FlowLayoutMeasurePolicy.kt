/*
 * Sizes a flow layout purely from the incoming constraints and leaves placing the children to
 * FlowLayoutPlacementBlock. Its four Int-returning overrides hold no logic and forward to helpers
 * in `ModalBottomSheetKt$ModalBottomSheetLayout$1$1$1$1`, passing this object along.
 */
package o

import kotlin.collections.emptyMap

/** Measure policy of [PrepackagedDatabaseFactory.FlowLayout]: takes the size given by the constraints. */
object FlowLayoutMeasurePolicy : `ModalBottomSheetKt$ModalBottomSheetLayout$1$2$1` {
    /**
     * The measurables never affect width or height. They reach only the placement block, together
     * with the same constraints. The empty map means no extra values are reported.
     */
    override fun AudioAttributesCompatParcelizer(
        scope: `ModalBottomSheetKt$ModalBottomSheetLayout$1$4$2`,
        measurables: List<`ModalBottomSheetKt$ModalBottomSheetLayout$1`>,
        constraints: Long
    ): `ModalBottomSheetKt$ModalBottomSheetLayout$1$3$1` {
        val width = `DrawModifierKt$drawBehind$$inlined$debugInspectorInfo$1`.AudioAttributesImplBaseParcelizer(constraints)
        val height = `DrawModifierKt$drawBehind$$inlined$debugInspectorInfo$1`.`MediaBrowserCompat$ItemReceiver`(constraints)
        return scope.read(
            width,
            height,
            emptyMap(),
            FlowLayoutPlacementBlock(measurables, constraints)
        )
    }

    /**
     * Override and helper names do not match one to one (IconCompatParcelizer calls
     * RemoteActionCompatParcelizer, write calls IconCompatParcelizer, and so on), so keep this
     * pairing when editing.
     */
    override fun IconCompatParcelizer(scope: `FloatingActionButtonKt$FloatingActionButton$3`, list: List<*>, i: Int): Int =
        `ModalBottomSheetKt$ModalBottomSheetLayout$1$1$1$1`.RemoteActionCompatParcelizer(this, scope, list, i)

    override fun write(scope: `FloatingActionButtonKt$FloatingActionButton$3`, list: List<*>, i: Int): Int =
        `ModalBottomSheetKt$ModalBottomSheetLayout$1$1$1$1`.IconCompatParcelizer(this, scope, list, i)

    override fun RemoteActionCompatParcelizer(scope: `FloatingActionButtonKt$FloatingActionButton$3`, list: List<*>, i: Int): Int =
        `ModalBottomSheetKt$ModalBottomSheetLayout$1$1$1$1`.read(this, scope, list, i)

    override fun AudioAttributesCompatParcelizer(scope: `FloatingActionButtonKt$FloatingActionButton$3`, list: List<*>, i: Int): Int =
        `ModalBottomSheetKt$ModalBottomSheetLayout$1$1$1$1`.write(this, scope, list, i)
}
