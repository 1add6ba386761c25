/*
 * Factory that ignores its request and returns ResultValue.DEFAULT.
 */
package o;

public final class ConstantResultFactory implements ResultValue.Factory {
    @Override
    public final ResultValue create(ResultRequest request) {
        return ResultValue.DEFAULT;
    }
}
