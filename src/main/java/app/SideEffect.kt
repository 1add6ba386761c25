/*
 * Base class for one-off UI effects.
 */
package app

import java.util.UUID

abstract class SideEffect private constructor(id: String) {
	/**
	 * Each instance gets a fresh random UUID string as its id.
	 */
	constructor() : this(UUID.randomUUID().toString())
}
