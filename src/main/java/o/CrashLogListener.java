/*
 * Handler that takes an AnalyticsConnection from the provider and registers an OriginListener for
 * crash events. If registration succeeds, it wires one shared EventReceiver and
 * BlockingEventLogger into both the listener and the AnalyticsProxy.
 */
package o;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class CrashLogListener implements DeferredValue.Handler {
	private AnalyticsProxy state;

	public CrashLogListener(AnalyticsProxy state) {
		this.state = state;
	}

	@Override
	public final void handle(ValueProvider provider) {
		AnalyticsProxy proxy = this.state;
		Logger.getLogger();
		AnalyticsConnection connection = (AnalyticsConnection) provider.get();
		ConnectorEventLogger eventLogger = new ConnectorEventLogger(connection);
		OriginListener listener = new OriginListener();
		// Register under the "clx" origin, falling back to "crash"
		AnalyticsConnection.Registration registration = connection.registerListener("clx", listener);
		// "crash" is tried only when the "clx" registration returns null. If both return null,
		// nothing is wired.
		if (registration == null) {
			Logger.getLogger();
			registration = connection.registerListener("crash", listener);
			if (registration != null) {
				Logger.getLogger();
			}
		}

		if (registration != null) {
			Logger.getLogger();
			EventReceiver receiver = new EventReceiver();
			BlockingEventLogger blockingLogger = new BlockingEventLogger(eventLogger, TimeUnit.MILLISECONDS);
			// Locking the proxy makes the handler walk and the four assignments one step. Each
			// pending handler is assigned to receiver.handler in turn, so the last one remains.
			synchronized (proxy) {
				Iterator<EventHandler> iterator = proxy.pendingHandlers.iterator();

				while (iterator.hasNext()) {
					receiver.handler = iterator.next();
					Logger.getLogger();
				}

				listener.eventReceiver = receiver;
				listener.originLogger = blockingLogger;
				proxy.handlerSource = receiver;
				proxy.eventLogger = blockingLogger;
			}
			return;
		}
		Logger.getLogger();
	}
}
