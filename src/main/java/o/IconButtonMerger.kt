/*
 * Specializes PropertySemantics to Int, passing the given merge function straight through.
 */
package o

public class IconButtonMerger(
    merger: (Int, Int) -> Int,
) : PropertySemantics<Int>(merger)
