package o;

public interface ViewModelStoreProvider {
    /**
     * Returns the ModelStore this object provides.
     */
    ModelStore getViewModelStore();
}
