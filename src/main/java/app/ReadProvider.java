package app;

/**
 * Supplies a {@link Config}.
 */
public interface ReadProvider {

    /**
     * Returns the {@link Config}.
     */
    Config provide();

    /**
     * An implementation of {@link ReadProvider} that always returns the same {@link Config},
     * built once with the builder's defaults.
     */
    final class DefaultImpl implements ReadProvider {

        private final Config mValue;
        public DefaultImpl() {
            // Built once here, so every provide() call returns this same instance.
            mValue = new Config.Builder().build();
        }

        @Override
        public Config provide() {
            return mValue;
        }
    }
}
