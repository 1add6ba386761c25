package o;

/**
 * An abstract value pairing a byte array with an iterable of datatransport EventInternal entries.
 * Instances are built through a subclass of the nested Builder, whose setters return the builder.
 */
public abstract class SerializedPayload {
   public abstract Iterable<com.google.android.datatransport.runtime.EventInternal> entries();

   public abstract byte[] bytes();

   public abstract static class Builder {
      public abstract SerializedPayload build();

      public abstract Builder bytes(byte[] bytes);

      public abstract Builder entries(Iterable<com.google.android.datatransport.runtime.EventInternal> entries);
   }
}
