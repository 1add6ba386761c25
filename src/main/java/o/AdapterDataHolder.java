package o;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of registered items plus an observer and a value holder, both replaceable through
 * volatile fields. The public constructor supplies default implementations. Construction ends by
 * registering a callback on the pending source, so this holder is told when the source is ready.
 */
public final class AdapterDataHolder {
   private final PendingValue<ProvidedService> source;
   volatile DataObserver observer;
   final List<RegisteredItem> items;
   volatile ValueHolder holder;

   public AdapterDataHolder(PendingValue<ProvidedService> source) {
      this(source, new DefaultDataObserver(), new DefaultValueHolder());
   }

   private AdapterDataHolder(PendingValue<ProvidedService> source, DataObserver observer, ValueHolder holder) {
      this.source = source;
      this.observer = observer;
      this.items = new ArrayList();
      this.holder = holder;
      // Registered only after every field is assigned, so the callback gets a fully initialized
      // holder.
      this.source.whenReady(new SourceReadyCallback(this));
   }
}
