/*
 * Base for wrappers whose string form is taken from the delegate object.
 */
package common;

public abstract class DelegatingObject {
    protected DelegatingObject() { }

    protected abstract Object delegate();

    @Override
    public String toString() {
        return delegate().toString();
    }
}
