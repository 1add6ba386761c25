package o;

/**
 * Supplies an Observer of the Upstream type, and its method may throw any Exception.
 */
public interface Transformer<Downstream, Upstream> {
    Observer<? super Upstream> getObserver() throws Exception;
}
