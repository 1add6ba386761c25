package o

/**
 * Builds a size value from two float states each time it is invoked, so it reflects their current
 * values.
 */
class PollSizeLambda(
    private val widthState: `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`<Float>,
    private val heightState: `LazyItemScopeImpl$fillParentMaxHeight$$inlined$debugInspectorInfo$1`<Float>
) : () -> `ComposableSingletons$BasicTextFieldKt$lambda_2$1` {
    /**
     * Each state must hold a Number; anything else throws ClassCastException.
     */
    override fun invoke(): `ComposableSingletons$BasicTextFieldKt$lambda_2$1` =
        `ComposableSingletons$BasicTextFieldKt$lambda_2$1`(
            (widthState.write() as Number).toFloat(),
            (heightState.write() as Number).toFloat()
        )

}
