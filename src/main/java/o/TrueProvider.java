/*
 * Returns Boolean.TRUE for every input, including null.
 */
package o;

public final class TrueProvider implements ObjectFunction {
    @Override // o.ObjectFunction
    public final Object apply(Object obj) {
        return Boolean.TRUE;
    }
}
