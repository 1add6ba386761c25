package o;

/**
 * A box of an MP4 file, named by its four-letter type (Palette is the "trak" box).
 */
public class Box {
    public final String type;

    public Box(String type) {
        this.type = type;
    }
}
