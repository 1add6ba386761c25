/*
 * Base class that stores an id string; identifier() is open, so a subclass can report another
 * value.
 */
package app

/**
 * A model that carries a stable id; subclasses report it through [identifier], which equality
 * and list diffing compare.
 */
abstract class IdentifiedEntity(private val entityId: String) {
    open fun identifier(): String = entityId
}
