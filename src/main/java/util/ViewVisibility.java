package util;

/** Another name callers use for {@link ViewUtils}. */
public class ViewVisibility extends ViewUtils {
}
