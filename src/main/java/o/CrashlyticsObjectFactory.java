/*
 * Produces objects by passing the caller's callback to the static CrashlyticsRegistrar.read and
 * returning whatever that call yields.
 */
package o;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class CrashlyticsObjectFactory implements ObjectFactory {
    private CrashlyticsRegistrar registrar;

    public CrashlyticsObjectFactory(CrashlyticsRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final Object create(Callback listener) {
        return CrashlyticsRegistrar.read(listener);
    }
}
