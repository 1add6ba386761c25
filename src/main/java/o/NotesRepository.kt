package o

/** Another name callers use for [o.EventApiClient] (the notes requests go through the API client). */
typealias NotesRepository = o.EventApiClient
