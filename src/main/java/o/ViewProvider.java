/*
 * Source that reports its ViewFlags and hands out ProviderItem instances through next().
 */
package o;

public interface ViewProvider {
    ViewFlags flags();

    ProviderItem next();
}
