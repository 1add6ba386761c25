package o;

/**
 * The host a ResourceDrawer draws for, set after the drawer is made.
 */
public interface DrawingHost {
}
