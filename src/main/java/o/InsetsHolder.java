/*
 * Holds left and right insets, set either from raw values that swap sides when isRtl is true or
 * from explicit values.
 */
package o;

public class InsetsHolder {
    public int explicitLeft = 0;
    public int explicitRight = 0;
    public boolean hasRawValues = false;
    public boolean isRtl = false;
    public int left = 0;
    /**
     * Integer.MIN_VALUE marks a side as not given.
     */
    public int rawLeft = Integer.MIN_VALUE;
    public int rawRight = Integer.MIN_VALUE;
    public int right = 0;

    public final void setRaw(int i, int i2) {
        this.rawLeft = i;
        this.rawRight = i2;
        this.hasRawValues = true;
        // In RTL the first argument feeds right and the second feeds left: setRaw(8, 16) gives
        // left 16 and right 8.
        if (this.isRtl) {
            if (i2 != Integer.MIN_VALUE) {
                this.left = i2;
            }
            if (i != Integer.MIN_VALUE) {
                this.right = i;
                return;
            }
            return;
        }
        if (i != Integer.MIN_VALUE) {
            this.left = i;
        }
        if (i2 != Integer.MIN_VALUE) {
            this.right = i2;
        }
    }

    public final void setExplicit(int i, int i2) {
        // Explicit values clear the raw flag, and an unset side keeps its previous left, right and
        // explicit value.
        this.hasRawValues = false;
        if (i != Integer.MIN_VALUE) {
            this.explicitLeft = i;
            this.left = i;
        }
        if (i2 != Integer.MIN_VALUE) {
            this.explicitRight = i2;
            this.right = i2;
        }
    }
}
