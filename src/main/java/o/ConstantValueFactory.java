package o;

/**
 * A factory that always returns the same value.
 */
public final class ConstantValueFactory implements com.google.firebase.components.ComponentFactory<Object> {

    private Object value;

    /**
     * @param value The object that will be returned by the factory.
     */
    public ConstantValueFactory(Object value) {
        this.value = value;
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer providerContext) {
        // Returns the same instance every time, including null, and ignores providerContext.
        return this.value;
    }

}
