/*
 * Factory for codecs that work on a given class with a mapper and byte transformer.
 */
package o;

public interface CodecFactory {
    <T> Codec<T> create(String str, Class<T> cls, Mapper mapper, Transformer<T, byte[]> transformer);
}
