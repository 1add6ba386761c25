/*
 * Suspending item-click callback; its responder supplies the item request and an optional Coil
 * image request.
 */
package o

public interface ItemClickListener {
    suspend fun onItemClick(responder: ItemClickListener.Responder): WordTask

    interface Responder {
        fun request(): ItemRequest
        fun assoc(): coil.request.ImageRequest?
    }
}
