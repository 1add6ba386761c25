package o;

/**
 * The resource a ResourceDrawer draws.
 */
public interface ResourceSpec {
}
