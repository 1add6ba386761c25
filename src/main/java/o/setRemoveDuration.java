/*
 * Orders getPaddingStart.Entry objects by comparing their keys with the keys' own compareTo, so
 * entries sort in ascending key order.
 */
package o;

import java.util.Comparator;

public final class setRemoveDuration implements Comparator<getPaddingStart.Entry> {
    @Override
    public final int compare(getPaddingStart.Entry first, getPaddingStart.Entry second) {
        return first.getKey().compareTo(second.getKey());
    }
}
