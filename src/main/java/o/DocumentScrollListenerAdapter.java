/*
 * Abstract base whose subclasses must supply a handler and a request; every other hook does
 * nothing or answers false unless overridden.
 */
package o;

public abstract class DocumentScrollListenerAdapter {

    public abstract EventHandler createHandler(HandlerParams params);

    public void onMeta(MetaInfo meta) { }

    public void onReset() { }

    public abstract Request createRequest();

    public boolean onRequest(Request request) {
        return false;
    }

    public boolean shouldConsume() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public void onText(CharSequence charSequence) {
    }
}
