package common;

/** The property an event starts with until it sets one of its own. */
public class DefaultAnalyticProperty extends AnalyticProperty {
}
