/*
 * Sampler subclass that only overrides toString, returning a fixed text that reports sample=true.
 */
package o;

public final class AllSampler extends Sampler {
    @Override
    public final String toString() {
        return "AllSampler { sample=true }";
    }
}
