/*
 * One-shot latch for Rx callbacks: accept stores the Throwable and run signals completion, and
 * either one releases waiting threads; after await, error is set only if accept ran.
 */
package o;

import java.util.concurrent.CountDownLatch;

public final class ErrorLatch
  extends CountDownLatch
  implements io.reactivex.functions.Consumer, io.reactivex.functions.Action
{
  public Throwable error;
  
  public ErrorLatch()
  {
    super(1);
  }
  
  @Override
  public final void accept(Object value)
    throws Exception
  {
    error = ((Throwable)value);
    countDown();
  }
  
  @Override
  public final void run()
  {
    countDown();
  }
}
