package o;

import java.util.List;

/**
 * Outline color settings for an annotation: a fixed palette, a default, and whether custom colors
 * may be picked.
 */
public interface OutlineColorOptions extends AnnotationConfiguration {
	/**
	 * @return The available outline colors.
	 */
	List<Integer> getAvailableOutlineColors();

	/**
	 * @return {@code true} if creating custom colors for the outline is allowed, {@code false} otherwise.
	 */
	boolean customColorPickerEnabled();

	/**
	 * Returns the default outline color.
	 */
	int getDefaultOutlineColor();
}
