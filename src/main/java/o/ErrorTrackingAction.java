package o;

/**
 * A subclass of BaseTrackedAction that adds no members of its own.
 */
class ErrorTrackingAction extends BaseTrackedAction {
}
