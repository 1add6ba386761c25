/*
 * Cursor-based list iterator whose position runs from 0 to size and which fetches each element
 * from the subclass's get only when asked. Removal and modification stay unsupported through the
 * unmodifiable base.
 */
package o;

import java.util.NoSuchElementException;
import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;

/**
 * Skeletal {@code ListIterator} over a fixed number of elements that are retrieved by position.
 * Subclasses implement {@link #get(int)}.
 */
@SuppressWarnings({"ConstantValue", "UnusedMethod"})
public abstract class IndexedListIterator<E> extends UnmodifiableListIterator<E> {

    private final int size;
    private int position;


    // Throws IndexOutOfBoundsException unless 0 <= position <= size; a position equal to size
    // starts the cursor past the last element.
    public IndexedListIterator(int size, int position) {
        Preconditions.checkPositionIndex(position, size);
        this.size = size;
        this.position = position;
    }


    protected abstract E get(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            // Reads at the cursor and then advances it, so with size 3 and position 0, successive
            // calls yield get(0), get(1) and get(2).
            return get(position++);
        }
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            // Moves back before reading, so calling previous right after next returns the same
            // element again.
            return get(--position);
        }
    }

    @Override
    public final int previousIndex() {
        return position - 1;
    }
}
