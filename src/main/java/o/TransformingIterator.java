/*
 * Wraps an iterator and maps each element through transform as it is returned; hasNext and remove
 * pass straight through to the wrapped iterator.
 */
package o;

import java.util.Iterator;

public abstract class TransformingIterator<F, T> implements Iterator<T> {
    private Iterator<? extends F> previous;

    public TransformingIterator(Iterator<? extends F> it) {
        this.previous = (Iterator) it;
    }

    protected abstract T transform(F f);

    @Override
    public final T next() {
        // The source advances before transform runs, so an exception from transform still consumes
        // that element.
        return transform(this.previous.next());
    }

    @Override
    public final boolean hasNext() {
        return this.previous.hasNext();
    }

    @Override
    public final void remove() {
        this.previous.remove();
    }
}
