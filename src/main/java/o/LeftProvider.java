/*
 * A marker camera quirk type that declares no members beyond those of Quirk.
 */
package o;

import androidx.camera.core.impl.Quirk;

public interface LeftProvider extends Quirk {
}
