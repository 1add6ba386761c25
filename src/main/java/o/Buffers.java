/*
 * Holds buffers created with sizes 1024 and 8192, plus a label that starts as null.
 */
package o;

public final class Buffers {
    public final SizedBuffer smallBuffer = new SizedBuffer(1024);
    final SizedBuffer largeBuffer = new SizedBuffer(8192);
    public String label = null;
}
