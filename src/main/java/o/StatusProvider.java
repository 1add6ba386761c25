/*
 * Exposes a Status through one getter; the type parameter T appears in no member.
 */
package o;

public interface StatusProvider<T> {
   Status getStatus();
}
