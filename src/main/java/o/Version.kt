package o

import java.math.BigInteger

class Version private constructor(
    val major: Int,
    val minor: Int,
    val patch: Int,
    private val description: String
) : Comparable<Version> {

    // major, minor and patch packed into 32-bit slots so versions compare numerically
    private val packed: BigInteger by lazy {
        (BigInteger.valueOf(major.toLong())).shiftLeft(32).or(BigInteger.valueOf(minor.toLong())).shiftLeft(32)
            .or(BigInteger.valueOf(patch.toLong()))
    }

    /**
     * Packing yields major<<64 | minor<<32 | patch, so 0.1.0 becomes 4294967296 and outranks
     * 0.0.5, which packs to 5.
     */
    override fun compareTo(other: Version) = packed.compareTo(other.packed)

    override fun toString(): String {
        // A blank description adds no suffix, so 0.1.0 with description "rc" prints 0.1.0-rc but
        // with a blank one prints 0.1.0.
        val descSuffix = if (description.isBlank()) "" else "-$description"
        return "$major.$minor.$patch$descSuffix"
    }
    companion object {
        private val ZERO = Version(0, 0, 0, "")

        @JvmStatic
        val CURRENT = Version(0, 1, 0, "")

        private val ONE = Version(1, 0, 0, "")
    }

    override fun equals(other: Any?): Boolean {
        // The description is left out, as in compareTo, so versions that differ only in
        // description are equal.
        if (other !is Version) return false
        return major == other.major
            && minor == other.minor
            && patch == other.patch
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal versions always share a hash
        // code.
        var result = 17
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }
}
