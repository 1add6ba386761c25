/*
 * Immutable word cloud settings and entries, with value equality and copy() from data class.
 */
package app

import com.prirero.android.ui.livestream.model.WordCloudEntry

public data class WordCloudState(
    public val allowMultipleWords: Boolean,
    public val maxChars: Int,
    public val words: List<WordCloudEntry>,
    public val colors: List<String>,
)
