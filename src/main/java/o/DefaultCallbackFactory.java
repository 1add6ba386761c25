/*
 * Singleton factory whose create ignores its arguments and returns DefaultCallbacks.create().
 */
package o;

public final class DefaultCallbackFactory implements InstanceFactory {
    public static final DefaultCallbackFactory INSTANCE = new DefaultCallbackFactory();

    private DefaultCallbackFactory() {
    }

    @Override
    public final Object create(CreationArgs creationArgs) {
        return DefaultCallbacks.create();
    }
}
