package o;

/**
 * Resizing can be enabled separately for each axis.
 */
public interface ResizingOptions extends AnnotationConfiguration {
	/**
	 * @return Whether horizontal resizing is enabled.
	 */
	boolean isHorizontalResizingEnabled();

	/**
	 * @return Whether vertical resizing is enabled.
	 */
	boolean isVerticalResizingEnabled();
}
