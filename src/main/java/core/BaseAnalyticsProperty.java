package core;

/** Another name callers use for {@link common.AnalyticProperty}. */
public class BaseAnalyticsProperty extends common.AnalyticProperty {
}
