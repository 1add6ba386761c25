/*
 * Runs a Runnable repeatedly: each call runs it and then submits this task back to the executor.
 * The task is stopped through Disposable. Two atomic slots hold futures: futureRef is filled from
 * outside by setFuture, and runnerFutureRef holds each resubmitted future. dispose swaps both
 * slots to a shared sentinel and cancels what they held. Any later store that finds the sentinel
 * cancels its future instead. A throw from the runnable is reported to ErrorLogger and ends the
 * resubmission.
 */
package o;

import common.ErrorLogger;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

final class ExecutorTask implements Callable, Disposable {


   public static final int SEED;
   private static byte[] encoded;
   /**
    * Sentinel compared by identity; a slot holding it means the task is disposed, and it is shared
    * by every instance.
    */
   private static FutureTask<Void> disposedTask = new FutureTask(Functions.EMPTY_RUNNABLE, (Object)null);
   /**
    * Future installed by setFuture; isDisposed reads only this slot.
    */
   private AtomicReference<Future<?>> futureRef;
   private ExecutorService executor;
   /**
    * Future from the latest self-submission in execute.
    */
   private AtomicReference<Future<?>> runnerFutureRef;
   /**
    * Thread recorded at the start of each run and cleared when the run ends; comparing it decides
    * whether cancel interrupts.
    */
   private Thread runner;
   private Runnable runnable;

   @Override
   public final Object call() throws Exception {
      return this.execute();
   }

   static {
      byte[] table = new byte[]{82, -64, 75, -67, -16, 5, 2, 15, -7, -4, 34, -18, -8, 15, 6, -1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -36, -18, -8, 15, 6, -1};
      encoded = table;
      SEED = 246;
   }

   ExecutorTask(Runnable runnable, ExecutorService executor) {
      this.runnable = runnable;
      this.futureRef = new AtomicReference();
      this.runnerFutureRef = new AtomicReference();
      this.executor = executor;
   }

