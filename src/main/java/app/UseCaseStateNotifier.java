/*
 * Holds a DeviceQuirk looked up from the given quirks. Static helpers tell each use case in a set,
 * through its own event callback, that it was attached or detached. Callbacks run in the set's
 * iteration order, and the helpers do not use the quirk.
 */
package app;

import java.util.Set;

public final class UseCaseStateNotifier {

    @FunctionalInterface
    public interface UseCaseCallback {
        void accept(CameraUseCase useCase);
    }

    public final DeviceQuirk quirk;

    public UseCaseStateNotifier(QuirkSettings.Quirks quirks) {
        this.quirk = quirks.get(DeviceQuirk.class);
    }

    public static void notifyAttached(Set<CameraUseCase> set) {
        for (CameraUseCase useCase : set) {
            useCase.getEventCallback().onAttached(useCase);
        }
    }

    public static void notifyDetached(Set<CameraUseCase> set) {
        for (CameraUseCase useCase : set) {
            useCase.getEventCallback().onDetached(useCase);
        }
    }
}
