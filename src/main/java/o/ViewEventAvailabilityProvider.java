/*
 * Factory that builds a new ViewEventAvailability component on each get call, reading a context
 * and two direction converters from its providers at that moment.
 */
package o;

import android.content.Context;

public final class ViewEventAvailabilityProvider implements Binding.Factory<ViewEventAvailability.Component> {
	private final ValueProvider<Context> contextStrategy;
	private final ValueProvider<DirectionConverter> firstDirectionStrategy;
	private final ValueProvider<DirectionConverter> secondDirectionStrategy;

	public ViewEventAvailabilityProvider(ValueProvider<Context> fragmentViewTrackingStrategy, ValueProvider<DirectionConverter> fragmentViewTrackingStrategy2, ValueProvider<DirectionConverter> fragmentViewTrackingStrategy3) {
		this.contextStrategy = fragmentViewTrackingStrategy;
		this.firstDirectionStrategy = fragmentViewTrackingStrategy2;
		this.secondDirectionStrategy = fragmentViewTrackingStrategy3;
	}

	@Override
	public final Object get() {
		// Providers are queried in constructor order: the context first, then the first and second
		// converters.
		return new ViewEventAvailability.Component(this.contextStrategy.get(), this.firstDirectionStrategy.get(), this.secondDirectionStrategy.get());
	}
}
