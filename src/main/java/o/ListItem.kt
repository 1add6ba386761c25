package o

/** One entry returned by an ItemsSource. */
interface ListItem
