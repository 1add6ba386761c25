/*
 * Every class here is empty, with no fields or methods, so any two instances behave the same and
 * nothing is kept between creations.
 */
package app

// Objects the service locator creates through its providers (ActionTrackerProvider, ...) whose classes
// no first-commit file holds. Their only callers build them with no arguments and call nothing on
// them, so each class has only that constructor.

class ActionTracker

class AvailabilityTracker

class ResourceMonitor

class SchemaRegistry

class SessionTracker

class TagRemover

class TagStore

class UpdateEventApi

class ViewIdGenerator

class ViewsMonitor
