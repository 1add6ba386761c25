package o;

/**
 * A callback that receives an exception.
 */
public interface ExceptionCallback {
  /**
   * Called with the exception that made the operation fail; nothing is returned.
   */
  void onFailure(Exception e);
}
