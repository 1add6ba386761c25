/*
 * Looks up dependencies by class, as a direct instance, a lazy Provider or Deferred handle, or a
 * set of instances, either directly or through a Provider.
 */
package o;

import java.util.Set;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public interface ComponentContainer {
    <T> Deferred<T> deferred(Class<T> cls);

    <T> T get(Class<T> cls);

    <T> Provider<T> provider(Class<T> cls);

    <T> Set<T> setOf(Class<T> cls);

    <T> Provider<Set<T>> setProvider(Class<T> cls);
}
