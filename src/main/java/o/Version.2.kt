/*
 * Holds a major.minor.patch version that sorts numerically, plus one process-wide boolean switch.
 * Version.parse strips comparison signs, splits on dots and falls back to 0.0.0 on any failure, so
 * callers never handle an exception. GlobalFlag wraps one AtomicBoolean that Java and Kotlin
 * callers read and write through static methods.
 */
package o

import common.ErrorLogger as ErrorReporter
import java.util.concurrent.atomic.AtomicBoolean

class Version : Comparable<Version> {
    private val major: Int
    private val minor: Int
    private val patch: Int

    /**
     * Two versions are equal exactly when all three parts match, which agrees with compareTo
     * returning 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        return patch == other.patch
    }

    /**
     * Combines the parts with the usual multiplier of 31, so equal versions hash alike. For 1.2.3
     * this gives (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String {
        return "Version(major=$major, minor=$minor, patch=$patch)"
    }

    companion object {
        /**
         * Signs '=', '>' and '<' are removed anywhere in the string, so ">=1.2.3" parses as 1.2.3.
         * Null, empty, non-numeric or not exactly three-part input yields 0.0.0.
         */
        fun parse(version: String?): Version {
            if (version.isNullOrEmpty()) return ZERO
            val versionWithoutSign = version.replace("=", "").replace(">", "").replace("<", "")
            return try {
                // Spaces are not stripped, so "1.2.3 " splits into three parts but parseInt fails
                // on "3 ", and the catch turns it into 0.0.0.
                val splitVersion = versionWithoutSign.split(".")
                // Only interested on versioning that consists of three parts. Major, Minor and Patch
                if (splitVersion.size == 3) {
                    Version(Integer.parseInt(splitVersion[0]), Integer.parseInt(splitVersion[1]), Integer.parseInt(splitVersion[2]))
                } else {
                    throw IllegalArgumentException("Version should have major, minor and patch")
                }
            } catch (e: Exception) {
                // Parse failures are reported rather than thrown, so callers always get a Version.
                ErrorReporter.report(e, "Impossible to parse $version")
                ZERO
            }
        }

        /**
         * One shared fallback is returned for every unparsable input, so all failed parses compare
         * equal to each other.
         */
        private val ZERO = Version(0, 0, 0)

    }

    constructor(major: Int, minor: Int, patch: Int) {
        this.major = major
        this.minor = minor
        this.patch = patch
    }

    /**
     * Compares field by field, so 1.10.0 sorts after 1.9.5 (10 - 9 = 1), unlike a string
     * comparison.
     */
    override fun compareTo(other: Version): Int {
        // The first part that differs decides the order: 2.0.0 against 1.9.9 gives 2 - 1 = 1, and
        // minor and patch are never compared.
        if (major != other.major) return major - other.major
        if (minor != other.minor) return minor - other.minor
        return patch - other.patch
    }
}

/**
 * A single process-wide boolean that Java and Kotlin callers read and set through static methods.
 */
object GlobalFlag {
    /**
     * AtomicBoolean makes reads and writes visible across threads; the flag starts false.
     */
    private val value = AtomicBoolean(false)

    @JvmStatic
    fun flag(): Boolean {
        return value.get()
    }

    @JvmStatic
    fun setFlag(flag: Boolean) {
        value.set(flag)
    }
}
