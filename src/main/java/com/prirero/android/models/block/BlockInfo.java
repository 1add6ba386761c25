/*
 * Models one block as read from JSON and links it to its typed data and its view creator. Jackson
 * reads the "type" field and lets BlockInfoTypeResolver choose a subclass, and it keeps "data" as
 * a raw tree. getEmbeddedBlockData converts that tree once, using the generic arguments of the
 * runtime class or, for a plain info, those of the type's creator class. getNewBlockCreator makes
 * a fresh creator by reflection and binds it to this info.
 */
package com.prirero.android.models.block;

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
import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Objects;

/**
 * One block of a blocks screen as the server sends it: its id, its "type" (see BlockType), its
 * "data" (content, actions, theme), how it is laid out ("ui") and what reloads it. The type picks
 * the info class (see BlockInfoTypeResolver) and the creator that builds the block's view.
 * <p>
 * The data is kept as JSON and read on first use as the content and actions types of the info
 * class, or else of the type's creator.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = BlockInfo.class)
@JsonTypeIdResolver(BlockInfoTypeResolver.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockInfo<C extends BlockContent, A> implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    protected String id;
    @JsonProperty("type")
    protected String type;
    @JsonProperty("data")
    protected JsonNode data;
    @JsonProperty("ui")
    protected UiInfo uiInfo;
    @JsonProperty("reload_on")
    protected Map<String, Object> reloadOn;
    @JsonProperty("next_page")
    protected Object nextPage;

    /**
     * Cache of the converted data; it is transient, so after Java serialization it is rebuilt from
     * data on the next call.
     */
    private transient BlockData<C, A> embeddedBlockData;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @JsonIgnore
    public BlockType getBlockType() {
        // Subclasses may override this to fix a kind whatever the "type" string says; creator
        // lookup and data typing both go through it.
        return BlockType.fromTypeString(type);
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public Map<String, Object> getReloadOn() {
        return reloadOn;
    }

    public Object getNextPage() {
        return nextPage;
    }

    /** The block's data read as its content and actions types; null when the block has none. */
    @JsonIgnore
    @SuppressWarnings("unchecked")
    public BlockData<C, A> getEmbeddedBlockData() {
        // Data that is absent or JSON null skips conversion and yields null on every call;
        // otherwise the first call converts and later calls reuse the result.
        if (embeddedBlockData == null && data != null && !data.isNull()) {
            TypeFactory tf = ObjectMapperFactory.getObjectMapper().getTypeFactory();
            // convertValue throws IllegalArgumentException when the tree does not fit the built
            // type, so a malformed block fails here rather than at parse time.
            embeddedBlockData = (BlockData<C, A>) ObjectMapperFactory.getObjectMapper()
                    .convertValue(data, getEmbeddedDataType(tf));
        }
        return embeddedBlockData;
    }

    /** The class the data reads as; info classes with richer data name theirs here. */
    protected Class<?> getEmbeddedDataClass() {
        return BlockData.class;
    }

    private JavaType getEmbeddedDataType(TypeFactory tf) {
        // Resolves C and A as the runtime class binds them: ListBlockInfo gives ListContent and
        // BlockActions, while a plain BlockInfo leaves them at their bounds, BlockContent and
        // Object.
        JavaType[] params = tf.findTypeParameters(tf.constructType(getClass()), BlockInfo.class);
        // A content parameter still at BlockContent marks an info that does not bind its types, so
        // the creator's declaration is asked instead.
        if (params.length < 2 || params[0].getRawClass() == BlockContent.class) {
            // A plain info: the creator of the type tells the content and actions types.
            Class<?> creator = getBlockType().getCreatorClass();
            if (creator != null) {
                JavaType[] creatorParams = tf.findTypeParameters(tf.constructType(creator), BlockCreator.class);
                // BlockCreator has three parameters (content, actions, view holder), and only the
                // first two feed the data type, taken as the creator class binds them.
                if (creatorParams.length == 3) {
                    params = new JavaType[]{creatorParams[0], creatorParams[1]};
                }
            }
        }
        // With no creator, or none in the build, the data reads as BlockContent content with
        // untyped actions.
        if (params.length < 2) {
            params = new JavaType[]{tf.constructType(BlockContent.class), tf.constructType(Object.class)};
        }
        Class<?> dataClass = getEmbeddedDataClass();
        // The data class decides how many arguments it takes: BlockData takes both, a
        // one-parameter class such as MultipleActionBlockData takes only the content, and
        // ListBlockData or SliderBlockData take none because they fix their own.
        int count = dataClass.getTypeParameters().length;
        if (count == 2) {
            return tf.constructParametricType(dataClass, params[0], params[1]);
        } else if (count == 1) {
            return tf.constructParametricType(dataClass, params[0]);
        }
        return tf.constructType(dataClass);
    }

    /** A new creator for this block, bound to it. */
    @JsonIgnore
    @SuppressWarnings("unchecked")
    public BlockCreator<C, A, ?> getNewBlockCreator() {
        // A new instance on each call, so each view built gets its own creator.
        BlockCreator<C, A, ?> creator = getBlockCreatorInner();
        creator.withBlockInfo(this);
        return creator;
    }

    /** The creator of the block's type; info classes with a creator of their own return it here. */
    @SuppressWarnings("unchecked")
    protected BlockCreator<C, A, ?> getBlockCreatorInner() {
        // Types without a creator, such as FEED_INLINE, CONFIG and UNKNOWN, or whose creator class
        // is absent from the build, end in IllegalStateException.
        Class<?> creator = getBlockType().getCreatorClass();
        if (creator == null) {
            throw new IllegalStateException("No block creator for block type " + type);
        }
        try {
            // Creators of the common blocks have package-private constructors.
            Constructor<?> constructor = creator.getDeclaredConstructor();
            // setAccessible lets a non-public no-argument constructor be called; a creator without
            // such a constructor throws NoSuchMethodException, which is wrapped below.
            constructor.setAccessible(true);
            return (BlockCreator<C, A, ?>) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create block creator for block type " + type, e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a ListBlockInfo never equals a plain BlockInfo
        // with the same fields; reloadOn and nextPage take no part.
        if (o == null || getClass() != o.getClass()) return false;
        BlockInfo<?, ?> that = (BlockInfo<?, ?>) o;
        return Objects.equals(id, that.id) && Objects.equals(type, that.type) && Objects.equals(data, that.data)
                && Objects.equals(uiInfo, that.uiInfo);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, which keeps equal infos hashing
        // alike.
        return Objects.hash(id, type, data);
    }

    /** Where the block sits: half or full width, how many rows high, and whether it is elevated. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UiInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public enum Width {
            @JsonProperty("full") FULL,
            @JsonProperty("half") HALF
        }

        public enum Height {
            @JsonProperty("single") SINGLE(1),
            @JsonProperty("double") DOUBLE(2),
            @JsonProperty("triple") TRIPLE(3),
            @JsonProperty("quadruple") QUADRUPLE(4);

            private final int heightMultiplier;

            Height(int heightMultiplier) {
                this.heightMultiplier = heightMultiplier;
            }

            /**
             * The number of rows the block spans, from 1 for SINGLE up to 4 for QUADRUPLE.
             */
            public int getHeightMultiplier() {
                return heightMultiplier;
            }
        }

        /**
         * These defaults apply when the JSON has no width or height key; an explicit null clears
         * them, and the getters turn that back into FULL and SINGLE.
         */
        @JsonProperty("width")
        private Width width = Width.FULL;
        @JsonProperty("height")
        private Height height = Height.SINGLE;
        @JsonProperty("next_block_below")
        private boolean nextBlockBelowRequired;
        @JsonProperty("elevated")
        private boolean elevated;

        public Width getWidth() {
            return width != null ? width : Width.FULL;
        }

        public Height getHeight() {
            return height != null ? height : Height.SINGLE;
        }

        public boolean isNextBlockBelowRequired() {
            return nextBlockBelowRequired;
        }

        public boolean isElevated() {
            return elevated;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof UiInfo)) return false;
            UiInfo that = (UiInfo) o;
            return width == that.width && height == that.height
                    && nextBlockBelowRequired == that.nextBlockBelowRequired && elevated == that.elevated;
        }

        @Override
        public int hashCode() {
            return Objects.hash(width, height, nextBlockBelowRequired, elevated);
        }
    }
}
