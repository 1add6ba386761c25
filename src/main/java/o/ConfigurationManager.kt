package o

/**
 * The event's feature switches as the app-script executor, the content updates and the source loader
 * name them: the first commit's [RemoteConfig] (through [FeatureConfig]): whether app scripts run
 * locally ("local-navigation"), whether content updates are fetched ("dynamic-content-update") and how
 * long a home load waits before it starts ("load_delay").
 */
typealias ConfigurationManager = FeatureConfig
