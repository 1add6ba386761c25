/*
 * Request subtype whose accept method passes itself to the visitor's visit method.
 */
package o;

public class TracingRequest extends o.BaseRequest {
    @Override
    public final void accept(o.RequestVisitor visitor) {
        visitor.visit(this);
    }
}
