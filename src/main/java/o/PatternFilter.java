/*
 * Rejects an input if any attribute named by a key of patterns is present and its string form
 * matches that key's pattern; otherwise it allows the input.
 */
package o;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Deprecated
public abstract class PatternFilter implements ValueFilter {
    private Map<String, Pattern> patterns = new HashMap();

    @Override
    public final boolean isAllowed(FilterInput pluginConfigurationInternal) {
        for (Map.Entry<String, Pattern> e : this.patterns.entrySet()) {
            Object value = pluginConfigurationInternal.source.getAttributes().get(e.getKey());
            // matches needs the whole string to match, so pattern "ab" rejects "ab" but not "abc".
            if (value != null && e.getValue().matcher(String.valueOf(value)).matches()) {
                return false;
            }
        }
        return true;
    }
}
