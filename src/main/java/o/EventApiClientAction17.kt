package o

// Serializes the "response" entry to JSON; a list of rows (directly or under "rows") is normalized first
internal fun rowsToJson(response: Map<String, Any>?): String? =
    response?.get("response")?.let {
        // Lists, bare or under "rows", are normalized. Any other value is written unchanged. A
        // missing map or entry yields null.
        EventApiClient.objectMapper().writeValueAsString(
            when (it) {
                is Map<*, *> -> it["rows"].let { rows ->
                    when (rows) {
                        is List<*> -> rows.normalizeRows()
                        else -> it
                    }
                }
                is List<*> -> it.normalizeRows()
                else -> it
            }
        )
    }
