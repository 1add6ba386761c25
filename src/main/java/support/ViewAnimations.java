package support;

/** Another name callers use for {@link common.ViewAnimations}. */
public class ViewAnimations extends common.ViewAnimations {
    protected ViewAnimations() {
    }
}
