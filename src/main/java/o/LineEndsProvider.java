package o;

import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public interface LineEndsProvider extends Properties {
    /**
     * Line ends preselected for a new annotation, as a start and end pair.
     */
    LineEndPair<LineEndType, LineEndType> getDefaultLineEnds();

    List<LineEndType> getAvailableLineEnds();

    public interface Builder<T> extends Properties.Setter<T> {
        T setDefaultLineEnds(LineEndPair<LineEndType, LineEndType> lineEndPair);
    }
}
