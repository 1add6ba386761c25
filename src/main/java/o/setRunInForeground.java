/*
 * Mutable holder of two public int fields and two public char fields, with no behavior of its own.
 */
package o;

public final class setRunInForeground {
    public int AudioAttributesCompatParcelizer;
    public char IconCompatParcelizer;
    public int RemoteActionCompatParcelizer;
    public char read;
}
