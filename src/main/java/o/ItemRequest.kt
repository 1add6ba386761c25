package o

/** What an ItemClickListener.Responder was asked for; the listener answers it with a WordTask. */
interface ItemRequest

/** coil's image request under the name the item listeners use (WordTask.assoc() gives the same type). */
typealias Assoc = coil.request.ImageRequest
