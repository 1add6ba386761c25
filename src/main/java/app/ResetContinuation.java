/*
 * Stateless singleton continuation that ignores the finished task and returns the result of
 * ResetHelper.reset().
 */
package app;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class ResetContinuation implements Continuation {
  static final Continuation INSTANCE = new ResetContinuation();

  private ResetContinuation() {
  }

  @Override
  public Object then(Task task) throws Exception {
    return ResetHelper.reset();
  }
}
