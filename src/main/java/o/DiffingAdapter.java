/*
 * Bases a RecyclerView adapter on a ListDiffer that reports list changes through an update
 * callback bound to this adapter, and reads the item count from the differ's current list.
 */
package o;

public abstract class DiffingAdapter<T, VH extends androidx.recyclerview.widget.RecyclerView.ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
   private final ListDiffer.Listener<T> typeToken = new ListDiffer.Listener<T>() {};
   public final ListDiffer<T> differ;

   public DiffingAdapter(DiffCallbacks.ItemCallback<T> itemCallback) {
      AdapterCallbacks.UpdateCallback updateCallback = new AdapterCallbacks.UpdateCallback(this);
      DifferConfig.Builder configBuilder = new DifferConfig.Builder<>(itemCallback);
      this.differ = new ListDiffer<>(updateCallback, configBuilder.build());
      // The registered listener is an anonymous subclass that overrides nothing.
      this.differ.listeners.add(this.typeToken);
   }

   @Override
   public int getItemCount() {
      return this.differ.currentList.size();
   }
}
