/*
 * Package-private contract that turns a JSONObject and a parse context into a ParsedValue, or
 * throws JSONException.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;

interface JsonParser {
    ParsedValue parse(ParseContext context, JSONObject json) throws JSONException;
}
