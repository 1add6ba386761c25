/*
 * One instance for the whole process hands out its live map, so callers read and write suggestions
 * in place.
 */
package shared

import com.prirero.android.models.block.common.HintEditTextBlockCreator

/**
 * The autocomplete suggestions shown under each edit text block, by block id, so they come back
 * when the block's view is made again.
 */
class SuggestionsCache private constructor() {

    /**
     * HashMap accepts a null key, so a block without an id still gets an entry.
     */
    private val suggestions = HashMap<String?, HintEditTextBlockCreator.SuggestionData>()

    fun getSuggestions(): MutableMap<String?, HintEditTextBlockCreator.SuggestionData> = suggestions

    companion object {
        private val instance = SuggestionsCache()

        @JvmStatic
        fun getInstance(): SuggestionsCache = instance
    }
}
