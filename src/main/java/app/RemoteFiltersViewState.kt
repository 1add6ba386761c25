package app

data class RemoteFiltersViewState(
    val loading: Boolean = false,
    val error: String = "",
    val filters: Map<String, List<String>> = mapOf(),
    val selectedFilters: Map<String, List<String>> = mapOf(),
    val expandAll: Boolean = false
) {
    companion object {
        /**
         * Copies the state with the given selected filters (keeping the current ones when null)
         * and with expandAll reset.
         */
        fun withSelectedFilters(
            context: RemoteFiltersViewState,
            selectedFilters: Map<String, List<String>>?
        ): RemoteFiltersViewState = with(context) {
            // expandAll is not passed, so it falls back to its default of false even when it was
            // true before.
            RemoteFiltersViewState(loading, error, filters, selectedFilters ?: context.selectedFilters)
        }
    }
}
