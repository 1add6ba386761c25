/*
 * Sets out what a resolver provides: reading longs, colours and text styles from JSON nodes with
 * contrast-mode help, plus session id, start time, timeout and an enabled flag.
 */
package o

import androidx.compose.ui.graphics.Color
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

interface ThemeColorResolver {

    fun sessionId(): Long

    fun createColorStyle(key: String, node: JsonNode, contrastModeColorHelper: ContrastModeColor): androidx.compose.ui.text.TextStyle

    fun timeoutMillis(): Long

    fun resolveLong(node: JsonNode, path: String, contrastModeColorHelper: ContrastModeColor): Long

    fun startTime(): Long

    /**
     * byText defaults to false, so callers may leave it out.
     */
    fun colorOrContrastModeColor(color: Long, contrastModeColorHelper: ContrastModeColor, byText: Boolean = false): Long

    fun readLong(key: String, node: JsonNode): Long

    fun readColor(node: JsonNode, key: String): Color

    fun isEnabled(): Boolean
}
