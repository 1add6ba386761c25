package common;

/** Tells whether an item is kept. */
@FunctionalInterface
public interface ItemPredicate<T> extends java.util.function.Predicate<T> {
}
