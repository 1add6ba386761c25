/*
 * Holds a parsed command URI as public fields: the scheme, the authority, the raw query text, the
 * Uri, a params map and a beforeStart flag. It is built either from a URI string or from a map
 * with "method" and "params" entries, and it converts to a PrireRoFunction. Construction failures
 * are logged and give an EmptyPrireRoUri, whose function is an EmptyFunction bound to that empty
 * instance.
 */
package o;

import android.net.Uri;

import com.prirero.android.functions.EmptyFunction;
import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.helpers.CouchTyper;

import java.util.Collections;
import java.util.Map;

public class PrireRoUri {
    private static String TAG = "PrireRoUri";
    public String authority;
    public boolean beforeStart;
    public String queryParams;
    public Uri rootUri;
    public String scheme;

    public static PrireRoUri parseWithBeforeStart(String str, boolean beforeStart) {
        PrireRoUri parse = parse(str);
        parse.beforeStart = beforeStart;
        return parse;
    }

    public static PrireRoUri parse(String str) {
        try {
            Uri parse = Uri.parse(str);
            int indexOf = str.indexOf("?");
            PrireRoUri prireRoUri = new PrireRoUri();
            prireRoUri.rootUri = parse;
            prireRoUri.scheme = parse.getScheme();
            prireRoUri.authority = parse.getAuthority();
            String substring = indexOf > 0 ? str.substring(indexOf + 1) : null;
            prireRoUri.queryParams = substring != null ? substring.trim() : null;
            return prireRoUri;
        } catch (Exception e) {
            common.ErrorLogger.error(TAG, "Caught exception while trying to parse uri", e);
            // On failure an EmptyPrireRoUri is returned instead of null, so callers always get an
            // object.
            return new EmptyPrireRoUri();
        }
    }

    /**
     * Builds from a map: scheme is fixed to "prirero", authority is the "method" text or an empty
     * string, and params that are missing or not a map become an empty map.
     */
    public static PrireRoUri fromMap(Map map) {
        try {
            PrireRoUri prireRoUri = new PrireRoUri();
            prireRoUri.scheme = "prirero";
            Object method = map.get("method");
            prireRoUri.authority = method == null ? "" : method.toString();
            Map params = CouchTyper.asMap(map.get("params"), CouchTyper.FAIL.LOG);
            if (params == null) {
                params = Collections.emptyMap();
            }
            // On this path rootUri and queryParams stay null, since no URI string is parsed.
            prireRoUri.params = params;
            return prireRoUri;
        } catch (Exception e) {
            common.ErrorLogger.error(TAG, "Caught exception while trying to parse uri", e);
            return new EmptyPrireRoUri();
        }
    }

    public PrireRoFunction toPrireRoFunction() {
        return PrireRoFunction.create(this);
    }

    @Override
    public String toString() {
        return "PrireRoUri{mAuthority='" + this.authority + '\'' + ", mBeforeStart=" + this.beforeStart + ", mQueryParams='" + this.queryParams + '\'' + ", mParams=" + this.params + ", mRootUri=" + this.rootUri + ", mScheme='" + this.scheme + '\'' + '}';
    }

    public Map<String, Object> params;

    static final class EmptyPrireRoUri extends PrireRoUri {
        private EmptyPrireRoUri() {
        }

        @Override
        public final PrireRoFunction toPrireRoFunction() {
            return new EmptyFunction() {
                {
                    // The instance initializer binds the function to this empty instance directly
                    // instead of going through PrireRoFunction.create.
                    setUri(EmptyPrireRoUri.this);
                }
            };
        }
    }
}
