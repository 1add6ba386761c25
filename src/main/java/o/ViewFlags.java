/*
 * Immutable pair of boolean flags fixed at construction, handed out by ViewProvider.flags().
 */
package o;

public final class ViewFlags {
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ViewFlags(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
