package core;

/** Another name callers use for {@link common.AnalyticProperty}. */
public class AnalyticsProperty extends common.AnalyticProperty {
}
