// Stand-in for a PSPDFKit internal (the redaction button's controller, renamed; not on Maven Central): renders nothing.
package o;

/** Tells its listener about the redaction button's movements. */
public class RedactionController {
    public Listener listener;

    public interface Listener {
        void onRedactionButtonSlidingInside();
    }
}
