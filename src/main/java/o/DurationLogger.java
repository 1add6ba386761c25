/*
 * Measures the time since the source operation started when a message arrives, then hands that
 * duration and the message to the source dispatcher's executor.
 */
package o;

public final class DurationLogger implements MessageCallback {
	private TimedOperation source;
	public DurationLogger(TimedOperation source) {
		this.source = source;
	}

	@Override
	public final void onMessage(String string) {
		TimedOperation source = this.source;
		long duration = System.currentTimeMillis() - source.startTimeMillis;
		ResultDispatcher animator = source.dispatcher;
		animator.executor.execute(new ResultDispatcher$6(animator, duration, string));
	}
}
