package o

/** Another name callers use for [o.ViewEventMapper] (the notes requests go through the API client). */
typealias NotesRepository = o.ViewEventMapper
