/*
 * Annotation configuration that exposes a default pair of LineEndType values and the list of line
 * end types offered. Its builder sets that default pair.
 */
package o;

import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public interface LineEndsProvider extends AnnotationConfiguration {
    androidx.core.util.Pair<LineEndType, LineEndType> getDefaultLineEnds();

    List<LineEndType> getAvailableLineEnds();

    public interface Builder<T> extends AnnotationConfiguration.Builder<T> {
        T setDefaultLineEnds(androidx.core.util.Pair<LineEndType, LineEndType> lineEndPair);
    }
}
