/*
 * Immutable pair of a numeric UI error code and an i18n key string.
 */
package o

data class TPLError(
    val uiErrorCode: Int,
    val i18nKey: String
)
