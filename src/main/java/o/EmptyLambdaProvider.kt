package o

/**
 * Default factory for [emptyChildren]: no state is provided.
 */
object EmptyLambdaProvider : () -> CursorHandleState? {
    /**
     * Always returns null, so one shared instance holds no state.
     */
    override fun invoke(): CursorHandleState? = null
}
