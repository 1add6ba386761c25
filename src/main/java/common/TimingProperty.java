package common;

/** The property of a timed event: its duration is filled in when the event ends. */
public class TimingProperty extends AnalyticProperty {
}
