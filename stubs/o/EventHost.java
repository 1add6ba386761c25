// Stand-in for a PSPDFKit internal (a host of dispatched events, renamed; not on Maven Central): renders nothing.
package o;

/** Receives the events of a dispatcher through its registration and hands them to its listener. */
public class EventHost {
    public Listener listener;

    public interface Listener {
        void onEvent(HostEvent event);
    }

    /** The host's registration at a dispatcher. */
    public static class Registration {
        public final EventHost this$0;

        public Registration(EventHost host) {
            this.this$0 = host;
        }
    }
}
