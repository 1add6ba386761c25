/*
 * Single-method function from input to result whose read may throw the declared exception type.
 */
package o;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
   TResult read(TInput input) throws TException;
}
