/*
 * Gathers seven option and builder interfaces, including BodyOptions.Builder, into one type with
 * no members of its own.
 */
package o;

public interface RequestInterceptorOptions extends PrimaryOptions.Builder, ResponseBodyOptions, SpanOptionsBuilder, LookupOptions.Builder, InvokeOptions.Builder, LookupStartOptions, BodyOptions.Builder {
}
