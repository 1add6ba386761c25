/*
 * A pure namespace: no methods, only the nested Result marker type.
 */
package o

/**
 * Names the types around an optimization pass; [Result] is what a pass hands to its callback.
 */
interface OptimizationLevel {
    interface Result
}
