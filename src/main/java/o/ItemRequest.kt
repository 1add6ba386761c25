package o

/** What an ItemClickListener.Responder was asked for; the listener answers it with a WordTask. */
interface ItemRequest
