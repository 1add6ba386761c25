/*
 * Single-method callback that takes an FpsRangeSource and an FpsRangeTarget and returns an untyped
 * result.
 */
package o;

public interface FpsRangeHandler {
    Object handle(FpsRangeSource fpsRangeSource, FpsRangeTarget fpsRangeTarget);
}
