package o

/** What a JsonParser is given besides the JSON object it reads. */
interface ParseContext

/** The value a JsonParser builds from one JSON object. */
interface ParsedValue
