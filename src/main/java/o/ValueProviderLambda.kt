package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ValueProviderLambda(
    private val first: FlagHolder,
    private val second: FlagHolder,
    private val requester: BringIntoViewRequesterHolder,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Reads the latest saver and value at call time, so a save always uses current state.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        (first.current() as ValueSaver<Any?, Any>).save(
            PinnableParentRead(requester),
            second.current(),
        )
}
