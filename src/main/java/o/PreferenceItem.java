package o;

/**
 * One item a PreferenceCollector collects.
 */
public class PreferenceItem {
}
