package o

/**
 * The remote filters of one list: each filter key with the options chosen (or offered) under it.
 */
data class FilterSet(val filters: Map<String, List<String>>)
