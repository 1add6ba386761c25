package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * A Jackson [TypeReference] for `Any` (i.e. `Object`).
 */
class ObjectTypeReference : TypeReference<Any>()
