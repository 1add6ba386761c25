// Stand-in for a PSPDFKit internal (a property inspector's controller, renamed; not on Maven Central).
package o;

/** The controller a property inspector container is bound to. */
public interface InspectorController {
}
