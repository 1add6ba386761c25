/*
 * Abstract source exposing a primary value, a secondary value and a numeric id.
 */
package o;

public abstract class ContentSource {
   public abstract PrimaryValue getPrimary();

   public abstract SecondaryValue getSecondary();

   public abstract long getId();
}
