/*
 * Pairs a CameraX ViewPort with a list of use cases in final fields; the nested Builder holds the
 * same two parts in a settable field and a pre-created list.
 */
package o;

import androidx.camera.core.UseCase;

import java.util.ArrayList;
import java.util.List;

public final class UseCaseBundle {
    public final androidx.camera.core.ViewPort listener;
    public final List<UseCase> useCases;

    public UseCaseBundle(androidx.camera.core.ViewPort listener, List<UseCase> useCases) {
        this.listener = listener;
        this.useCases = useCases;
    }

    public static final class Builder {
        public androidx.camera.core.ViewPort listener;
        /**
         * Starts empty and is filled in place, since the field itself is final.
         */
        public final List<UseCase> useCases = new ArrayList();
    }
}
