/*
 * Holds the state of one camera binding and tears it down in unbind. If an unbinder is set, it
 * first releases the binding with its owner, scope and video capture. Then the state callback and
 * cached result are cleared, and the binding's registry entry is deactivated and removed.
 */
package o;

import androidx.camera.core.VideoCapture;

public abstract class CameraBinding {
    public Holder<Integer> id;
    public StateObserver.Callback observer;
    public BindingResult result;
    public StateObserver binding;
    private Owner owner;
    private LifecycleScope scope;
    public LifecycleScope.Key scopeKey;
    private VideoCapture videoCapture;
    public ObserverRegistry registry;
    public ObserverRegistry.Key registryKey;
    public Holder<ProviderType> typeHolder;
    private Unbinder unbinder;

    public abstract BindingResult createResult();

    /**
     * Must run on the main thread, and binding and registry must already be set, since both are
     * used without null checks.
     */
    public final void unbind() {
        ThreadGuard.assertMainThread();
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.release(this.binding, this.owner, this.scope, this.videoCapture);
        }
        this.binding.attach((StateObserver.Callback) null);
        this.result = null;
        this.observer = null;
        ObserverRegistry observerRegistry = this.registry;
        ObserverRegistry.Key key = this.registryKey;
        // Deactivate this binding's entry and stop listening once no entries remain.
        synchronized (observerRegistry.lock) {
            ObserverRegistry.Entry entry = observerRegistry.entries.get(key);
            if (entry != null) {
                entry.active.set(false);
                observerRegistry.entries.remove(key);
            }
            // This check runs even when the key was absent, so a repeated unbind still disables
            // the cleaner of an empty registry.
            if (observerRegistry.entries.isEmpty()) {
                observerRegistry.cleaner.disable();
            }
        }
    }
}
