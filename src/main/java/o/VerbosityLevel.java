/*
 * Action that adds an integer level to BaseAction's children; equality and hashing use only the
 * level, which is also the sole list element passed to the document's annotation provider.
 */
package o;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class VerbosityLevel extends BaseAction {
    private final int level;

    public VerbosityLevel(int level, List<BaseAction> children) {
        super(children);
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerbosityLevel)) {
            return false;
        }
        // Children are ignored, so two instances with the same level but different children
        // compare equal.
        return this.level == ((VerbosityLevel) obj).level;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.level)});
    }

    public final io.reactivex.Maybe<BaseAnnotation> readFirstAnnotation(PdfDocument document) {
        // Flattens the returned list into single annotations and emits the first, or completes
        // empty when the list is empty.
        return document.getAnnotationProvider().getAnnotationsAsync(Collections.singletonList(Integer.valueOf(this.level))).flatMapIterable(list -> list).firstElement();
    }
}
