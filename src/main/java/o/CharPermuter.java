/*
 * Splits a char array into two groups by the low bits of rot: characters whose bit equals
 * originalFirst fill slots 0 to 3 in order, the rest fill from slot 4 onward, and once four slots
 * are used further matches join the second group.
 */
package o;

public final class CharPermuter {
    public int firstCount;
    public int index;

    public static char[] permute(long rot, char[] shuffleOrder, int originalFirst) {
        char[] permuted = new char[shuffleOrder.length];
        int firstCount = 0;
        int secondCount = 4;
        for (int i = 0; i < shuffleOrder.length; i++) {
            if ((((rot >>> i) & 1) != originalFirst || firstCount >= 4) && secondCount < permuted.length) {
                permuted[secondCount] = shuffleOrder[i];
                secondCount++;
            } else {
                permuted[firstCount] = shuffleOrder[i];
                firstCount++;
            }
        }
        return permuted;
    }
}
