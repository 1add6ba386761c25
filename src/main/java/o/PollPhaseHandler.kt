package o

class PollPhaseHandler(
    private val density: AutofillType,
    private val sink: ValueState<DpValue>,
) : kotlin.jvm.functions.Function1<InputPhase, kotlin.Unit> {
    /**
     * The measured pixel height is converted to dp with the current density before it is stored,
     * so readers get density-independent sizes.
     */
    override fun invoke(coordinates: InputPhase) {
        sink.setValue(
            DpValue.box(
                density.toDp(
                    IntSizes.height(coordinates.size())
                )
            )
        )
    }
}
