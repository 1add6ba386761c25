/*
 * Static helpers for sorted arrays: binary searches over an array's first size entries, a
 * null-tolerant equality test, and capacity rounding up to a power-of-two byte block minus 12.
 */
package o;

public final class ArrayUtils
{
  static final int[] EMPTY_INTS = new int[0];
  static final Object[] EMPTY_OBJECTS = new Object[0];
  
  static int binarySearchInts(int[] array, int size, int value)
  {
    int i = 0;
    size--;
    while (i <= size)
    {
      // The unsigned shift keeps the midpoint correct even if the sum overflows; the first size
      // entries must be sorted ascending.
      int m = i + size >>> 1;
      int n = array[m];
      if (n < value)
      {
        i = m + 1;
      }
      else if (n > value)
      {
        size = m - 1;
      }
      else
      {
        size = m;
        return size;
      }
    }
    // A miss returns the complement of the insertion point: searching 5 in {1,3,7} ends at i=2,
    // returning -3.
    size = i ^ 0xFFFFFFFF;
    return size;
  }
  
  public static int binarySearchLongs(long[] array, int size, long value)
  {
    int i = 0;
    size--;
    while (i <= size)
    {
      int j = i + size >>> 1;
      long l = array[j];
      if (l < value) {
        i = j + 1;
      } else if (l > value) {
        size = j - 1;
      } else {
        return j;
      }
    }
    size = i ^ 0xFFFFFFFF;
    return size;
  }
  
  public static boolean equal(Object first, Object second)
  {
    return first == second || first != null && first.equals(second);
  }
  
  public static int idealIntArraySize(int size)
  {
    size <<= 2;
    for (int i = 4; i < 32; i++)
    {
      // Six ints need 24 bytes; 52 (2^6-12) is the first block that fits, so 13 is returned.
      int j = (1 << i) - 12;
      if (size <= j)
      {
        size = j;
        break;
      }
    }
    return size / 4;
  }
  
  public static int idealLongArraySize(int size)
  {
    size <<= 3;
    for (int i = 4; i < 32; i++)
    {
      int j = (1 << i) - 12;
      if (size <= j)
      {
        size = j;
        break;
      }
    }
    return size / 8;
  }
}
