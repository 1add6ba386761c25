/*
 * A file recorder that records nothing and resolves every change event to null, plus a nested
 * image header parser that reports every image type as unknown and reads orientation from EXIF
 * data.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NoOpFileRecorder implements FileRecorder {
    public static final class ExifOrientationParser implements ImageHeaderParser {

        @Override
        public ImageHeaderParser.ImageType getType(InputStream is) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        @Override
        public ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(
                InputStream is, ArrayPoolDelegate byteArrayPoolBridge)
                throws IOException {

            ExifReader reader = new ExifReader(is);
            // The second argument, 1, is the fallback for the Orientation tag.
            int orientation = reader.getInt("Orientation", 1);
            // A value of 0 is reported as -1; any other value, such as 6, is returned unchanged.
            if (orientation == 0) {
                orientation = -1;
            }
            return orientation;
        }
    }

    @Override
    public File resolve(ChangeEvent changeEvent) {
        // No file is ever produced for an event.
        return null;
    }

    @Override
    public void record(ChangeEvent changeEvent, Callback callback) {
    }
}
