/*
 * Singleton factory that builds a ComponentSet from every instance the container returns for the
 * ComponentSet.Marker type.
 */
package o;

import com.google.mlkit.common.internal.CommonComponentRegistrar;

import java.util.Set;

public final class ProgressViewOffsetFactory implements ComponentFactory {
    public static final ProgressViewOffsetFactory INSTANCE = new ProgressViewOffsetFactory();

    private ProgressViewOffsetFactory() {
    }

    @Override // o.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // Reads a static field of CommonComponentRegistrar and discards the value.
        int unused = CommonComponentRegistrar.AudioAttributesCompatParcelizer;
        Set must = componentContainer.setOf(ComponentSet.Marker.class);
        return new ComponentSet(must);
    }
}
