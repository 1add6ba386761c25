package o;

import java.util.concurrent.CountDownLatch;

public final class ErrorLatch
  extends CountDownLatch
  implements ThrowingConsumer, ThrowingAction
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
