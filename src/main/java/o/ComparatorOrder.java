/*
 * Comparator base with static factories. naturalOrder hands out one shared instance, from adapts
 * any comparator, and reverse wraps the current ordering instead of copying it.
 */
package o;

import com.google.common.collect.ComparatorOrdering;
import com.google.common.collect.NaturalOrdering;
import com.google.common.collect.ReverseOrdering;

import java.util.Comparator;

public abstract class ComparatorOrder<T> implements Comparator<T>
{
    public static <C extends Comparable> ComparatorOrder<C> naturalOrder() {
        return (ComparatorOrder<C>) (ComparatorOrder) NaturalOrdering.INSTANCE;
    }

    public static <T> ComparatorOrder<T> from(final Comparator<T> comparator) {
        // A comparator that is already a ComparatorOrder is returned as is, so repeated calls
        // never stack wrappers.
        return (comparator instanceof ComparatorOrder) ? ((ComparatorOrder)comparator) : new ComparatorOrdering<T>(comparator);
    }

    public <S extends T> ComparatorOrder<S> reverse() {
        return new ReverseOrdering<S>(this);
    }

    @Override
    public abstract int compare(final T p0, final T p1);
}
