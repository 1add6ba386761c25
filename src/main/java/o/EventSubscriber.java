/*
 * Registers handlers for events of a given class, optionally naming the Executor the handler runs
 * on.
 */
package o;

import java.util.concurrent.Executor;
import com.google.firebase.events.EventHandler;

public interface EventSubscriber {
    <T> void subscribe(Class<T> cls, EventHandler<? super T> eventHandler);

    <T> void subscribe(Class<T> cls, Executor executor, EventHandler<? super T> eventHandler);
}
