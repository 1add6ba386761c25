/*
 * Gathers six option and builder interfaces into one type without adding members.
 */
package o;

public interface RequestInterceptorImpl extends PrimaryOptions.Builder, LookupOptions.Builder, InvokeOptions.Builder, LookupStartOptions, ResponseBodyOptions, SpanOptionsBuilder {
}
