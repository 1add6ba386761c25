package app;

/**
 * Builds one T from the given properties.
 */
public interface InstanceFactory<T> {
  T create(CreationProperties properties);
}
