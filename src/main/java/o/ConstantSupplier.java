package o;

public final class ConstantSupplier<T> implements Injection.Factory<T> {
   static {
      // Instance created when the class loads; the result is not kept.
      new ConstantSupplier<>(null);
   }

   private final T value;

   @Override
    public final T get() {
      // Returns the same instance on every call and may return null.
      return this.value;
   }

   public ConstantSupplier(T value) {
      this.value = value;
   }
}
