/*
 * Maps the "type" of block JSON to the concrete info class Jackson should build, and gives a
 * block's own type string back when writing. The base type comes from init, so a type's info class
 * is used only when it subclasses the type the caller asked for.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.impl.TypeIdResolverBase;

/**
 * Picks the block info class from the "type" of the block JSON (see BlockType). A type with no
 * class of its own, or whose class does not fit the type asked for, reads as the type asked for.
 */
public class BlockInfoTypeResolver extends TypeIdResolverBase {
    private JavaType baseType;

    @Override
    public void init(JavaType bt) {
        baseType = bt;
    }

    @Override
    public String idFromValue(Object value) {
        return ((BlockInfo<?, ?>) value).getType();
    }

    @Override
    public String idFromValueAndType(Object value, Class<?> suggestedType) {
        return idFromValue(value);
    }

    @Override
    public JavaType typeFromId(DatabindContext context, String id) {
        Class<?> cls = BlockType.fromTypeString(id).getInfoClass();
        // Example: when reading a ListRowBlockInfo, a row with type "list" maps to ListBlockInfo,
        // which does not extend ListRowBlockInfo, so the row stays a ListRowBlockInfo.
        if (cls != null && baseType.getRawClass().isAssignableFrom(cls)) {
            return context.getTypeFactory().constructSpecializedType(baseType, cls);
        }
        return baseType;
    }

    @Override
    public JsonTypeInfo.Id getMechanism() {
        return JsonTypeInfo.Id.CUSTOM;
    }
}
