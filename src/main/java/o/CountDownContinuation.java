package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class CountDownContinuation implements Continuation {
    private CountDownLatch latch;

    public CountDownContinuation(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final Object then(Task task) throws Exception {
        // Releases the thread waiting on the task, whatever its outcome.
        this.latch.countDown();
        return null;
    }
}
