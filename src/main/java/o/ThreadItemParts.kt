package o

// Kinds of the parts listed in a thread item's content, told apart with `is` by the filters
// (AnrDetectorRunnableFilter and the others) and by the item's composable in ANRDetectorRunnable.

/** The thread-link part; only the first one of an item is shown. */
interface AnrDetectorRunnableItem

/** A link part; each one becomes a tappable label in the item's link row, in item order. */
interface BackgroundEventTrackingItem

/** The post-content part; only the first one of an item is drawn. */
interface DebugActivityLifecycleItem

/** A reply part; replies are drawn nested below the item. */
interface ExecutorServiceItem

/** The author part; only the first one of an item gives the header's avatar. */
interface VitalMonitorsItem

/** A reaction part; reactions are laid out in item order. */
interface TrackingStrategiesItem
