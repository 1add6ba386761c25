package o

/**
 * An identity transform that just returns the resource passed to it.
 *
 */
class IdentityTransform<Z> : Transformer<Z, Z> {

    override fun transform(input: Resource<Z>, options: TransformOptions): Resource<Z> {
        return input
    }

    companion object {
        private val INSTANCE: Transformer<*, *> = IdentityTransform<Any>()

        @JvmStatic
        fun <Z> instance(): Transformer<Z, Z> {
            // One shared instance serves every Z. The cast holds because transform returns its
            // input untouched.
            @Suppress("UNCHECKED_CAST")
            return INSTANCE as Transformer<Z, Z>
        }
    }
}
