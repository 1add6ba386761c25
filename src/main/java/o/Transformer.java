package o;

/**
 * Represents a function with one argument.
 *
 * @param <T> the input type
 * @param <U> the output type
 */
public interface Transformer<T, U> {

    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    U apply(T t);
}
