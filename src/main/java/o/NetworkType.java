/*
 * Holds fourteen power-of-two int constants, 1 through 8192, assigned in a static initializer.
 * Only 4, 8, 16, 512 and 4096 are public final; the other nine are private and not final.
 */
package o;

// Single-bit flag values, each named after its value.
public final class NetworkType {
    public static final int FLAG_4;
    private static int FLAG_32;
    private static int FLAG_2;
    private static int FLAG_64;
    public static final int FLAG_4096;
    private static int FLAG_1;
    private static int FLAG_128;
    private static int FLAG_1024;
    private static int FLAG_8192;
    private static int FLAG_256;
    private static int FLAG_2048;
    public static final int FLAG_512;
    public static final int FLAG_8;
    public static final int FLAG_16;

    static {
        // Each value is a distinct bit, so flags can be ORed into one int and tested with AND,
        // e.g. 4 | 16 = 20 and 20 & 16 = 16.
        FLAG_4 = 4;
        FLAG_32 = 32;
        FLAG_2 = 2;
        FLAG_64 = 64;
        FLAG_4096 = 4096;
        FLAG_1 = 1;
        FLAG_128 = 128;
        FLAG_1024 = 1024;
        FLAG_8192 = 8192;
        FLAG_256 = 256;
        FLAG_2048 = 2048;
        FLAG_512 = 512;
        FLAG_8 = 8;
        FLAG_16 = 16;
    }
}
