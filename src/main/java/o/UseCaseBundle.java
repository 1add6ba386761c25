package o;

import androidx.camera.core.UseCase;

import java.util.ArrayList;
import java.util.List;

public final class UseCaseBundle {
    public final UseCaseListener listener;
    public final List<UseCase> useCases;

    public UseCaseBundle(UseCaseListener listener, List<UseCase> useCases) {
        this.listener = listener;
        this.useCases = useCases;
    }

    /**
     * Mutable counterpart of UseCaseBundle; the use-case list starts empty and is filled in place.
     */
    public static final class Builder {
        public UseCaseListener listener;
        public final List<UseCase> useCases = new ArrayList();
    }
}
