/*
 * Keeps a named, typed byte array as a ResourceSource. openStream gives the raw bytes, while
 * toResource gzips them into a ResourceProtos resource that carries the name but not the type.
 */
package o;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

final class GzipResource implements ResourceSource {
    private final byte[] data;
    private final String name;
    private final String type;

    GzipResource(String name, String type, byte[] data) {
        this.name = name;
        this.type = type;
        this.data = data;
    }

    @Override // o.ResourceSource
    public final String getType() {
        return this.type;
    }

    @Override // o.ResourceSource
    public final InputStream openStream() {
        byte[] bytes = this.data;
        // Null or empty data gives null rather than an empty stream, so callers must check the
        // result.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return new ByteArrayInputStream(this.data);
    }

    @Override // o.ResourceSource
    public final ResourceProtos.ResourceGroup.Resource toResource() {
        byte[] compressed = compress();
        // Null here covers both empty data and a failed compression, and in either case no
        // resource is built.
        if (compressed == null) {
            return null;
        }
        return ResourceProtos.ResourceGroup.Resource.newBuilder().setData(compressed).setName(this.name).build();
    }

    private byte[] compress() {
        byte[] bytes = this.data;
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream)) {
            gZIPOutputStream.write(this.data);
            // finish writes the remaining compressed data and the gzip trailer into the buffer
            // before it is read; without it the array would be truncated.
            gZIPOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // An IOException gives null rather than a partial array.
            return null;
        }
    }
}
