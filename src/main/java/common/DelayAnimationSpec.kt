/*
 * Creates delay animations: both factory methods ignore the converter and return a
 * DelayedVectorAnimation built from the stored delay, which defaults to 0, and equality and
 * hashing depend on that delay alone.
 */
package common

public class DelayAnimationSpec<T>(private val delay: Int = 0) :
    TimedAnimationSpec<T> {

    override fun <V : VectorValue> createAnimation(source: VectorConverter<T, V>): VectorAnimation<V> {
        return DelayedVectorAnimation<V>(delay)
    }

    override fun <V : VectorValue> createTimedAnimation(
        source: VectorConverter<T, V>
    ): TimedVectorAnimation<V> {
        return DelayedVectorAnimation<V>(delay)
    }

    override fun equals(other: Any?): Boolean = other is DelayAnimationSpec<*> && other.delay == delay

    override fun hashCode(): Int = delay
}
