// Stand-in for PSPDFKit's internal listener collection (com.pspdfkit.internal.ve, not on Maven Central): only the
// members this project's files use.
package com.pspdfkit.internal;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners, each held once; iterating sees a snapshot, so a listener may remove itself while told. */
public final class ve<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();

    /** Adds the listener unless it is held already. */
    public void a(T item) {
        ik.a(item, "listener");
        items.addIfAbsent(item);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
