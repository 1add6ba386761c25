package o

/**
 * Placement callback that places nothing; used where a layout has no children.
 */
object NoOpStateLambda : (PlacedWord) -> Unit {
    override fun invoke(word: PlacedWord) {
    }
}
