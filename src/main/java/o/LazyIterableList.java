/*
 * Presents an iterator as a list, pulling elements into the cache only as far as an index or an
 * iteration needs them. get, the iterator and size all share the cache and source, so elements
 * consumed by one are visible to the others.
 */
package o;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class LazyIterableList<E> extends AbstractList<E> {
	private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger(LazyIterableList.class.getName());
	List<E> cache;
	Iterator<E> source;

	public LazyIterableList(List<E> list, Iterator<E> it) {
		this.cache = list;
		this.source = it;
	}

	@Override
	public E get(int i) {
		// Pulls one element per recursive call until the index is cached; an index past the end of
		// the source throws NoSuchElementException.
		if (this.cache.size() > i) {
			return this.cache.get(i);
		}
		if (this.source.hasNext()) {
			this.cache.add(this.source.next());
			return get(i);
		}
		throw new NoSuchElementException();
	}

	@Override
	public Iterator<E> iterator() {
		return new Iterator<E>() {
			private int position = 0;

			@Override
			public boolean hasNext() {
				return this.position < LazyIterableList.this.cache.size() || LazyIterableList.this.source.hasNext();
			}

			@Override
			public E next() {
				// Fills the cache up to this iterator's position; if the source runs out first,
				// its next call throws.
				while (this.position >= LazyIterableList.this.cache.size()) {
					LazyIterableList.this.cache.add(LazyIterableList.this.source.next());
				}
				List<E> list = LazyIterableList.this.cache;
				int i = this.position;
				this.position = i + 1;
				return list.get(i);
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}

	@Override
	public int size() {
		LOGGER.fine("potentially expensive size() call");
		LOGGER.fine("blowup running");
		// Drains the whole source, so size returns only once the iterator is exhausted.
		while (this.source.hasNext()) {
			this.cache.add(this.source.next());
		}
		return this.cache.size();
	}
}
