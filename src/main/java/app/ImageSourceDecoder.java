/*
 * Adapts the platform ImageDecoder to the loader's decoder interface: read extracts format,
 * downsampling, hardware and color-space options and hands a header listener to the subclass's
 * decode. When the image header is known, the listener picks the allocator, memory policy, target
 * size and color space. Subclasses supply decode to turn a Source and that listener into a
 * DecodedResource.
 */
package app;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.IOException;

public abstract class ImageSourceDecoder<T> implements SourceDecoder {
    /**
     * Consulted from the header callback on every decode, and shared by all decodes of this
     * instance.
     */
    final HardwareConfigPolicy allocatorPolicy = HardwareConfigPolicy.getInstance();

    protected abstract DecodedResource<T> decode(ImageDecoder.Source source, ImageDecoder.OnHeaderDecodedListener listener) throws IOException;

    @Override
    public final boolean handles(Object obj, LoadOptions options) throws IOException {
        // Accepts every source, so other decoders must be chosen before this one when a type is
        // not meant for it.
        return true;
    }

    @Override
    public final DecodedResource read(Object obj, int width, int height, LoadOptions options) throws IOException {
        return read((ImageDecoder.Source) obj, width, height, options);
    }

    public final DecodedResource<T> read(ImageDecoder.Source source, final int width, final int height, LoadOptions options) throws IOException {
        LoadOption formatOption = DecoderOptions.DECODE_FORMAT;
        // Each option falls back to its default when absent from the options map.
        final DecodeFormat decodeFormat = (DecodeFormat) (options.values.containsKey(formatOption) ? options.values.get(formatOption) : formatOption.defaultValue);
        LoadOption strategyOption = DownsampleStrategy.OPTION;
        DownsampleStrategy downsampleStrategy = (DownsampleStrategy) (options.values.containsKey(strategyOption) ? options.values.get(strategyOption) : strategyOption.defaultValue);
        LoadOption hardwareOption = DecoderOptions.ALLOW_HARDWARE_CONFIG;
        // A null hardware flag counts as false.
        final boolean isHardwareConfigSafe = (options.values.containsKey(hardwareOption) ? options.values.get(hardwareOption) : hardwareOption.defaultValue) != null && (Boolean) (options.values.containsKey(hardwareOption) ? options.values.get(hardwareOption) : hardwareOption.defaultValue);
        LoadOption colorSpaceOption = DecoderOptions.PREFERRED_COLOR_SPACE;
        PreferredColorSpace preferredColorSpace = (PreferredColorSpace) (options.values.containsKey(colorSpaceOption) ? options.values.get(colorSpaceOption) : colorSpaceOption.defaultValue);
        return decode(source, new ImageDecoder.OnHeaderDecodedListener() {
            @Override // android.graphics.ImageDecoder.OnHeaderDecodedListener
            public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source imageSource) {
                if (ImageSourceDecoder.this.allocatorPolicy.allowsHardwareConfig(width, height, isHardwareConfigSafe, false)) {
                    // Allocator 3 is the platform's hardware allocator and 1 the software
                    // allocator; hardware is used only when the policy allows it for the requested
                    // size.
                    decoder.setAllocator(3);
                } else {
                    decoder.setAllocator(1);
                }
                if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                    // Policy 0 is the low-RAM memory policy, chosen only for the RGB_565
                    // preference.
                    decoder.setMemorySizePolicy(0);
                }
                // Installed on every decode, so partial images make the decode fail.
                decoder.setOnPartialImageListener(new NoPartialImageListener());
                Size originalSize = info.getSize();
                // Integer.MIN_VALUE asks for the source dimension itself.
                int targetWidth = width == Integer.MIN_VALUE ? originalSize.getWidth() : width;
                int targetHeight = height == Integer.MIN_VALUE ? originalSize.getHeight() : height;
                float strategyScale = downsampleStrategy.getScaleFactor(originalSize.getWidth(), originalSize.getHeight(), targetWidth, targetHeight);
                // The strategy scale applies to the source size; for example, 4000x3000 to
                // 1000x1000 with scale 0.25 gives 1000x750.
                int outWidth = Math.round(originalSize.getWidth() * strategyScale);
                int outHeight = Math.round(originalSize.getHeight() * strategyScale);
                if (Log.isLoggable("ImageDecoder", 2)) {
                    originalSize.getWidth();
                    originalSize.getHeight();
                }
                decoder.setTargetSize(outWidth, outHeight);
                if (Build.VERSION.SDK_INT >= 28) {
                    // Display P3 is used only when preferred and the source reports a wide-gamut
                    // space; otherwise sRGB is used.
                    decoder.setTargetColorSpace(ColorSpace.get((preferredColorSpace == PreferredColorSpace.DISPLAY_P3 && info.getColorSpace() != null && info.getColorSpace().isWideGamut()) ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                } else if (Build.VERSION.SDK_INT >= 26) {
                    // Before API 28, sRGB is forced whatever the preference.
                    decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                }
            }
        });
    }
}
