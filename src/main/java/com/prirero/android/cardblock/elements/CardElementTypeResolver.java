/*
 * Jackson type id resolver attached to CardElementImpl. On write it turns an element into its type
 * string. On read it maps the type string to a subclass through CardElementType, bounded by the
 * base type Jackson passes to init.
 */
package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.impl.TypeIdResolverBase;

/**
 * Picks the element class from the "type" of a card element's JSON (see CardElementType). A kind
 * with no class of its own, or whose class does not fit the type asked for, reads as that type.
 */
public class CardElementTypeResolver extends TypeIdResolverBase {
    private JavaType baseType;

    @Override
    public void init(JavaType bt) {
        // The declared base type serves both as the fallback and as the bound that any subclass
        // must fit.
        baseType = bt;
    }

    @Override
    public String idFromValue(Object value) {
        // Writes the normalised type, so an element with an unrecognised type string maps to
        // "unknown".
        return ((CardElementImpl<?>) value).getElementType().getValue();
    }

    @Override
    public String idFromValueAndType(Object value, Class<?> suggestedType) {
        return idFromValue(value);
    }

    @Override
    public JavaType typeFromId(DatabindContext context, String id) {
        Class<?> cls = CardElementType.fromString(id).getElementClass();
        // The subclass is kept only when it extends the requested base; otherwise the base type is
        // used even though a class was found.
        if (cls != null && baseType.getRawClass().isAssignableFrom(cls)) {
            // constructSpecializedType carries the base type's bindings over to the subclass.
            return context.getTypeFactory().constructSpecializedType(baseType, cls);
        }
        // Unknown kinds, and kinds without a class, read as the base type.
        return baseType;
    }

    @Override
    public JsonTypeInfo.Id getMechanism() {
        return JsonTypeInfo.Id.CUSTOM;
    }
}
