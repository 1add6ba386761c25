/*
 * Wraps an iterator and yields only the elements the predicate accepts. It looks ahead by one, so
 * hasNext can answer without losing an element.
 */
package common;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/** The items of an iterator that the predicate keeps, in order. */
public class FilteringIterator<T> implements Iterator<T> {
    private final Iterator<? extends T> source;
    private final Predicate<? super T> predicate;
    private boolean hasNext;
    private T next;

    public FilteringIterator(Iterator<? extends T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        // Pulls from the source until a match is buffered; repeated hasNext calls don't advance
        // the source while one is waiting.
        while (!hasNext && source.hasNext()) {
            T candidate = source.next();
            if (predicate.test(candidate)) {
                next = candidate;
                hasNext = true;
            }
        }
        return hasNext;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing the flag makes the next hasNext fetch a fresh match, and nulling the slot drops
        // the reference to the returned item.
        hasNext = false;
        T result = next;
        next = null;
        return result;
    }
}
