/*
 * Wraps one nullable url; equality, hash and string form depend on it alone, and a null url hashes
 * to 0.
 */
package o

class TranslationUiState(
    val url: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TranslationUiState) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TranslationUiState(url=$url)"
    }
}
