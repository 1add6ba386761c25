package o

/** An app-wide event by name with its payload (in-app notifications posted by app scripts, block updates). */
data class BusEvent(val name: String, val payload: Map<String, Any?>)
