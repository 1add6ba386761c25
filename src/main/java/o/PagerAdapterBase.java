/*
 * Reports as its count the number of PageEntries values.
 */
package o;

public abstract class PagerAdapterBase extends CountProvider {
    @Override
    public final int getCount() {
        return PageEntries.VALUES.length;
    }
}
