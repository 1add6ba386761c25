package o;

public interface ViewModelStoreProvider {
    /**
     * Returns the ModelStore this object provides.
     */
    androidx.lifecycle.ViewModelStore getViewModelStore();
}
