package o

/**
 * Base of the shared list items; it holds no state, so a stateless item can be a single object.
 */
abstract class BaseItem
