/*
 * Holds the settings of one recording as an immutable value: output options, an executor and
 * listener for record events, an audio flag and a numeric id. Only the output options are
 * required. The executor and listener may be null, and equals and hashCode treat a null field as
 * matching only another null. Equality is checked against any Recorder.RecordingRecord through its
 * getters, so it works across implementations of that type.
 */
package o;

import androidx.camera.video.Recorder;

import java.util.concurrent.Executor;

public final class RecordingRecordImpl extends Recorder.RecordingRecord {
    private final OutputOptions outputOptions;
    private final Executor callbackExecutor;
    private final Listener<RecordEvent> eventListener;
    private final boolean hasAudioEnabled;
    private final long recordingId;

    public RecordingRecordImpl(OutputOptions outputOptions, Executor executor, Listener<RecordEvent> eventListener, boolean hasAudioEnabled, long recordingId) {
        // Null output options are refused because equals and hashCode dereference them without a
        // check.
        if (outputOptions == null) {
            throw new NullPointerException("Null getOutputOptions");
        }
        this.outputOptions = outputOptions;
        this.callbackExecutor = executor;
        this.eventListener = eventListener;
        this.hasAudioEnabled = hasAudioEnabled;
        this.recordingId = recordingId;
    }

    @Override
    public final OutputOptions getOutputOptions() {
        return this.outputOptions;
    }

    @Override
    public final Executor getCallbackExecutor() {
        return this.callbackExecutor;
    }

    @Override
    public final Listener<RecordEvent> getEventListener() {
        return this.eventListener;
    }

    @Override
    public final boolean hasAudioEnabled() {
        return this.hasAudioEnabled;
    }

    @Override
    public final long getRecordingId() {
        return this.recordingId;
    }

    @Override
    public final String toString() {
        return "RecordingRecord{getOutputOptions=" + this.outputOptions + ", getCallbackExecutor=" + this.callbackExecutor + ", getEventListener=" + this.eventListener + ", hasAudioEnabled=" + this.hasAudioEnabled + ", getRecordingId=" + this.recordingId + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Recorder.RecordingRecord) {
            Recorder.RecordingRecord record = (Recorder.RecordingRecord) obj;
            Executor executor;
            Listener<RecordEvent> listener;
            // The executor and listener are compared null-safely, while the audio flag and the id
            // must match exactly.
            return this.outputOptions.equals(record.getOutputOptions()) && ((executor = this.callbackExecutor) == null ? record.getCallbackExecutor() == null : executor.equals(record.getCallbackExecutor())) && ((listener = this.eventListener) == null ? record.getEventListener() == null : listener.equals(record.getEventListener())) && this.hasAudioEnabled == record.hasAudioEnabled() && this.recordingId == record.getRecordingId();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.outputOptions.hashCode();
        Executor executor = this.callbackExecutor;
        int hashCode2 = executor == null ? 0 : executor.hashCode();
        Listener<RecordEvent> listener = this.eventListener;
        int hashCode3 = listener != null ? listener.hashCode() : 0;
        boolean audio = this.hasAudioEnabled;
        long id = this.recordingId;
        // Each field's hash is folded in by an xor and then a multiply by 1000003. The boolean
        // maps to 1231 or 1237, and the long id is reduced to 32 bits by xoring its halves. For
        // example, id (1L << 32) | 1 has halves 1 and 1, which cancel to 0.
        return ((((((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ hashCode3) * 1000003) ^ (audio ? 1231 : 1237)) * 1000003) ^ ((int) (id ^ (id >>> 32)));
    }
}
