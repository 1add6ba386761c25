package o;

import com.bumptech.glide.load.EncodeStrategy;

public interface ResourceEncoder<T> extends Encoder<Resource<T>>
{
    /**
     * The given options decide which encode strategy this resource uses.
     */
    EncodeStrategy getEncodeStrategy(final EncoderOptions p0);
}
