/*
 * StreamState holding one float in value; get and set act only on index 0, where other indices
 * read as 0 and writes to them are dropped, and newVector gives a fresh zeroed instance.
 */
package o

// Vector with a single float component
class SingleFloatVector(initVal:Float) : StreamState(){
    @JvmField
    var value = initVal

    // Number of components
    private val size: Int = 1

    override fun get(index: Int): Float {
        return if (index == 0) value else 0f
    }

    override fun getSize(): Int {
        return size
    }

    override fun reset() {
        value = 0f
    }

    override fun set(index: Int, newValue: Float) {
        if (index == 0) value = newValue
    }

    override fun newVector(): SingleFloatVector {
        return SingleFloatVector(0f)
    }

    /**
     * Equality and hash use value alone.
     */
    override fun equals(other: Any?): Boolean {
        return other is SingleFloatVector && other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "AnimationVector1D: value = $value"
    }

}
