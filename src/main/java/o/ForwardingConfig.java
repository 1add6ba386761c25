/*
 * Exposes a wrapped Config through the ReadableConfig interface by forwarding every query, while
 * the nested Factory gives a builder backed by a new MutableOptionsBundle. Lookups and option
 * listing go to the wrapped object unchanged, so their results, defaults and failures come from
 * that Config.
 */
package o;

import androidx.camera.core.impl.Config;

import java.util.Set;

/**
 * Readable config that hands every lookup to the wrapped {@link Config}.
 */
public class ForwardingConfig implements ReadableConfig {
    /**
     * Fixed at construction; nothing in this class replaces or copies it.
     */
    public final Config config;

    /**
     * Builder that collects options in a fresh mutable bundle.
     */
    public static final class Factory implements ConfigBuilder<ForwardingConfig> {
        /**
         * Created once per Factory, so repeated getMutableConfig calls return the same bundle and
         * edits made through it build up.
         */
        public final MutableOptionsBundle instance = MutableOptionsBundle.create();

        @Override
        public final MutableConfig getMutableConfig() {
            return this.instance;
        }
    }

    public ForwardingConfig(Config config) {
        this.config = config;
    }

    @Override
    public final Config getConfig() {
        return this.config;
    }

    @Override
    public final boolean containsOption(Config.Option<?> option) {
        // Each read goes through getConfig, which is final here and returns the field, so it
        // reaches the same object.
        return getConfig().containsOption(option);
    }

    @Override
    public final void findOptions(String idSearchString, Config.OptionMatcher matcher) {
        getConfig().findOptions(idSearchString, matcher);
    }

    @Override
    public final Config.OptionPriority getOptionPriority(Config.Option<?> option) {
        return getConfig().getOptionPriority(option);
    }

    @Override
    public final Set<Config.OptionPriority> getPriorities(Config.Option<?> option) {
        return getConfig().getPriorities(option);
    }

    @Override
    public final Set<Config.Option<?>> listOptions() {
        return getConfig().listOptions();
    }

    @Override
    public final <ValueT> ValueT retrieveOption(Config.Option<ValueT> option) {
        return getConfig().retrieveOption(option);
    }

    @Override
    public final <ValueT> ValueT retrieveOption(Config.Option<ValueT> option, ValueT defaultValue) {
        // The default is passed along as is; whether it is used is up to the wrapped Config.
        return getConfig().retrieveOption(option, defaultValue);
    }

    @Override
    public final <ValueT> ValueT retrieveOptionWithPriority(Config.Option<ValueT> option, Config.OptionPriority optionPriority) {
        // Asks for the value stored at one given priority, not the value that would win.
        return getConfig().retrieveOptionWithPriority(option, optionPriority);
    }
}
