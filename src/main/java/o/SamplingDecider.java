/*
 * Decides whether a span is sampled by scrambling its trace id and comparing it against a
 * threshold derived from the configured rate.
 */
package o;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class SamplingDecider implements Sampler {
    private final double rate;
    private final BigInteger threshold;
    private static final BigInteger MULTIPLIER = new BigInteger("1111111111111111111");
    private static final BigDecimal MAX_TRACE_ID = new BigDecimal(TraceIds.TRACE_ID_MAX);
    private static final BigInteger MODULUS = new BigInteger("2").pow(64);

    public SamplingDecider(double d) {
        this.rate = d;
        // The threshold is rate × TRACE_ID_MAX, truncated to an integer; a rate of 0.5 gives half
        // of that maximum.
        this.threshold = new BigDecimal(this.rate).multiply(MAX_TRACE_ID).toBigInteger();
    }

    @Override
    public final boolean sample(Span span) {
        if (this.rate == 1.0d) {
            return true;
        }
        // The trace id is multiplied by a fixed constant and reduced mod 2^64. A rate of 0 gives a
        // threshold of 0, and a non-negative remainder is never below it, so nothing is sampled.
        if (this.rate != 0.0d && span.context.traceId.multiply(MULTIPLIER).mod(MODULUS).compareTo(this.threshold) < 0) {
            return true;
        }
        return false;
    }

    @Override
    public final double getSampleRate() {
        return this.rate;
    }
}
