/*
 * Wraps another deserializer for SpotManRowNavDoc and hands both parsing and resolution to it. An
 * IOException while reading is logged and turned into a null result rather than being thrown to
 * the caller. Forwarding resolve lets the wrapped deserializer set up its property deserializers
 * before its first use.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

import common.ErrorLogger;

public class SpotManRowNavDocDeserializer extends StdDeserializer<SpotManRowNavDoc> implements ResolvableDeserializer {
    protected static final String TAG = "SpotManRowNavDocDeserializer";
    private final JsonDeserializer<?> wrappedDeserializer;
    private static final long serialVersionUID = 7923585097068641765L;

    public SpotManRowNavDocDeserializer(JsonDeserializer<?> wrappedDeserializer) {
        super(SpotManRowNavDoc.class);
        this.wrappedDeserializer = wrappedDeserializer;
    }

    @Override
    public SpotManRowNavDoc deserialize(JsonParser parser, DeserializationContext context) {
        SpotManRowNavDoc doc = null;
        try {
            // The result is cast to SpotManRowNavDoc, so the wrapped deserializer must produce
            // that type.
            doc = (SpotManRowNavDoc) wrappedDeserializer.deserialize(parser, context);
        } catch (IOException e ) {
            ErrorLogger.logError(e);
        }
        return doc;
    }

    @Override
    public void resolve(DeserializationContext context) throws JsonMappingException {
        ((ResolvableDeserializer) wrappedDeserializer).resolve(context);
    }

}
