/*
 * Declares a Key-indexed store of Glide resources that can be cleared and trimmed by level, with a
 * Listener that receives resources through onValue.
 */
package o;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ValueSource {
    Resource<?> get(Key key);

    Resource<?> getOrDefault(Key key, Resource<?> resource);

    void clear();

    void setListener(Listener listener);

    void trimMemory(int i);

    interface Listener {
        void onValue(Resource<?> resource);
    }
}
