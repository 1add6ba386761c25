/*
 * Mutable holder that groups five int counts and two char symbols as public fields.
 */
package o;

public final class CounterValues {
    public int secondCount;
    public int firstCount;
    public char secondSymbol;
    public char firstSymbol;
    public int thirdCount;
    public int fourthCount;
    public int fifthCount;
}
