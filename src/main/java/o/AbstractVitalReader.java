/*
 * Gives every TextPlugin hook an empty body, so a subclass overrides only the hooks it needs.
 */
package o;

import android.text.Spanned;
import android.widget.TextView;

public abstract class AbstractVitalReader implements TextPlugin
{
    @Override
    public void afterSetText(final TextView textView) {
    }
    
    @Override
    public void beforeSetText(final TextView textView, final Spanned spanned) {
    }
    
    @Override
    public void configureTheme(final RenderTheme.Builder builder) {
    }
    
    @Override
    public void configureRendering(final RenderConfiguration.Builder builder) {
    }
    
    @Override
    public void afterRender(final SpanVisitor visitor) {
    }
    
    @Override
    public void configure(final TextPlugin.Registry registry) {
    }
    
    /**
     * processInput is final and returns its argument unchanged, so no subclass can rewrite the
     * text before it is parsed.
     */
    @Override
    public final String processInput(final String input) {
        return input;
    }
    
    @Override
    public void configureVisitor(final SpanVisitor.Builder builder) {
    }
    
    @Override
    public void beforeRender() {
    }
    
    @Override
    public void configureParser(final ParserConfig.Builder builder) {
    }
}
