/*
 * Glide encoder for wrapped resources that also picks an EncodeStrategy from the given Options.
 */
package o;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>>
{
    EncodeStrategy getEncodeStrategy(final Options p0);
}
