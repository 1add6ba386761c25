package shared;

/** Another name callers use for {@link util.ViewUtils}. */
public class ViewUtils extends util.ViewUtils {
}
