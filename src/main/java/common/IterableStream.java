/*
 * Holds an iterator and an arbitrary params object, and drains the iterator into a list on demand.
 * Both fields are public and final, so everyone holding the stream shares the same iterator.
 */
package common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A one-pass stream over an iterator; params are what the stream was made with, passed along. */
public class IterableStream<T> {
    /**
     * Not read here; of() leaves it null.
     */
    public final Object params;
    public final Iterator<T> iterator;

    @SuppressWarnings("unchecked")
    public IterableStream(Object params, Iterator<? extends T> iterator) {
        this.params = params;
        // The unchecked cast only drops the wildcard; items read from the iterator are still some
        // subtype of T.
        this.iterator = (Iterator<T>) iterator;
    }

    public static <T> IterableStream<T> of(Iterable<? extends T> items) {
        return new IterableStream<T>(null, items.iterator());
    }

    /**
     * Drains whatever is left of the shared iterator: a second call, or one made after another
     * reader advanced it, gets only the rest, and an exhausted iterator gives an empty list.
     */
    public List<T> toList() {
        List<T> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
