package o

/**
 * Base type of the content elements; it declares no members, sub-interfaces such as IconContent mark the kind.
 */
interface ContentElement
