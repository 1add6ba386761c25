/*
 * SizeSpec with fixed constructor arguments; resolveValue gives 156 for indices up to 8 and 155
 * above, and the default value is 10.
 */
package o;

final class FixedSizeSpec
  extends SizeSpec
{
  FixedSizeSpec()
  {
    super(false, 1558, 620, 22, 22, 36, -1, 62);
  }
  
  @Override
  public final int resolveValue(int index)
  {
    if (index <= 8) {
      index = 156;
    } else {
      index = 155;
    }
    return index;
  }
  
  @Override
  public final int getDefaultValue()
  {
    return 10;
  }
}
