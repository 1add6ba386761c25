/*
 * Interface fields are static and final, so EMPTY is one zero-length array shared by every
 * implementation.
 */
package o;

public interface DocumentDataProvider {

  /** Empty byte array. */
  byte[] EMPTY = new byte[0];

  String getTitle();

  String getUid();

  long getSize();

  /**
   * Reads size bytes starting at offset.
   */
  byte[] readBytes(long offset, long size);

  void release();
}
