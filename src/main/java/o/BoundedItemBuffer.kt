/*
 * Keeps only the newest limit deliveries in a deque, evicting the oldest as new ones arrive.
 */
package o

import java.util.ArrayDeque

class BoundedItemBuffer<T>(private val limit: Int): ItemBuffer<T> {
    /**
     * The initial capacity is capped at 10, and the deque grows past that when limit is larger.
     */
    private val deque: ArrayDeque<MessageHub.Message.Delivery.Value<T>> = ArrayDeque(limit.coerceAtMost(10))

    override fun items(): Collection<MessageHub.Message.Delivery.Value<T>> = deque

    override fun add(item: MessageHub.Message.Delivery.Value<T>) {
        deque.offerLast(item)
        // Trims from the front, so with limit 3 a fourth add drops the first item.
        while (deque.size > limit) deque.pollFirst()
    }

    override fun isEmpty(): Boolean = items().isEmpty()
}