   private Void execute() throws Exception {
      try {
         Object[] className = new Object[1];
         // Two strings are decoded from the table, a class name and then a method name. The static
         // no-argument method they name is invoked by reflection, and its result is stored as the
         // runner.
         decryptString((byte)(-encoded[15]), (byte)(-encoded[15]), (byte)(-encoded[15]), className);
         Class ownerClass = Class.forName((String)className[0]);
         Object[] methodName = new Object[1];
         decryptString((byte)(encoded[15] + 1), (byte)(encoded[15] + 1), (byte)(encoded[15] + 1), methodName);
         this.runner = (Thread)ownerClass.getMethod((String)methodName[0], (Class[])null).invoke((Object)null, (Object[])null);
      } catch (Throwable e) {
         // Reflection wraps failures of the invoked method, so the cause is rethrown when present
         // and the original throwable otherwise. The sneakyThrow return type lets each branch end
         // with throw.
         Throwable cause = e.getCause();
         if (cause == null) {
            throw sneakyThrow(e);
         }

         throw sneakyThrow(cause);
      }

      try {
         // The runnable runs first; only a normal return leads to the next submission, and a throw
         // skips straight to the report.
         this.runnable.run();
         Future submitted = this.executor.submit(this);

         while (true) {
            // Retry loop: the new future is stored unless the slot already holds the sentinel. In
            // that case the just-submitted future is cancelled, so a dispose racing with the run
            // leaves no live future behind.
            Future current = (Future)this.runnerFutureRef.get();
            if (current == disposedTask) {
               Thread runnerThread = this.runner;
               boolean interrupt;

               try {
                  Object[] className = new Object[1];
                  decryptString((byte)(-encoded[15]), (byte)(-encoded[15]), (byte)(-encoded[15]), className);
                  Class ownerClass = Class.forName((String)className[0]);
                  Object[] methodName = new Object[1];
                  decryptString((byte)(encoded[15] + 1), (byte)(encoded[15] + 1), (byte)(encoded[15] + 1), methodName);
                  // Interrupt is requested only when the recorded runner differs from the thread
                  // the reflective call returns.
                  if (runnerThread == ownerClass.getMethod((String)methodName[0], (Class[])null).invoke((Object)null, (Object[])null)) {
                     interrupt = false;
                  } else {
                     interrupt = true;
                  }
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause == null) {
                     throw sneakyThrow(e);
                  }

                  throw sneakyThrow(cause);
               }

               submitted.cancel(interrupt);
            } else if (!this.runnerFutureRef.compareAndSet(current, submitted)) {
               continue;
            }

            // Reached once the next future is either stored or cancelled.
            this.runner = null;
            break;
         }

         return null;
      } catch (Throwable e) {
         this.runner = null;
         ErrorLogger.report(e);
         return null;
      }
   }

   @Override
   public final void dispose() {
      // The sentinel is put in place before cancelling, so later setFuture calls see it. A
      // previous value of null (nothing set yet) or the sentinel (already disposed) skips the
      // cancel, so a second dispose cancels nothing.
      Future previous = (Future)this.futureRef.getAndSet(disposedTask);
      if (previous != null && previous != disposedTask) {
         Thread runnerThread = this.runner;
         boolean interrupt;

         try {
            Object[] className = new Object[1];
            decryptString((byte)(-encoded[15]), (byte)(-encoded[15]), (byte)(-encoded[15]), className);
            Class ownerClass = Class.forName((String)className[0]);
            Object[] methodName = new Object[1];
            decryptString((byte)(encoded[15] + 1), (byte)(encoded[15] + 1), (byte)(encoded[15] + 1), methodName);
            if (runnerThread == ownerClass.getMethod((String)methodName[0], (Class[])null).invoke((Object)null, (Object[])null)) {
               interrupt = false;
            } else {
               interrupt = true;
            }
         } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause == null) {
               throw sneakyThrow(e);
            }

            throw sneakyThrow(cause);
         }

         previous.cancel(interrupt);
      }

      // The same swap-then-cancel is done for the resubmitted future, so a pending rerun is
      // stopped as well.
      Future previousRunner = (Future)this.runnerFutureRef.getAndSet(disposedTask);
      if (previousRunner != null && previousRunner != disposedTask) {
         Thread runnerThread = this.runner;
         boolean interrupt;

         try {
            Object[] className = new Object[1];
            decryptString((byte)(-encoded[15]), (byte)(-encoded[15]), (byte)(-encoded[15]), className);
            Class ownerClass = Class.forName((String)className[0]);
            Object[] methodName = new Object[1];
            decryptString((byte)(encoded[15] + 1), (byte)(encoded[15] + 1), (byte)(encoded[15] + 1), methodName);
            if (runnerThread != ownerClass.getMethod((String)methodName[0], (Class[])null).invoke((Object)null, (Object[])null)) {
               interrupt = true;
            } else {
               interrupt = false;
            }
         } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause == null) {
               throw sneakyThrow(e);
            }

            throw sneakyThrow(cause);
         }

         previousRunner.cancel(interrupt);
      }
   }

   @Override
   public final boolean isDisposed() {
      Future current = (Future)this.futureRef.get();
      boolean disposed;
      if (current == disposedTask) {
         disposed = true;
      } else {
         disposed = false;
      }

      return disposed;
   }

   /**
    * Retry loop that installs the given future unless the task is disposed. In that case it
    * cancels the future and returns without storing it.
    */
   final void setFuture(Future<?> future) {
      Future current;
      do {
         current = (Future)this.futureRef.get();
         if (current == disposedTask) {
            Thread runnerThread = this.runner;
            boolean interrupt;

            try {
               Object[] className = new Object[1];
               decryptString((byte)(-encoded[15]), (byte)(-encoded[15]), (byte)(-encoded[15]), className);
               Class ownerClass = Class.forName((String)className[0]);
               Object[] methodName = new Object[1];
               decryptString((byte)(encoded[15] + 1), (byte)(encoded[15] + 1), (byte)(encoded[15] + 1), methodName);
               if (runnerThread != ownerClass.getMethod((String)methodName[0], (Class[])null).invoke((Object)null, (Object[])null)) {
                  interrupt = true;
               } else {
                  interrupt = false;
               }
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw sneakyThrow(cause);
               }

               throw sneakyThrow(e);
            }

            future.cancel(interrupt);
            return;
         }
      } while (!this.futureRef.compareAndSet(current, future));

   }

   // Decodes an entry of the encoded table and stores the resulting string in out[0].
   private static void decryptString(byte offset, short start, byte count, Object[] out) {
      // The first byte is offset*7+99, and the output length is count*3+13, so count 1 gives 16
      // bytes. Reading starts at index start*12+4.
      int value = offset * 7 + 99;
      byte[] data = encoded;
      int index = start * 12 + 4;
      int length = count * 3 + 13;
      byte[] chars = new byte[length];
      int last = length - 1;
      int position;
      if (data == null) {
         value = index - value + 2;
         index++;
         position = 0;
      } else {
         position = 0;
      }

      while (true) {
         chars[position] = (byte)value;
         if (position == last) {
            // This constructor makes each byte one char with a zero high byte.
            out[0] = new String(chars, 0);
            return;
         }

         position++;
         // Each following byte is the previous one minus the next table byte plus 2.
         value = value - data[index] + 2;
         index++;
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
