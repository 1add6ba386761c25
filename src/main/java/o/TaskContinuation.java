/*
 * Continuation that, once a Task completes, wraps it with the RequestSource in a TaskRequest and
 * submits that under the stored name, returning submit's result.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class TaskContinuation implements Continuation {
   private final String name;
   private final RequestSource source;

   @Override
   public final Object then(Task task) {
      RequestSource source = this.source;
      String name = this.name;
      return source.requests.submit(name, new TaskRequest(source, task));
   }

   TaskContinuation(RequestSource source, String name) {
      this.source = source;
      this.name = name;
   }
}
