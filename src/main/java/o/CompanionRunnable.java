/*
 * Runnable that, whenever run, hands a new CompanionTask built from the stored companion to that
 * companion's dispatcher.
 */
package o;

public final class CompanionRunnable implements Runnable {
   private EventCompanion companion;

   @Override
    public final void run() {
      EventCompanion companion = this.companion;
      companion.dispatcher.dispatch(new CompanionTask(companion));
   }

   public CompanionRunnable(EventCompanion companion) {
      this.companion = companion;
   }
}
