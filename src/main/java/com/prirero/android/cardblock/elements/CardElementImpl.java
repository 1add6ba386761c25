/*
 * Base card element read from card JSON. Jackson picks the concrete subclass through
 * CardElementTypeResolver using the type property, which stays visible so this class keeps it as
 * well; any kind that cannot be resolved falls back to this class. The config stays raw JSON until
 * getCardElementConfig converts it. The target type comes from the subclass's generic argument or,
 * when that is not specific, from CardElementType. View state is transient and is set through
 * setupView, which must precede getView.
 */
package com.prirero.android.cardblock.elements;

import android.view.View;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;

/**
 * A card element as the card JSON gives it: its "type" (which picks the element class, see
 * CardElementType) and its "config", read on first use as the config type of the element class.
 * A kind with no element class of its own reads as this class and shows no view in a card.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = CardElementImpl.class)
@JsonTypeIdResolver(CardElementTypeResolver.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardElementImpl<T extends CardElementConfig> implements CardElement, Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("type")
    protected String type;
    /**
     * Raw node kept until first use, so reading an element never depends on its config class being
     * present.
     */
    @JsonProperty("config")
    protected JsonNode config;

    /**
     * Cache of the converted config. Because it is transient, Java deserialization leaves it null
     * and it is rebuilt from config on the next call.
     */
    private transient T cardElementConfig;
    protected transient View parent;
    /**
     * Created once and reused, so repeated getView calls return the same hidden view.
     */
    private transient View emptyView;

    @JsonIgnore
    public CardElementType getElementType() {
        // Recomputed from the type string on each call; a missing or unrecognised type gives
        // UNKNOWN.
        return CardElementType.fromString(type);
    }

    /** The element's config; null when the element has none. */
    @JsonIgnore
    @SuppressWarnings("unchecked")
    public T getCardElementConfig() {
        // Converts only while the cache is empty and a non-null config node exists; otherwise it
        // returns the cached value or null.
        if (cardElementConfig == null && config != null && !config.isNull()) {
            TypeFactory tf = ObjectMapperFactory.getObjectMapper().getTypeFactory();
            // Resolves T as the runtime subclass binds it. For a class declared with a concrete
            // config type, params holds that type.
            JavaType[] params = tf.findTypeParameters(tf.constructType(getClass()), CardElementImpl.class);
            // When T is no more specific than CardElementConfig, the type table decides. For
            // example, a plain CardElementImpl read for "image" gets ImageElementConfig if that
            // class is present, and CardElementConfig otherwise.
            JavaType configType = params.length == 1 && params[0].getRawClass() != CardElementConfig.class
                    ? params[0] : tf.constructType(getElementType().getConfigClass());
            // Jackson's convertValue reports a config that does not fit the target type as
            // IllegalArgumentException.
            cardElementConfig = ObjectMapperFactory.getObjectMapper().convertValue(config, configType);
        }
        return cardElementConfig;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }

    @JsonIgnore
    public View getParent() {
        return parent;
    }

    @Override
    @JsonIgnore
    public void setupView(View parent) {
        // Only stores the parent; building the view happens later, as getView does when it reads
        // the parent's context.
        setParent(parent);
    }

    /** Element classes build their view here; a kind without one shows nothing. */
    @Override
    public View getView() {
        // Depends on setupView having run first: with parent still null, parent.getContext()
        // throws NullPointerException.
        if (emptyView == null) {
            emptyView = new View(parent.getContext());
            // GONE, so the placeholder takes no space in the card's layout.
            emptyView.setVisibility(View.GONE);
        }
        return emptyView;
    }
}
