/*
 * Immutable pairing of an audio state code with an optional error cause, with value-based equality
 * against any BaseAudioStats.
 */
package o;

final class AudioStats extends BaseAudioStats {
    private final int audioState;
    private final Throwable errorCause;

    AudioStats(int audioState, Throwable errorCause) {
        this.audioState = audioState;
        this.errorCause = errorCause;
    }

    @Override // o.BaseAudioStats
    public final int getAudioState() {
        return this.audioState;
    }

    @Override // o.BaseAudioStats
    public final Throwable getErrorCause() {
        return this.errorCause;
    }

    public final String toString() {
        int state = this.audioState;
        // String.valueOf prints "null" for a missing cause instead of throwing.
        String causeText = String.valueOf(this.errorCause);
        StringBuilder sb = new StringBuilder("AudioStats{audioState=");
        sb.append(state);
        sb.append(", errorCause=");
        sb.append(causeText);
        sb.append("}");
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the other object's getters, so any BaseAudioStats with the same state
        // and with causes that are equal or both null counts as equal.
        if (obj instanceof BaseAudioStats) {
            BaseAudioStats other = (BaseAudioStats) obj;
            if (this.audioState == other.getAudioState()) {
                Throwable cause = this.errorCause;
                if (cause == null) {
                    if (other.getErrorCause() == null) {
                        return true;
                    }
                } else if (cause.equals(other.getErrorCause())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the state with 1000003 and multiplies, letting int overflow wrap. A null cause
        // contributes 0, which matches equals treating two null causes as equal.
        int hash = (this.audioState ^ 1000003) * 1000003;
        Throwable cause = this.errorCause;
        return hash ^ (cause == null ? 0 : cause.hashCode());
    }
}
