/*
 * Result states with a shared SUCCESS and IN_PROGRESS instance, and a Failure that carries its
 * Throwable. Each state's toString gives a readable label.
 */
package o;

public interface ResultState {
    /**
     * Created through the byte-marker constructors, since the no-argument ones are private. The
     * byte value is ignored.
     */
    public static final ResultState.State.Success SUCCESS = new ResultState.State.Success((byte) 0);
    public static final ResultState.State.InProgress IN_PROGRESS = new ResultState.State.InProgress((byte) 0);

    public static abstract class State {
        /**
         * The constructor is package-private, so State can only be subclassed within this package
         * and its nested classes.
         */
        State() {
        }

        public static final class Failure extends ResultState.State {
            public final Throwable throwable;

            public Failure(Throwable throwable) {
                this.throwable = throwable;
            }

            @Override
            public final String toString() {
                // A Throwable with message "timeout" prints "FAILURE (timeout)". A null message
                // prints "FAILURE (null)".
                return String.format("FAILURE (%s)", new Object[]{this.throwable.getMessage()});
            }
        }

        public static final class InProgress extends ResultState.State {
            private InProgress() {
            }

            @Override
            public final String toString() {
                return "IN_PROGRESS";
            }

            InProgress(byte marker) {
                this();
            }
        }

        public static final class Success extends ResultState.State {
            private Success() {
            }

            @Override
            public final String toString() {
                return "SUCCESS";
            }

            Success(byte marker) {
                this();
            }
        }
    }
}
