/*
 * Holds a value in a created state that current() reads. The vector is built from the initial
 * state when one is given, otherwise from the source and value. Start and limit default to
 * Long.MIN_VALUE and flag to false.
 */
package o

class ProviderHolder<T, V : ValueVector>(
    val source: ValueSource<T, V>,
    value: T,
    initialState: V? = null,
    start: Long = Long.MIN_VALUE,
    limit: Long = Long.MIN_VALUE, flag: Boolean = false
) : MessageListHolder<T> {

    val delegate = StateFactory.createState(value, null)
    var state: V = initialState?.let { StateFactory.copyVector(it) } ?: StateFactory.createVector(source, value)
    var start: Long = start
    var limit: Long = limit
    var flag: Boolean = flag
    override fun current() = delegate.current()
}
