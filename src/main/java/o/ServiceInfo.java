package o;

/**
 * Holds no state, so both constructors produce equivalent objects.
 */
public final class ServiceInfo {
    public ServiceInfo() {
    }

    // The arguments are not stored.
    public ServiceInfo(String first, String second, String third, String fourth, boolean flag) {
        this();
    }
}
