package o

/**
 * An item of the activation contract's item list, looked up by id.
 */
class ActivationItem(val id: Int)

/**
 * The result of one item lookup: the item, or null when no item has that id.
 */
class ItemResult<T>(val item: T?)
