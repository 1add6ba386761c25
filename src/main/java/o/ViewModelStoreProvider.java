package o;

public interface ViewModelStoreProvider {
    /**
     * Returns the ViewModelStore this object provides.
     */
    androidx.lifecycle.ViewModelStore getViewModelStore();
}
