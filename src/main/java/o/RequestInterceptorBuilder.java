/*
 * Joins invoke and resource-attribute options; the nested self-typed Builder chains both option
 * kinds and then builds it.
 */
package o;

public interface RequestInterceptorBuilder extends InvokeOptions, ResourceAttributesOptions {

    public interface Builder extends InvokeOptions.Builder<Builder>, SpanOptionsBuilder<Builder> {
        RequestInterceptorBuilder build();
    }
}
