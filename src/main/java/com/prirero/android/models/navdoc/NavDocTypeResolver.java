/*
 * Reads and writes the class of a nav document from the "navtype" id in its JSON, for Jackson's
 * custom type handling. A static table maps each id to a fully qualified class name; typeFromId
 * loads that class by name and builds a specialized type only when it is a subtype of the base
 * type given to init. Any other case (an unknown id, a class that can't be loaded, or one outside
 * the base type) falls back to the base type, so type resolution doesn't fail on the id alone.
 * init must run before typeFromId, which reads baseType.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.impl.TypeIdResolverBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the nav document class from the "navtype" of its JSON. A type with no class of its own,
 * or whose class does not fit the type asked for, reads as the type asked for.
 */
public class NavDocTypeResolver extends TypeIdResolverBase {
    /**
     * Prefix joined to the simple class names below; the "newmeeting_nav" entry spells out its
     * full name because its class lives in another package.
     */
    private static final String PKG = "com.prirero.android.models.navdoc.";
    /**
     * Several ids share one class (conversation_nav and newmessage_nav both give MessageNavDoc),
     * so idFromValue has to read the id from the object, not derive it from the class.
     */
    private static final Map<String, String> CLASSES = new HashMap<>();

    static {
        CLASSES.put("enum_nav", PKG + "EnumNavDoc");
        CLASSES.put("blocks_list_nav", PKG + "BlocksListNavDoc");
        CLASSES.put("conversation_nav", PKG + "MessageNavDoc");
        CLASSES.put("newmessage_nav", PKG + "MessageNavDoc");
        CLASSES.put("list_nav", PKG + "DecoratedNavDoc");
        CLASSES.put("sessionslist_nav", PKG + "SessionsNavDoc");
        CLASSES.put("agenda_nav", PKG + "AgendaNavDoc");
        CLASSES.put("document_nav", PKG + "DocumentNavDoc");
        CLASSES.put("scanner_nav", PKG + "ScannerNavDoc");
        CLASSES.put("webview_nav", PKG + "WebViewNavDoc");
        CLASSES.put("media_nav", PKG + "HttpNavDoc");
        CLASSES.put("downloading_nav", PKG + "HttpNavDoc");
        CLASSES.put("note_nav", PKG + "NoteNavDoc");
        CLASSES.put("newmeeting_nav", "com.prirero.android.modules.meeting.data.MeetingNavDoc");
    }

    /**
     * The type Jackson asked for: both the fallback result and the bound for the assignability
     * check in typeFromId.
     */
    private JavaType baseType;

    @Override
    public void init(JavaType bt) {
        baseType = bt;
    }

    @Override
    public String idFromValue(Object value) {
        // A value that isn't a NavDoc fails here with ClassCastException.
        return ((NavDoc) value).getNavtype();
    }

    @Override
    public String idFromValueAndType(Object value, Class<?> suggestedType) {
        return idFromValue(value);
    }

    @Override
    public JavaType typeFromId(DatabindContext context, String id) {
        String name = CLASSES.get(id);
        if (name != null) {
            try {
                // E.g. "note_nav" loads NoteNavDoc by its full name.
                Class<?> cls = Class.forName(name);
                // A class outside baseType can't be specialized from it, so such an id reads as
                // baseType instead.
                if (baseType.getRawClass().isAssignableFrom(cls)) {
                    return context.getTypeFactory().constructSpecializedType(baseType, cls);
                }
            } catch (ClassNotFoundException e) {
                // Not in this build: read as the type asked for.
            }
        }
        return baseType;
    }

    @Override
    public JsonTypeInfo.Id getMechanism() {
        // CUSTOM tells Jackson the ids come from this resolver rather than from class names.
        return JsonTypeInfo.Id.CUSTOM;
    }
}
