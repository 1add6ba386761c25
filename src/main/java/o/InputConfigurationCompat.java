/*
 * Wraps a camera2 InputConfiguration behind an Impl so callers can hold, compare and unwrap it as
 * a plain Object. wrap returns null for a null argument or below API 23 (M), picks Api31Impl from
 * API 31 (S) and BaseImpl otherwise. Api31Impl inherits all its behaviour from BaseImpl. equals,
 * hashCode and toString pass through the impl to the wrapped configuration.
 */
package o;

import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;

import java.util.Objects;

public final class InputConfigurationCompat {
    private final Impl impl;

    interface Impl {
        Object unwrap();
    }

    private InputConfigurationCompat(Impl impl) {
        this.impl = impl;
    }

    public static InputConfigurationCompat wrap(Object object) {
        if (object == null) {
            return null;
        }
        // InputConfiguration only exists from API 23, so older devices get no wrapper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new InputConfigurationCompat(new Api31Impl(object));
        }
        return new InputConfigurationCompat(new BaseImpl(object));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof InputConfigurationCompat)) {
            return false;
        }
        // Two wrappers are equal when their wrapped configurations are equal, whichever Impl
        // subclass each uses.
        return this.impl.equals(((InputConfigurationCompat) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }

    public final Object unwrap() {
        return this.impl.unwrap();
    }

    static class BaseImpl implements Impl {
        private final InputConfiguration configuration;

        BaseImpl(Object obj) {
            // The cast throws ClassCastException if the object is not an InputConfiguration.
            this.configuration = (InputConfiguration) obj;
        }

        @Override
        public Object unwrap() {
            return this.configuration;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Impl)) {
                return false;
            }
            return Objects.equals(this.configuration, ((Impl) obj).unwrap());
        }

        @Override
        public int hashCode() {
            // configuration is never null here, because wrap returns before building an impl for
            // null.
            return this.configuration.hashCode();
        }

        @Override
        public String toString() {
            return this.configuration.toString();
        }
    }

    static final class Api31Impl extends BaseImpl {
        Api31Impl(Object obj) {
            super(obj);
        }
    }
}
