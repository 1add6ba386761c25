/*
 * Immutable value holding a recording's elapsed duration in nanoseconds, its bytes recorded and
 * its audio statistics, with value-based equals, hashCode and toString. The constructor rejects a
 * null audioStats, so the other methods can dereference it without checks.
 */
package o;

final class RecordingStats extends AbstractRecordingStats {
   private final long recordedDurationNanos;
   private final long numBytesRecorded;
   private final AudioStats audioStats;

   RecordingStats(long recordedDurationNanos, long numBytesRecorded, AudioStats audioStats) {
      this.recordedDurationNanos = recordedDurationNanos;
      this.numBytesRecorded = numBytesRecorded;
      if (audioStats == null) {
         throw new NullPointerException("Null audioStats");
      } else {
         this.audioStats = audioStats;
      }
   }

   public long getRecordedDurationNanos() {
      return this.recordedDurationNanos;
   }

   public long getNumBytesRecorded() {
      return this.numBytesRecorded;
   }

   public AudioStats getAudioStats() {
      return this.audioStats;
   }

   public String toString() {
      return "RecordingStats{recordedDurationNanos=" + this.recordedDurationNanos + ", numBytesRecorded=" + this.numBytesRecorded + ", audioStats=" + this.audioStats + "}";
   }

   public boolean equals(Object other) {
      // Compares against any AbstractRecordingStats through its getters, so it can equal another
      // implementation that has the same three values.
      return other == this
         ? true
         : other instanceof AbstractRecordingStats
            && this.recordedDurationNanos == ((AbstractRecordingStats)other).getRecordedDurationNanos()
            && this.numBytesRecorded == ((AbstractRecordingStats)other).getNumBytesRecorded()
            && this.audioStats.equals(((AbstractRecordingStats)other).getAudioStats());
   }

   public int hashCode() {
      long duration = this.recordedDurationNanos;
      long bytes = this.numBytesRecorded;
      // Folds each long into an int by XORing its high and low halves, then mixes the parts with
      // the multiplier 1000003. For example, a duration of 1 gives 1 ^ 1000003 = 1000002 as the
      // first term.
      return (((int)(duration ^ duration >>> 32) ^ 1000003) * 1000003 ^ (int)(bytes ^ bytes >>> 32)) * 1000003 ^ this.audioStats.hashCode();
   }
}
