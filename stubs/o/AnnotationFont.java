// Stand-in for a PSPDFKit internal (an annotation font, renamed; not on Maven Central).
package o;

/** A font that annotations can use, by name. */
public class AnnotationFont {
    private final String name;

    public AnnotationFont(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
