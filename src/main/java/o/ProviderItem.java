package o;

/**
 * One item a ViewProvider hands out through next().
 */
public class ProviderItem {
}
