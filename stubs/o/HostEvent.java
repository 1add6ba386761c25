// Stand-in for a PSPDFKit internal (an event handed to an EventHost, renamed; not on Maven Central).
package o;

/** An event that a dispatcher hands to an EventHost. */
public class HostEvent {
}
