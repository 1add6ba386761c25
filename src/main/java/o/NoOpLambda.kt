package o

// Default callback that ignores its argument.
object NoOpLambda : (`ComposerImpl$deactivateToEndGroup$2`) -> Unit {

    /**
     * Used as the default onTextLayout, so the field can always invoke a callback without a null
     * check.
     */
    override fun invoke(value: `ComposerImpl$deactivateToEndGroup$2`) {
    }
}
