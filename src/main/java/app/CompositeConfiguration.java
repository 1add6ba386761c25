/*
 * Joins six configuration interfaces into one type. The nested Builder extends each matching
 * builder interface, passing Builder itself as the type argument, and build() returns the combined
 * configuration.
 */
package app;

public interface CompositeConfiguration extends PrimaryConfiguration, SecondaryConfiguration, ExtendedConfiguration, StyleConfiguration, BehaviorConfiguration, FeatureConfiguration {
    interface Builder extends PrimaryConfiguration.Builder<Builder>, SecondaryConfiguration.Builder<Builder>, ExtendedConfiguration.Builder<Builder>, StyleConfigurationBuilder<Builder>, BehaviorConfigurationBuilder<Builder>, FeatureConfigurationBuilder<Builder> {
        CompositeConfiguration build();
    }
}
