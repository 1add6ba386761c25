/*
 * Option pairing an event with an int kind: DEFAULT holds the default event with kind 0, and of()
 * wraps a given event with kind 1.
 */
package o;

public class ActionViewOption {
	public static final ActionViewOption DEFAULT;

	static {
		DEFAULT = new ActionViewOptionValue(ActionViewEvent.DEFAULT, 0);
	}

	private ActionViewOption() {
	}

	public static ActionViewOption of(ActionViewEvent event) {
		return new ActionViewOptionValue(event, 1);
	}

	public abstract static class Value extends ActionViewOption {
		Value() {

		}

		public abstract int kind();

		public abstract ActionViewEvent event();
	}
}
