/*
 * Callback accepting one value each of three types and returning nothing.
 */
package o;

public interface SpanConsumer {
    void accept(setUsingSpansToEstimateScrollbarDimensions setusingspanstoestimatescrollbardimensions, scrollVerticallyBy scrollverticallyby, getSpanSize getspansize);
}
