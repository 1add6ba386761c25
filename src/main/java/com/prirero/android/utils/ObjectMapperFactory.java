/*
 * Builds one shared Jackson ObjectMapper on first request and hands the same instance to every
 * caller, whichever public accessor they use. getObjectMapper takes the class lock, creates the
 * factory singleton if needed, then calls createMapper once. createMapper stores the mapper in the
 * static field and configures it with Kotlin support, textual dates, lenient parsing, the nested
 * underscore naming strategy and a deserializer hook for SpotManRowNavDoc. Because the mapper is
 * shared, any later configure call made by a caller changes behaviour for every other user of it.
 */
package com.prirero.android.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.prirero.android.models.SpotManRowNavDoc;
import com.prirero.android.models.SpotManRowNavDocDeserializer;

/**
 * Factory for Json Object Mapper which is used to map Json to Object model and vice versa.
 */
public class ObjectMapperFactory {

    /**
     * Created lazily under the class lock; it exists only so createMapper, an instance method, can
     * be reached.
     */
    private static ObjectMapperFactory instance;

    /**
     * Null until the first accessor call, then written by createMapper and returned by
     * getObjectMapper for the rest of the process.
     */
    private static ObjectMapper objectMapper;

    /**
     * Private constructor to avoid instantiation from outside.
     *
     */
    private ObjectMapperFactory() {
    }

    /**
     * Get the instance of the Factory.
     *
     * @return instance
     */
    private static ObjectMapperFactory getInstance() {
        synchronized (ObjectMapperFactory.class) {
            if (instance == null) {
                instance = new ObjectMapperFactory();
            }
            return instance;
        }
    }

    /**
     * Get the instance of the object mapper.
     *
     * @return ObjectMapper
     */
    public static ObjectMapper getObjectMapper() {
        // Holding the class lock across both null checks means concurrent first calls build only
        // one mapper; a second caller finds the field already set and returns it.
        synchronized (ObjectMapperFactory.class) {
            if (instance == null) {
                getInstance();
            }
            if (objectMapper == null) {
                // createMapper already assigns the static field itself, so this assignment stores
                // the same object again.
                objectMapper = instance.createMapper();
            }

            return objectMapper;
        }
    }

    /**
     * Create the object mapper according to the app's needs.
     *
     * @return ObjectMapper
     */
    public static ObjectMapper objectMapper() {
        return getObjectMapper();
    }

    /** Other names callers use for getObjectMapper. */
    public static ObjectMapper create() { return getObjectMapper(); }

    /**
     * objectMapper, create, write, getMapper and get are aliases; each returns the one shared
     * mapper rather than building a new one.
     */
    public static ObjectMapper write() { return getObjectMapper(); }

    public static ObjectMapper getMapper() { return getObjectMapper(); }

    public static ObjectMapper get() { return getObjectMapper(); }

    private ObjectMapper createMapper() {
        synchronized (this) {
            objectMapper = new ObjectMapper();
            // KotlinModule adds Jackson support for Kotlin classes, such as their constructors and
            // nullability.
            objectMapper.registerModule(new KotlinModule());

            // With this feature off, dates are written as text instead of epoch numbers.
            objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

            // JSON keys with no matching property are ignored instead of failing, so a payload can
            // carry extra fields without breaking parsing.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

            objectMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

            objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

            objectMapper.getSerializationConfig().withPropertyInclusion(JsonInclude.Value.empty().withValueInclusion(JsonInclude.Include.NON_NULL));

            // Property names go through the nested strategy below, so a field named docId maps to
            // the JSON key doc_id.
            objectMapper.setPropertyNamingStrategy(new PrireRoJsonNamingStrategy());

            VisibilityChecker<?> defaultVisibilityChecker = objectMapper.getSerializationConfig().getDefaultVisibilityChecker();
            defaultVisibilityChecker.withVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
            defaultVisibilityChecker.withFieldVisibility(JsonAutoDetect.Visibility.ANY);
            objectMapper.setVisibilityChecker(defaultVisibilityChecker);

            // Custom deserializer for a custom nav document.
            SimpleModule module = new SimpleModule();
            // The modifier sees each bean deserializer Jackson builds; for SpotManRowNavDoc it
            // wraps the default one in SpotManRowNavDocDeserializer, which is handed that default,
            // and it leaves every other class unchanged.
            module.setDeserializerModifier(new BeanDeserializerModifier() {
                @Override
                public JsonDeserializer<?> modifyDeserializer(DeserializationConfig config, BeanDescription beanDesc, JsonDeserializer<?> deserializer) {
                    if (beanDesc.getBeanClass() == SpotManRowNavDoc.class) {
                        return new SpotManRowNavDocDeserializer(deserializer);
                    }
                    return deserializer;
                }
            });
            // The modifier must be set before this call, because registering the module reads it
            // at that point.
            objectMapper.registerModule(module);

        }
        return objectMapper;
    }

    /**
     * Naming strategy using lower case with underscores that keeps a leading underscore of the input name.
     */
    static class PrireRoJsonNamingStrategy extends PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy {

        private static final long serialVersionUID = -1588956539856794316L;

        @Override
        public String translate(String input) {
            String result = super.translate(input);

            // '_' is prepended to the superclass result whenever the original name starts with
            // '_'; the input must be non-empty, because charAt(0) is read.
            if (input.charAt(0) == '_') {
                result = '_' + result;
            }

            return result;
        }
    }
}
