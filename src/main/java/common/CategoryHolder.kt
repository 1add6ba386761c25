package common

/**
 * A category of the event list with the header row that stands for it.
 */
class CategoryHolder<C, R>(val category: C, val second: R)
