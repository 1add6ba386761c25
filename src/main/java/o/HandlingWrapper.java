/*
 * Abstract Companion of R that holds a Handling of T in a public final field.
 */
package o;

public abstract class HandlingWrapper<T, R> extends Companion<R> {
   public final Handling<T> handling;

   public HandlingWrapper(Handling<T> handling) {
      this.handling = handling;
   }
}
