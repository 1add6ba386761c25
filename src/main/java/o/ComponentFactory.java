/*
 * A shared singleton provider whose create call requests ComponentDependency from the given
 * container and returns a new CommonComponent each time.
 */
package o;

import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class ComponentFactory implements ComponentProvider {

    public static final ComponentFactory INSTANCE = new ComponentFactory();

    private ComponentFactory() {
    }

    @Override
    public final Object create(DependencyContainer container) {
        int ignored = CommonComponentRegistrar.AudioAttributesCompatParcelizer;
        container.get(ComponentDependency.class);
        return new CommonComponent();
    }
}
