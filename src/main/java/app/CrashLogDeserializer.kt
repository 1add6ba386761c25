package app

/** The callback Injection keeps for crash logs: the plain callback interface [o.Callback]. */
typealias CrashLogDeserializer = o.Callback
