/*
 * Wraps a single Detachable in a final, publicly readable field.
 */
package o;

public class DetachedHolder
{
    public final Detachable detached;
    
    public DetachedHolder(final Detachable detached) {
        this.detached = detached;
    }
}
