/*
 * Builds one instance of T from a Firebase component container.
 */
package app;

public interface InstanceFactory<T> {
  T create(com.google.firebase.components.ComponentContainer properties);
}
