/*
 * Declares a provider of a camera SessionConfig and a nested LabeledSource interface combining
 * several supertypes, whose companion exposes a constant tag string.
 */
package o

import androidx.camera.core.impl.SessionConfig
import com.google.common.collect.MapMakerInternalMap
import java.io.Closeable

public interface SessionConfigProvider {

    fun getSessionConfig(): SessionConfig

    public interface LabeledSource : BufferChunk, Closeable, MapMakerInternalMap.AudioAttributesImplBaseParcelizer, Application, FragmentViewTrackingStrategy {
        companion object {
            @JvmField
            val TAG: String = "MessagingView"
        }
    }
}
