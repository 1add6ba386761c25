/*
 * Turns a parsed PrireRoUri into a runnable action. create finds the enum entry whose string
 * matches the URI authority, or falls back to a system or empty handler. It then builds that
 * handler class by reflection and stores the URI on the new object. Subclasses implement execute
 * against a Fragment and read their arguments through getParameters, which prefers the URI's
 * structured params map and otherwise parses the query string as JSON. The static
 * addParam/addParams helpers merge extra pairs into a request-style params map, nesting one level
 * deeper for runscript calls.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ErrorLogger;
import common.ParamPair;
import o.PrireRoUri;

public abstract class PrireRoFunction {
    protected static final String TAG = "PrireRoFunction";
    protected PrireRoUri mUri;

    /**
     * Any failure in lookup or reflective construction is logged and answered with an
     * EmptyFunction, so callers never receive null. A handler class without an accessible
     * no-argument constructor is one such failure. setUri runs before returning because subclasses
     * read mUri in execute.
     */
    public static PrireRoFunction create(PrireRoUri uri) {
        try {
            Class handlerClass = PrireRoFunctionType.fromUri(uri).handlerClass;
            PrireRoFunction instance = (PrireRoFunction) handlerClass.newInstance();
            instance.setUri(uri);
            return instance;
        } catch (Exception ex) {
            ErrorLogger.logWarning(TAG, "Unable to instantiate class from the uri: " + uri);
            return new EmptyFunction();
        }
    }

    /**
     * Wraps the single pair in a one-element list and delegates, so it follows the same nesting
     * and null rules.
     */
    public static Map<String, Object> addParam(Map<String, Object> params, ParamPair<String, Object> pair) {
        return addParams(params, Collections.singletonList(pair));
    }

    /**
     * Mutates and returns the same map. A null map, a null list or an empty list returns params
     * unchanged with nothing added.
     */
    public static Map<String, Object> addParams(Map<String, Object> params, List<ParamPair<String, Object>> pairs) {
        if (params == null || pairs == null) {
            return params;
        }
        if (pairs.isEmpty()) {
            return params;
        }

        // A "runscript" method, matched case-insensitively, stores its arguments one level down
        // under params.params. Example: {method: "RunScript", params: {}} ends up with params =
        // {params: {key: value}}.
        boolean isNativeCall = params.get("method") != null && ((String)params.get("method")).equalsIgnoreCase("runscript");

        if (isNativeCall) {
            // Only the inner map is created here, so the outer "params" entry must already exist
            // for a runscript call. Both levels must hold HashMap instances, or the casts throw
            // ClassCastException.
            if (params.get("params") != null && (HashMap<String, Object>)((HashMap<String, Object>) params.get("params")).get("params") == null) {
                ((HashMap<String, Object>) params.get("params")).put("params", new HashMap<String, Object>());
            }
        } else {
            // For any other method the "params" entry is created on first use so the loop below
            // always has a map to put into.
            if (params.get("params") == null) {
                params.put("params", new HashMap<String, Object>());
            }
        }

        // Pairs are applied in list order, so a later pair with the same key replaces an earlier
        // one.
        for (ParamPair<String, Object> pair : pairs) {
            if (isNativeCall) {
                ((HashMap<String, Object>)((HashMap<String, Object>) params.get("params")).get("params")).put(pair.key, pair.value);
            } else {
                ((HashMap<String, Object>) params.get("params")).put(pair.key, pair.value);
            }
        }
        return params;
    }

    /**
     * Returns null when there is no URI or when neither params nor queryParams is set. Structured
     * params win and are converted directly by Jackson; otherwise the query string is URL-decoded
     * and read as JSON.
     */
    public <T> T getParameters(Class<T> type) {
        if (mUri == null || (mUri.params == null && mUri.queryParams == null)) {
            return null;
        }

        try {
            ObjectMapper mapper = ObjectMapperFactory.getMapper();
            if (mUri.params != null) {
                return mapper.convertValue(mUri.params, type);
            }
            // Each percent sign not followed by two hex digits is first escaped to %25 so
            // URLDecoder does not reject it. For example "50%" becomes "50%25" and decodes back to
            // "50%", while "%7B" is decoded normally.
            String mUriJSON = URLDecoder.decode(mUri.queryParams.replaceAll("%(?![0-9a-fA-F]{2})","%25"), "UTF-8");
            return mapper.readValue(mUriJSON, type);
        } catch (Exception ex) {
            // After a parse failure the caller gets a default instance of the type instead of the
            // parse result. If the type cannot be built that way, as with an interface like Map,
            // null is returned.
            showWarningLog("Failed to parse: " + mUri.queryParams + ex.getMessage());
            try {
                return type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                return null;
            }
        }
    }

    /**
     * Returns the URI's own params map when present, so changes to the result change the URI.
     * Otherwise it parses the query string as a Map, which yields null on parse failure because
     * Map has no constructor.
     */
    public Map<String,Object> getParameters() {
        if (mUri == null) {
            return null;
        }
        if (mUri.params != null) {
            return mUri.params;
        }
        return getParameters(Map.class);
    }

    public PrireRoUri getUri() {
        return mUri;
    }

    protected void setUri(PrireRoUri uri) {
        mUri = uri;
    }

    /**
     * True only for a URI flagged beforeStart whose handler is not one of the two UI types,
     * navigation opening or alert.
     */
    public boolean isBeforeStartFunctionWithoutUi() {
        return !(this instanceof OpenNavFunction) &&
               !(this instanceof AlertFunction) &&
               mUri != null && mUri.beforeStart;
    }

    public abstract void execute(Fragment frg);

    public void showWarningLog(String s) {
        ErrorLogger.warn(s);
    }

    /**
     * Maps URI authority strings to handler classes. fromUri returns the first matching entry, so
     * declaration order decides ties.
     */
    public enum PrireRoFunctionType implements Serializable {
        Alert("alert", AlertFunction.class),
        CloseFullScreen("closefullscreennav", CloseFullScreenNavFunction.class),
        CloseLastNav("closeLastNav", CloseLastNavFunction.class),
        Eval("eval", EvalFunction.class),
        FlushReplications("flushreplications", FlushReplicationsFunction.class),
        FlushWebViewsPool("flushwebviewspool", FlushWebViewsPoolFunction.class),
        HttpReq("httpreq", HttpReqFunction.class),
        NativeCall("nativecall", NativeCallFunction.class),
        OpenNav("opennav", OpenNavFunction.class),
        PresentNav("presentnav", PresentNavFunction.class),
        OpenEventsList("openeventslist", OpenEventsListFunction.class),
        OpenAppSettingsFunction("openappsettings", OpenAppSettingsFunction.class),
        OpenExternalUri("openexternaluri", OpenExternalUriFunction.class),
        PlaySound("playsound", PlaySoundFunction.class),
        SaveAttach("saveattach", SaveAttachFunction.class),
        ShowNav("shownav", ShowNavFunction.class),
        /**
         * Because this entry comes before UnknownFunction with the same empty string, a prirero
         * URI with an empty authority resolves here.
         */
        SystemFunction("", SystemFunction.class),
        Vibrate("vibrate", VibrateFunction.class),
        AddToCalendarFunction("nativecalendar", AddToCalendarFunction.class),
        AddContactFunction("nativeaddressbook", AddContactFunction.class),
        RunScriptFunction("runscript", RunScriptFunction.class),
        OpenDocumentFunction("opendocument", OpenDocumentFunction.class),
        SignalFunction("signalhandler", SignalFunction.class),
        StepsFunction("steps", StepsFunction.class),
        PostInAppNotificationFunction("postnotification", PostInAppNotificationFunction.class),
        ResetNavigation("resetnavigation", ResetNavigationFunction.class),
        ShowLegalRequirements("showlegalrequirements", ShowLegalRequirementsFunction.class),
        ShareExternal("shareexternal", ShareExternalFunction.class),
        Logout("logout", LogoutFunction.class),
        PictureInPicture("startPictureInPicturePreview", PictureInPictureFunction.class),
        ActivateEvent("activateevent", ActivateEventFunction.class),
        ShowLoadingIndicator("showloadingindicator", ShowLoadingIndicatorFunction.class),
        BlockUser("blockuser", BlockUserFunction.class),
        UnknownFunction("", EmptyFunction.class);

        final String stringValue;
        final Class<? extends PrireRoFunction> handlerClass;

        PrireRoFunctionType(String stringValue, Class<? extends PrireRoFunction> handlerClass) {
            this.stringValue = stringValue;
            this.handlerClass = handlerClass;
        }

        public final String getStringValue() {
            return stringValue;
        }

        /**
         * A null URI or scheme gives UnknownFunction. Authority matching is case-insensitive, so
         * "OpenNav" and "opennav" both resolve to OpenNav. A null authority matches nothing and
         * also gives UnknownFunction.
         */
        protected static PrireRoFunctionType fromUri(PrireRoUri uri) {
            if (uri == null || uri.scheme == null) {
                return UnknownFunction;
            }
            // Any scheme other than "prirero" is handed over to the system
            if (!uri.scheme.equalsIgnoreCase("prirero")) {
                return SystemFunction;
            }
            String action = uri.authority;
            for (PrireRoFunctionType value : PrireRoFunctionType.values()) {
                if (value.stringValue.equalsIgnoreCase(action)) {
                    return value;
                }
            }
            return UnknownFunction;
        }
    }

    @Override
    public String toString() {
        return "PrireRoFunction{" +
                "mUri=" + mUri +
                '}';
    }
}
