/*
 * Passes the fixed string "trak" to the Box constructor and adds nothing else.
 */
package o;

public final class Palette extends Box {
    public Palette() {
        super("trak");
    }
}
